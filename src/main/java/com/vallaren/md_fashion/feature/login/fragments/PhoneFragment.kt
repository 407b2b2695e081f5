/*
 * Collects a phone number and lets the user ask for verification by SMS or by phone call. Both
 * buttons send the unmasked digits with type 1 to PhonePresenter. The presenter replies through
 * PhoneView callbacks: errorInfo marks or clears the input, while the open methods move to the SMS
 * or call screen, or to a registration screen after clearing the back stack. The keyboard is shown
 * on every resume and hidden on every pause, so it follows the screen's visibility.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import br.com.sapereaude.maskedEditText.MaskedEditText
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.PhonePresenter
import com.vallaren.md_fashion.feature.login.views.PhoneView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.showKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class PhoneFragment : BaseFragment(R.layout.phone_fragment), PhoneView, AnkoLogger {


    @InjectPresenter
    lateinit var presenter: PhonePresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPhoneFragment()
    }


    override fun onResume() {
        super.onResume()

        // Focus is requested first because the soft keyboard is shown for the focused field.
        requireView().findViewById<MaskedEditText>(R.id.etPhone).requestFocus()
        showKeyboard(this, requireView().findViewById(R.id.etPhone))
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(this)
    }

    private fun initPhoneFragment() {
        val title: String = resources.getString(R.string.phone_fragment_text_title)
        initToolbar(title)

        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar)
            .setOnClickListener {
                // The back arrow detaches this fragment rather than popping the back stack; its
                // view is destroyed, but the fragment stays in the manager.
                activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            }

        requireView().findViewById<AppCompatButton>(R.id.btSendSMS)
            .setOnClickListener {
                // rawText gives only the typed characters, without the mask's literal symbols, so
                // the presenter receives bare digits.
                val phone = requireView().findViewById<MaskedEditText>(R.id.etPhone).rawText

                // The value 1 is the same type that showProgressBar accepts, so progress for this
                // request appears on MainActivity.
                presenter.sendPhone(phone, 1)
            }

        requireView().findViewById<AppCompatButton>(R.id.btSendCall)
            .setOnClickListener {
                val phone = requireView().findViewById<MaskedEditText>(R.id.etPhone).rawText

                // The call path reads the field the same way and passes the same type 1; it
                // differs only in the presenter method called.
                presenter.sendPhoneCall(phone, 1)
            }


    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Any type other than 1 is ignored. The cast requires the host activity to be
        // MainActivity.
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack)
            .text = title

    }


    override fun openSmsFragment() {
        openFragmentAddBackStack(SmsFragment())
    }

    override fun openCallFragment() {
        openFragmentAddBackStack(CallFragment())
    }

    override fun errorInfo(type: String, error: String) {
        // "phone" shows the message and the error background. "phoneOk" sets the text but hides it
        // and restores the black border. Any other type leaves the screen unchanged.
        when (type) {
            "phone" -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvError).text = error
                visible(requireView().findViewById(R.id.tvError), true)
                requireView().findViewById<MaskedEditText>(R.id.etPhone)
                    .background = requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "phoneOk" -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvError).text = error
                visible(requireView().findViewById(R.id.tvError), false)
                requireView().findViewById<MaskedEditText>(R.id.etPhone)
                    .background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
            }
        }
    }

    override fun showKeyBord() {
        requireView().findViewById<MaskedEditText>(R.id.etPhone).requestFocus()
        // The field is cleared after it takes focus, so the user types a new number from an empty
        // input.
        requireView().findViewById<MaskedEditText>(R.id.etPhone).setText("")
        showKeyboard(this, requireView().findViewById(R.id.etPhone))
    }

    override fun openRegistrationPhoneSmsBpmFragment(
        code: String,
        completionOfRegistration: Boolean
    ) {
        val bundle = Bundle()
        // Both registration openers put the code and the flag into the bundle under the same two
        // keys; they differ only in the screen that is opened.
        bundle.putString("registration_phone_code_bpm", code)
        bundle.putBoolean("completion_of_registration", completionOfRegistration)

        clearBackStackOpenRegistrationPhoneSmsBpmFragment(bundle)
    }

    override fun openRegistrationPhoneCallFragment(
        code: String,
        completionOfRegistration: Boolean
    ) {
        val bundle = Bundle()
        bundle.putString("registration_phone_code_bpm", code)
        bundle.putBoolean("completion_of_registration", completionOfRegistration)

        clearBackStackOpenRegistrationPhoneCallFragment(bundle)
    }
}
