/*
 * Lets the user type an email address during registration and sends it to the presenter's
 * recoverPassword call, together with the phone number from the arguments. The send button stays
 * disabled until the text matches Android's email pattern, which is checked again after each edit.
 * The presenter answers through the view interface. errorInfo marks the field for email errors,
 * openConfirmSendEmailFragment opens the confirmation screen, and showProgressBar forwards to
 * MainActivity. The keyboard is shown on start and hidden on pause, on taps outside the field and
 * on enter.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.RegistrationUpdateEmailPresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationUpdateEmailView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.ConfirmRegistrationEmailFragment
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.registration_update_email_fragment.view.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class RegistrationUpdateEmailFragment : RegistrationUpdateEmailView, BaseFragment(R.layout.registration_update_email_fragment), AnkoLogger {

    @InjectPresenter
    lateinit var presenter: RegistrationUpdateEmailPresenter

    /**
     * This is set in onViewCreated from the arguments. It is empty when no number was passed and
     * is sent to the presenter unchanged.
     */
    private var phoneNumber: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phoneNumber = arguments?.getString("registration_phone_number", "") ?: ""

        // The button starts disabled and stays so until the text watcher sees a valid address.
        isEnableSendEmailButton(false)
        val title = resources.getString(R.string.registration_update_email_fragment_title)
        initToolbar(title)
        requireView()?.ivBackToolbar?.setOnClickListener {
            // The back icon and the return link both pop the back stack in the same way.
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }
        requireView()?.tvReturn?.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }
        requireView()?.btSendEmail?.setOnClickListener {
            // The field is read at click time, so the text sent is the text that last passed the
            // pattern check.
            presenter.recoverPassword(phoneNumber, requireView()?.etEmail?.text.toString(), 1)

        }

        // Both branches clear and hide the error text and alert icon, so an error shown by
        // errorInfo lasts only until focus changes. Only the border differs: it is black while the
        // field is focused.
        requireView()?.etEmail?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                requireView()?.tvError?.text = ""
                requireView()?.tvError?.visibility = View.GONE
                requireView()?.clEmail?.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                requireView()?.ivAlert?.visible(false)
            } else {
                requireView()?.clEmail?.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                requireView()?.tvError?.text = ""
                requireView()?.tvError?.visibility = View.GONE
                requireView()?.ivAlert?.visible(false)
            }
        }
        requireView()?.etEmail?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                isEnableSendEmailButton(Patterns.EMAIL_ADDRESS.matcher(requireView()?.etEmail?.text.toString()).matches())
            }
        })
        // A tap on the content outside the field hides the keyboard and clears focus, which runs
        // the unfocused branch of the focus listener.
        requireView()?.clContent?.setOnClickListener {
            val imm: InputMethodManager? =
                activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(requireView()?.etEmail?.windowToken, 0)
            requireView()?.etEmail?.clearFocus()
        }
        // Returning false lets the key event still reach the field. Only the release of the enter
        // key clears focus and hides the keyboard.
        requireView()?.etEmail?.setOnKeyListener({ _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                requireView()?.etEmail?.clearFocus()
                val imm: InputMethodManager? =
                    activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(requireView()?.etEmail?.windowToken, 0)
            }
            false
        })
        // Focus is requested after the listeners are attached, so the focused styling is applied
        // straight away.
        requireView()?.etEmail?.requestFocus()

    }

    /**
     * Alpha only dims the button; isEnabled and isClickable are what stop clicks.
     */
    private fun isEnableSendEmailButton(isEnable: Boolean) {
        if (isEnable) {
            requireView()?.btSendEmail?.alpha = 1f
        } else {
            requireView()?.btSendEmail?.alpha = 0.4f
        }
        requireView()?.btSendEmail?.isClickable = isEnable
        requireView()?.btSendEmail?.isEnabled = isEnable
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden whenever the fragment pauses, so it does not stay open over the
        // next screen.
        val imm: InputMethodManager? =
            activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(requireView()?.etEmail?.windowToken, 0)
    }

    override fun onStart() {
        super.onStart()
        // The keyboard is requested each time the fragment starts, for the email field.
        val imm: InputMethodManager? =
            activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(requireView()?.etEmail, 0)
    }

    override fun openConfirmSendEmailFragment(email: String?) {
        // The email is passed under "email_confirm_pass". This fragment is then detached after the
        // base-class helper adds the confirmation screen to the back stack.
        val bundle = Bundle().also { it.putString("email_confirm_pass", email) }
        openFragmentAddBackStack(ConfirmRegistrationEmailFragment().also { it.arguments = bundle })
        activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()

    }

    private fun initToolbar(title: String) {
        requireView()?.tvTitleToolbarTitleBack?.text = title
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (type) {
            // Only type 1 is handled, and the cast assumes MainActivity is the host.
            1 -> (activity as MainActivity).showProgressBarMainActivity(show)
        }

    }

    override fun onResume() {
        super.onResume()
        // A set flag is only cleared here; nothing is reloaded.
        if (presenter.checkInternetUpdateContent) {

            presenter.setCheckInternetUpdateContent()
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun errorInfo(type: String?, error: String?) {
        // Each call first resets the field to its neutral look. For type "email" it then applies
        // the red border, the visible message and the alert icon. For other types the text is set
        // but stays hidden.
        requireView()?.tvError?.text = error
        requireView()?.tvError?.visibility = View.GONE
        requireView()?.clEmail?.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
        requireView()?.ivAlert?.visible(false)

        if (type == "email") {
            requireView()?.tvError?.text = error
            requireView()?.tvError?.visible(true)

            requireView()?.clEmail?.background = requireContext().getDrawable(R.drawable.background_error_edittext)
            requireView()?.ivAlert?.visible(true)

        }
    }
}
