/*
 * Drives a screen where the user types a four-digit call code into four single-digit boxes, and
 * passes the code to a Moxy presenter that calls back through the view interface. onViewCreated
 * reads the expected code and the completion flag from arguments or helpers, then wires all
 * listeners. Focus and key listeners step focus box by box and keep one highlighted box.
 * Navigation away adds or replaces a fragment and detaches this one, passing state in Bundles.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneCallPresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneCallView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.AccountFragment
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.showKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.registration_phone_call_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

/**
 * Implements RegistrationPhoneCallView, so the presenter updates this screen only through the
 * overridden view methods below.
 */
class RegistrationPhoneCallFragment : BaseFragment(R.layout.registration_phone_call_fragment),
    RegistrationPhoneCallView, AnkoLogger {

    /**
     * Assigned by the generated presenters binder before the view callbacks run; onViewCreated and
     * onResume read it, so it must be bound by then.
     */
    @InjectPresenter
    lateinit var presenter: RegistrationPhoneCallPresenter
    /**
     * Expected code. It starts from the fragment arguments, or "" if they are missing, and
     * setCallCode replaces it. It is sent to validateCall with every attempt.
     */
    var code: String = ""
    /**
     * Passed on to RegistrationUserInfoBpmFragment, and picks the toolbar title and which controls
     * show.
     */
    private var isCompleteRegistration = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRegistrationPhoneCallFragment()
    }

    private fun initRegistrationPhoneCallFragment() {
        // Requests the phone text at once; the presenter answers through showPhoneInfo.
        presenter.showPhoneInfo()
        code = getRegistrationPhoneCode()
        isCompleteRegistration = getIsCompleteRegistration()

        // In completion mode the second title is used and textView29 and btSingIn are hidden, so
        // there is no way to switch to sign-in.
        if (isCompleteRegistration) {
            initToolbar(resources.getString(R.string.registration_phone_sms_bpm_fragment_text_title_2))
            textView29.visible(false)
            btSingIn.visible(false)
        } else {
            initToolbar(resources.getString(R.string.registration_phone_sms_bpm_fragment_text_title))
        }

        // Swallow clicks on the background
        clRoot.setOnClickListener { }
        nestedScrollView.setOnClickListener { }
        // Detaches this fragment without removing it from the manager, then tells the presenter to
        // show the keyboard; ivClose does the same.
        tvEnterPhone.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this@RegistrationPhoneCallFragment)?.commit()
            presenter.setShowKeyBoard()
        }
        ivClose.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this@RegistrationPhoneCallFragment)?.commit()
            presenter.setShowKeyBoard()
        }
        btOk.setOnClickListener {
            // Joins the four boxes in order, so boxes holding 1, 2, 3 and 4 give "1234"; an empty
            // box just shortens the string.
            presenter.validateCall(
                etNumber1.text.toString() +
                        etNumber2.text.toString() +
                        etNumber3.text.toString() +
                        etNumber4.text.toString(), code, 1
            )
        }
        val keyBoard = KeyboardView(context, null)
        keyBoard.isPreviewEnabled = true
        // Each box's focus listener highlights the box, puts the cursor at the end, and clears and
        // hides the error. It also drops focus from the other three so only one stays highlighted;
        // losing focus restores the normal background.
        etNumber1.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                etNumber1.setSelection(etNumber1.text!!.length)
                tvError.text = ""
                tvError.visibility = View.GONE
                etNumber4.clearFocus()
                etNumber2.clearFocus()
                etNumber3.clearFocus()
            } else {
                view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
        etNumber2.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                etNumber2.setSelection(etNumber2.text!!.length)
                tvError.text = ""
                tvError.visibility = View.GONE
                etNumber4.clearFocus()
                etNumber3.clearFocus()
                etNumber1.clearFocus()
            } else {
                view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
        etNumber3.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                etNumber3.setSelection(etNumber3.text!!.length)
                tvError.text = ""
                tvError.visibility = View.GONE
                etNumber4.clearFocus()
                etNumber2.clearFocus()
                etNumber1.clearFocus()
            } else {
                view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
        etNumber4.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                etNumber4.setSelection(etNumber4.text!!.length)
                tvError.text = ""
                tvError.visibility = View.GONE
                etNumber3.clearFocus()
                etNumber2.clearFocus()
                etNumber1.clearFocus()
            } else {
                view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
        // Backspace clears the digit and moves focus back; any other key replaces the digit
        etNumber4.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    etNumber4.setText("")
                    etNumber3.requestFocus()
                    return@setOnKeyListener true
                }
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                etNumber4.setText("")
            }
            return@setOnKeyListener false
        }
        // Delete clears this box and moves back to box 2. Enter moves on to box 4. Any other
        // key-down clears the box and moves focus on; returning false lets the key reach this box,
        // so the new character replaces the old digit.
        etNumber3.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    etNumber3.setText("")
                    etNumber2.requestFocus()
                    return@setOnKeyListener true
                }
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                etNumber4.requestFocus()
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                etNumber3.setText("")
                etNumber4.requestFocus()
            }
            return@setOnKeyListener false
        }
        // Same pattern as box 3, one position earlier: delete goes back to box 1, while Enter or a
        // typed key goes on to box 3.
        etNumber2.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    etNumber2.setText("")
                    etNumber1.requestFocus()
                    return@setOnKeyListener true
                }
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                etNumber3.requestFocus()
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                etNumber2.setText("")
                etNumber3.requestFocus()
            }
            return@setOnKeyListener false
        }
        // First box: delete only clears it, because there is no box before it; Enter or a typed
        // key moves focus to box 2.
        etNumber1.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    etNumber1.setText("")
                    return@setOnKeyListener true
                }
            }
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                etNumber2.requestFocus()
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                etNumber1.setText("")
                etNumber2.requestFocus()
            }
            return@setOnKeyListener false
        }
        // Asks the presenter to place the call again; showTvPhoneCall controls whether this text
        // can be clicked.
        tvSendСall.setOnClickListener {
            presenter.callAgain()
        }
        btSingIn.setOnClickListener {
            // Detaches this screen before adding LoginFragment to the back stack.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this@RegistrationPhoneCallFragment)?.commit()
            openFragmentAddBackStack(LoginFragment())
        }
    }

    private fun getRegistrationPhoneCode(): String {
        // Returns "" when there are no arguments or the key is absent, so code is never null.
        return arguments?.getString("registration_phone_code_bpm") ?: ""
    }

    override fun showPhoneInfo(phone: String) {
        // Masks the phone with HelperUtils.phoneMask and puts it into the string resource. The
        // result is parsed as HTML into spannable text.
        val text = getString(R.string.registration_phone_call_fragment_text_3, HelperUtils.phoneMask(phone))
        val formattedString = String.format(text)
        tvPhoneInfo.setText(Html.fromHtml(formattedString), TextView.BufferType.SPANNABLE)
    }

    override fun showTvPhoneCall(show: Boolean) {
        // When show is false the text is tinted with the transparent colour and made unclickable,
        // so it takes up space but is hidden and inert.
        tvSendСall.textColor = tvSendСall.resources.getColor(if (show) R.color.colorDarkText else R.color.colorTransparent100)
        tvSendСall.isClickable = show
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 drives MainActivity's progress bar, and the cast assumes the host is
        // MainActivity; other types are ignored.
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    override fun openAccountFragment() {
        openFragmentReplace(AccountFragment())
    }

    private fun initToolbar(text: String) {
        tvTitleToolbarClose.text = text
    }

    override fun onResume() {
        super.onResume()
        // When the presenter has set this flag, the flag is reset and the phone info is loaded
        // again. Focus then returns to the first box with the keyboard shown on each resume.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.showPhoneInfo()
        }
        etNumber1.requestFocus()
        this.showKeyboard(etNumber1)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard that onResume showed, so it does not stay open when the screen is
        // left.
        this.hideKeyboard()
    }

    override fun errorInfo(type: String, error: String) {
        // Only "callError" is shown; any other error type is dropped here. The next focus change
        // on a box hides the message again.
        if (type == "callError") {
            tvError.text = error
            tvError.visible(true)
        }
    }

    override fun openRegistrationUserInfoBpmFragment(
        birthday: String,
        city: String,
        email: String,
        first_name: String,
        gender: String,
        last_name: String,
        middle_name: String
    ) {
        // The profile fields go under their own keys, plus the completion flag, so the next screen
        // can prefill them and knows the mode.
        val bundle = Bundle()
        bundle.putString("firstName_", first_name)
        bundle.putString("middleName_", middle_name)
        bundle.putString("lastName_", last_name)
        bundle.putString("email_", email)
        bundle.putString("city", city)
        bundle.putString("gender_", gender)
        bundle.putString("birthday_", birthday)
        bundle.putBoolean("completion_of_registration", isCompleteRegistration)
        val fragment = RegistrationUserInfoBpmFragment()
        fragment.arguments = bundle
        // The next fragment is added first and this one detached after, so the flow stays on the
        // back stack.
        openFragmentAddBackStack(fragment)
        activity?.supportFragmentManager?.beginTransaction()
            ?.detach(this@RegistrationPhoneCallFragment)?.commit()
    }

    override fun setCallCode(code: String) {
        // Stores the code the presenter supplies; later validateCall calls compare input against
        // it.
        this.code = code
    }

    override fun openUpdateEmailForm(phoneNumber: String) {
        // Hands the phone number to the update-email form through arguments, then detaches this
        // screen the same way.
        val bundle = Bundle()
        bundle.putString("registration_phone_number", phoneNumber)
        val fragment = RegistrationUpdateEmailFragment()
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
        activity?.supportFragmentManager?.beginTransaction()
            ?.detach(this@RegistrationPhoneCallFragment)?.commit()
    }


}
