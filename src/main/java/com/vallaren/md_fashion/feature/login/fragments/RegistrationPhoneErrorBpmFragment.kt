/*
 * Shows an error screen about a registration phone number. The title comes from the arguments or a
 * default string. The body is an HTML string resource that holds the masked phone number. Closing
 * the screen and choosing to send another phone both detach this fragment. Signing in calls the
 * presenter and then clears the back stack. The keyboard is hidden as soon as the view is created,
 * and progress requests of type 1 go to MainActivity.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneErrorBpmPresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneErrorBpmView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.HelperUtils
import kotlinx.android.synthetic.main.registration_phone_error_bpm_fragment.view.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class RegistrationPhoneErrorBpmFragment :
    RegistrationPhoneErrorBpmView, BaseFragment(R.layout.registration_phone_error_bpm_fragment), AnkoLogger {

    @InjectPresenter
    lateinit var presenter: RegistrationPhoneErrorBpmPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The title falls back to the default string resource, and then to an empty string if no
        // activity is attached.
        val title = arguments?.getString("registration_phone_error_bpm_title")
            ?: activity?.resources?.getString(
                R.string.registration_phone_error_bpm_fragment_text_title
            )
            ?: ""
        initToolbar(title)
        requireView().ivClose.setOnClickListener {
            // Detaching tears down this fragment's view but does not pop it from the back stack.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }

        // Consume clicks on the background
        requireView().clRoot.setOnClickListener { }
        showInfo()

        val inputMethodManager =
            requireView().clRoot.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden so it does not stay open over this screen.
        inputMethodManager.hideSoftInputFromWindow(requireView().clRoot.windowToken, 0)
        requireView().btSingIn.setOnClickListener {
            // The presenter login call runs before the back stack is cleared.
            presenter.login()
            clearBackstackOpenUserUnauthorizedFragmentPhoneFragment()
        }

        requireView().tvSendPhone.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            // The fragment is detached first, and then the presenter is asked to show the
            // keyboard.
            presenter.setShowKeyBoard()
        }

    }

    fun showInfo() {
        // With no phone argument, an empty string is passed to phoneMask.
        val phone = arguments?.getString("registration_phone_error_bpm") ?: ""
        val messageErrorBpm = String.format(
            getString(
                R.string.registration_phone_error_bpm_fragment_text_text1,
                HelperUtils.phoneMask(phone)
            )
        )

        // Html.fromHtml turns the resource's markup into styled text, and the SPANNABLE buffer
        // keeps those spans in the TextView.
        requireView().tvErrorText.setText(
            Html.fromHtml(
                messageErrorBpm
            ),
            TextView.BufferType.SPANNABLE
        )
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (type) {
            // Any other type value is ignored, and the cast throws if the host activity is not
            // MainActivity.
            1 -> (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    private fun initToolbar(title: String) {
        requireView().tvTitleToolbarClose.text = title
    }
}
