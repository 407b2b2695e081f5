/*
 * Shows the screen for a user with no saved addresses: onViewCreated sets the toolbar title, sends
 * the back icon to the fragment back stack, makes the add button launch AddCityUserAddressActivity
 * and hides the soft keyboard. Moxy injects the presenter through the matching binder, and the
 * presenter calls back through UserAdressEmptyView. openUserAddressFragment swaps this screen for
 * the address list.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.main.activities.AddCityUserAddressActivity
import com.vallaren.md_fashion.feature.main.presenters.UserAdressEmptyPresenter
import com.vallaren.md_fashion.feature.main.views.UserAdressEmptyView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals

class UserAdressEmptyFragment : BaseFragment(R.layout.user_adress_empty_fragment),
    UserAdressEmptyView, AnkoLogger {
    @InjectPresenter
    lateinit var presenter: UserAdressEmptyPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(resources.getString(R.string.user_adress_fragment_text1))
        view.findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        view.findViewById<AppCompatButton>(R.id.btAddAdress).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), AddCityUserAddressActivity::class.java, emptyArray())
        }
        // An empty listener still makes the root clickable, so taps on blank space are consumed
        // here and don't reach views behind this fragment.
        view.findViewById<ConstraintLayout>(R.id.clRoot)
            .setOnClickListener {}
        // Hides any open soft keyboard for this window using the root view's window token; flag 0
        // sets no extra hide conditions.
        view.findViewById<ConstraintLayout>(R.id.clRoot).context
            .getSystemService(Context.INPUT_METHOD_SERVICE)
            .let {
                it as InputMethodManager
            }.hideSoftInputFromWindow(view.findViewById<ConstraintLayout>(R.id.clRoot).windowToken, 0)


    }

    private fun initToolbar(title: String) {
        // Uses view!!, so it may only run once the view exists, as it does when called from
        // onViewCreated.
        view!!.findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    override fun showProgressBar(show: Boolean, type: Int) {

    }

    /**
     * Detaches this fragment first so the empty screen doesn't stay attached beneath the list
     * fragment that is pushed onto the back stack.
     */
    override fun openUserAddressFragment() {
        activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        openFragmentAddBackStack(UserAdressFragment())
    }

    override fun onResume() {
        super.onResume()
        // Only clears the presenter's flag; unlike the list screen, nothing is reloaded here.
        if (presenter.getCheckInternetUpdateContent())
            presenter.setCheckInternetUpdateContent()
    }
}
