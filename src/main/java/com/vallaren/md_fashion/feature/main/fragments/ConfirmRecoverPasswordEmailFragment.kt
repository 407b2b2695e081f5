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
import org.jetbrains.anko.AnkoLogger

/**
 * Tells the user that the link for a new password went to the email in the "email_reset_pass"
 * argument. Both the button and the back arrow return to the screen the recovery was started from
 * (sign-in or change password), past the detached email entry screen.
 */
class ConfirmRecoverPasswordEmailFragment :
    BaseFragment(R.layout.confirm_recover_password_email_fragment), AnkoLogger {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text =
            getString(R.string.confirm_recover_password_fragment_text1)
        view.findViewById<AppCompatTextView>(R.id.tvConfirmText).text =
            getString(R.string.confirm_recover_password_fragment_text2)
        // A missing argument shows no address.
        view.findViewById<AppCompatTextView>(R.id.tvEmail).text =
            arguments?.getString("email_reset_pass") ?: ""

        view.findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener { close() }
        with(view.findViewById<AppCompatButton>(R.id.btClose)) {
            text = getString(R.string.confirm_recover_password_fragment_text3)
            setOnClickListener { close() }
        }

        // Swallows taps, so they do not reach the screens underneath.
        view.findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener {}

        // The email screen may leave the keyboard up.
        val inputMethod =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethod?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Two entries come off the back stack: this screen, and the email entry screen that
     * RecoverPasswordEmailFragment detached before opening this one.
     */
    private fun close() {
        activity?.supportFragmentManager?.let {
            it.popBackStack()
            it.popBackStack()
        }
        Runtime.getRuntime().gc()
    }
}
