/*
 * Runs the phone-entry screen: pressing the send button gives the presenter "+38" followed by the
 * field's raw text, and the presenter answers through the view callbacks below. Those callbacks
 * show progress, mark an error, reset the input, or open the SMS-code or phone-error screen. The
 * presenter's isChangePhoneBpm flag chooses both the toolbar title and the title passed to the
 * error screen. The keyboard is shown on resume and hidden on pause.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.ChangePhoneBpmPresenter
import com.vallaren.md_fashion.feature.login.views.ChangePhoneBpmView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.change_phone_bpm_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class ChangePhoneBpmFragment : BaseFragment(R.layout.change_phone_bpm_fragment), ChangePhoneBpmView,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: ChangePhoneBpmPresenter

    /**
     * Holds the field's own background so showKeyBord can put it back after errorInfo swaps in the
     * error drawable.
     */
    private var phoneBackground: Drawable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken here, before any error styling, so the saved value is always the field's own
        // background.
        phoneBackground = etPhone.background
        if (presenter.isChangePhoneBpm) {
            initToolbar(getString(R.string.phone_fragment_text_text4))
        } else {
            initToolbar(getString(R.string.phone_fragment_text_text6))
        }
        ivBackToolbar.setOnClickListener {
            // Detaching removes this fragment's view but keeps the instance with the fragment
            // manager.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }
        btSendSMS.setOnClickListener {
            // The prefix is joined to the unformatted input, so a raw text of "501234567" is sent
            // as "+38501234567".
            presenter.sendPhoneBpm("+38${etPhone.rawText}", 1)
        }
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }


    override fun showProgressBar(show: Boolean, type: Int) {
        when (type) {
            // Only type 1 has an effect, and it assumes the host activity is MainActivity; any
            // other type is ignored.
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
        }
    }

    override fun showErrorInfo(show: Boolean) {
    }

    /**
     * The error text and red background stay until showKeyBord clears them.
     */
    override fun errorInfo(error: String?) {
        tvError.text = error
        tvError.visible(true)
        etPhone.background =
            requireContext().getDrawable(R.drawable.background_error_edittext)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open over the next screen.
        val imm = requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(etPhone.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested first because showSoftInput acts on the view that has focus.
        etPhone.requestFocus()
        val imm = requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(etPhone, 0)
    }

    override fun showKeyBord() {
        etPhone.requestFocus()
        val imm = requireContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(etPhone, 0)
        // Clearing the text, hiding the error and restoring the saved background undo everything
        // errorInfo changed.
        etPhone.setText("")
        tvError.visibility = View.GONE
        etPhone.background = phoneBackground
    }

    override fun openRegistrationPhoneSmsBpmFragment(code:String?) {
        val bundle = Bundle()
        // The code may be null and is passed on unchanged under this key.
        bundle.putString("registration_phone_code_bpm",code)
        val fragment = ChangePhoneBpmSmsFragment()
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
    }

    override fun openSmsFragment() {
    }

    override fun openRegistrationPhoneErrorBpmFragment(phone:String?) {
        val bundle = Bundle()
        bundle.putString("registration_phone_error_bpm",phone)
        // Uses the same flag as the toolbar title, so the error screen matches this screen's mode.
        if (presenter.isChangePhoneBpm) {
            bundle.putString(
                "registration_phone_error_bpm_title",
                getString(R.string.phone_fragment_text_text7)
            )
        } else {
            bundle.putString(
                "registration_phone_error_bpm_title",
                getString(R.string.phone_fragment_text_text8)
            )
        }
        val fragment =
            RegistrationPhoneErrorBpmFragment()
        fragment.arguments = bundle
        // Added to the back stack, so pressing back returns to this screen.
        openFragmentAddBackStack(fragment)
    }
}
