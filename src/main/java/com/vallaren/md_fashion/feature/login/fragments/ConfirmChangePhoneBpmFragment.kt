/*
 * Shows a confirmation screen whose wording depends on the presenter's isChangePhoneBpm flag: one
 * mode confirms a phone change, the other ends a registration step. onViewCreated picks the
 * toolbar title and body text from string resources and shows or hides the phone line. It also
 * hides the close icon and the soft keyboard, then fills the phone line with the presenter's
 * number passed through HelperUtils.phoneMask. The close button reads the same flag and either
 * just pops the back stack or first launches DialogClubProgramActivity.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.ConfirmChangePhoneBpmPresenter
import com.vallaren.md_fashion.feature.login.views.ConfirmChangePhoneBpmView
import com.vallaren.md_fashion.feature.main.activities.DialogClubProgramActivity
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class ConfirmChangePhoneBpmFragment : BaseFragment(R.layout.confirm_change_phone_bpm_fragment),
    ConfirmChangePhoneBpmView,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: ConfirmChangePhoneBpmPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same string resources are used in both branches; only the chosen pair of texts and
        // the phone line's visibility differ. INVISIBLE, unlike GONE, keeps the phone line's
        // layout space, so the surrounding views do not move between modes.
        if (presenter.isChangePhoneBpm) {
            val title: String = resources.getString(R.string.confirm_recover_password_fragment_text4)
            initToolbar(title)
            requireView().findViewById<AppCompatTextView>(R.id.textView37)
                .text = resources.getString(R.string.confirm_recover_password_fragment_text5)
            requireView().findViewById<AppCompatTextView>(R.id.tvPhone).visibility = View.VISIBLE
        } else {
            val title: String = resources.getString(R.string.confirm_recover_password_fragment_text6)
            initToolbar(title)
            requireView().findViewById<AppCompatTextView>(R.id.textView37)
                .text = resources.getString(R.string.confirm_recover_password_fragment_text7)
            requireView().findViewById<AppCompatTextView>(R.id.tvPhone).visibility = View.INVISIBLE
        }


        var ivClose = requireView().findViewById<AppCompatImageView>(R.id.ivClose)
        visible(ivClose, false)

        requireView().findViewById<AppCompatButton>(R.id.btClose)
            .setOnClickListener {

                // The flag is read at click time, so the presenter's current value decides the
                // action, not the value seen when the view was built.
                if (presenter.isChangePhoneBpm) {
                    activity?.supportFragmentManager?.popBackStack()
                } else {
                    // In registration mode the club-program activity is started and this fragment
                    // is still popped afterwards, so the user does not come back to this screen.
                    startActivity(
                        Intent(
                            context,
                            DialogClubProgramActivity::class.java
                        )
                    )
                    activity?.supportFragmentManager?.popBackStack()
                }


            }

        // Swallows taps on the root layout
        requireView().findViewById<ConstraintLayout>(R.id.clRoot)
            .setOnClickListener {
            }
        // Closes any soft keyboard left open by the previous input screen; the root layout only
        // supplies the context and the window token of this fragment's window.
        val imm =
            requireView().findViewById<ConstraintLayout>(R.id.clRoot).context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        imm.hideSoftInputFromWindow(
            requireView().findViewById<ConstraintLayout>(R.id.clRoot).windowToken,
            0
        )

        // The number is filled in for both modes; in registration mode it is set but stays hidden
        // because the line is INVISIBLE.
        requireView().findViewById<AppCompatTextView>(R.id.tvPhone)
            .text = HelperUtils.phoneMask(presenter.getPhone())

    }


    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose)
            .text = title

    }

    /**
     * Empty because this screen has no progress indicator of its own.
     */
    override fun showProgressBar(show: Boolean, type: Int) {

    }

    override fun onResume() {
        super.onResume()
        // setCheckInternetUpdateContent is called only while the flag is true; otherwise resuming
        // this screen does nothing extra.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
        }
    }

}
