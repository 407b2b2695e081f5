/*
 * Confirms account deletion: the delete button is enabled only while the confirmation checkbox is
 * ticked and the comment field holds text, and it is re-checked whenever either of them changes. A
 * press hides the keyboard and passes the comment to the presenter. The presenter reports back
 * through the view interface; openUserLoginForm swaps in the unauthorized-user screen. The
 * presenter field is filled by the Moxy binder before the view is created.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.main.presenters.DeleteAccountPresenter
import com.vallaren.md_fashion.feature.main.views.DeleteAccountView
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class DeleteAccountFragment : BaseFragment(R.layout.delete_account_fragment), DeleteAccountView,
    AnkoLogger {

    /**
     * Assigned by the generated binder, so it must not be read before Moxy binds the fragment.
     */
    @InjectPresenter
    lateinit var presenter: DeleteAccountPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = resources.getString(R.string.account_fragment_text_text12)
        initToolbar(text)

        // Pops this screen off the back stack, then asks the runtime for garbage collection, which
        // is only a hint.
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }

        // By the time the click listener runs, the checkbox has already toggled, so isChecked is
        // the new state; the text watcher below applies the same test.
        requireView().findViewById<CheckBox>(R.id.cbConfirmDelete).setOnClickListener {
            buttonAvailable(requireView().findViewById<CheckBox>(R.id.cbConfirmDelete).isChecked && requireView().findViewById<AppCompatEditText>(R.id.etComment).text?.isNotEmpty() == true)
        }

        requireView().findViewById<AppCompatEditText>(R.id.etComment).addTextChangedListener(
            object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                // Runs on every edit, including clearing the field, so deleting the last character
                // disables the button again; a null text counts as empty through "== true".
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    buttonAvailable(requireView().findViewById<CheckBox>(R.id.cbConfirmDelete).isChecked && requireView().findViewById<AppCompatEditText>(R.id.etComment).text?.isNotEmpty() == true)

                }

                override fun afterTextChanged(s: Editable) {}
            }
        )

        requireView().findViewById<AppCompatButton>(R.id.btDelete).setOnClickListener {
            hideKeyboard()
            presenter.deleteAccount(requireView().findViewById<AppCompatEditText>(R.id.etComment).text.toString())
        }
    }

    private fun initToolbar(title: String){
        //Toolbar
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    /**
     * Progress requests are ignored on this screen.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
    }

    /**
     * A disabled button is also dimmed to 0.7 alpha so the state is visible.
     */
    private fun buttonAvailable(isActive: Boolean){
        requireView().findViewById<AppCompatButton>(R.id.btDelete).isEnabled = isActive
        if (isActive) requireView().findViewById<AppCompatButton>(R.id.btDelete).alpha = 1f
        else requireView().findViewById<AppCompatButton>(R.id.btDelete).alpha = 0.7f
    }

/**
 * Called through the view interface; replaces this screen with the unauthorized-user fragment.
 */
override fun openUserLoginForm(){
    openUserUnauthorizedFragmentReplace()
}
}
