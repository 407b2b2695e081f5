/*
 * Runs the SMS-code step of phone registration, in which the user types a code into four one-digit
 * boxes and OK sends the joined digits with the stored code to the presenter for checking. The
 * presenter answers through the view methods below: it fills in the masked phone text, turns the
 * resend link on and off, shows the progress bar, reports errors, replaces the stored code and
 * picks the next screen. The code field and isCompleteRegistration are read once in the init
 * method and are used again later: the code on every OK press, the flag when the user-info screen
 * is opened. Each way out of this screen detaches the fragment from the activity's fragment
 * manager.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneSmsBpmPresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneSmsBpmView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.AccountFragment
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.showKeyboard
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

/**
 * Every view callback here looks its views up through requireView(), so the presenter may call
 * them only while the fragment's view exists, or they throw.
 */
class RegistrationPhoneSmsBpmFragment : BaseFragment(R.layout.registratio_phone_sms_bpm_fragment),
    RegistrationPhoneSmsBpmView, AnkoLogger {

    /**
     * Assigned through the presenter binder's bind(); being lateinit, any read before that throws.
     */
    @InjectPresenter
    lateinit var presenter: RegistrationPhoneSmsBpmPresenter

    /**
     * Reference code sent along with the typed digits to validateSmsBpm; it is set from the
     * arguments in the init method and is empty if they lack it. setSmsCode replaces it later.
     */
    var code: String = ""
    /**
     * Chooses the title and whether the sign-in link is hidden, and is passed on to the user-info
     * screen.
     */
    private var isCompleteRegistration: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the inflated layout is already in place for the requireView()
        // lookups.
        initRegistrationPhoneSmsBpmFragment()
    }

    private fun initRegistrationPhoneSmsBpmFragment() {
        // Asks the presenter for the phone text first; the reply comes back through
        // showPhoneInfo(phone).
        presenter.showPhoneInfo()

        code = getRegistrationPhoneCode()
        isCompleteRegistration = getIsCompleteRegistration()

        // When true, the screen uses the second title and hides textView29 and the sign-in button.
        if (isCompleteRegistration) {
            initToolbar(resources.getString(R.string.registration_phone_sms_bpm_fragment_text_title_2))
            requireView().findViewById<AppCompatTextView>(R.id.textView29).visible(false)
            requireView().findViewById<AppCompatButton>(R.id.btSingIn).visible(false)
        } else {
            initToolbar(resources.getString(R.string.registration_phone_sms_bpm_fragment_text_title))
        }

        // The empty listener makes the root clickable, so it consumes taps on empty areas and they
        // do not pass through to views underneath.
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener { }

        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnClickListener { }

        // Detaching tears down this fragment's view but leaves the instance with the manager; the
        // presenter is then told to show the keyboard.
        requireView().findViewById<AppCompatTextView>(R.id.tvEnterPhone).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            presenter.setShowKeyBoard()
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            presenter.setShowKeyBoard()
        }

        // Joins the boxes in order 1 to 4, so digits 1, 2, 3, 4 give "1234"; an empty box adds
        // nothing, so 1, 2, empty, 4 gives "124". The 1 is the progress type that showProgressBar
        // handles.
        requireView().findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            presenter.validateSmsBpm(
                requireView().findViewById<AppCompatEditText>(R.id.etNumber1).text.toString()
                        + requireView().findViewById<AppCompatEditText>(R.id.etNumber2).text.toString()
                        + requireView().findViewById<AppCompatEditText>(R.id.etNumber3).text.toString()
                        + requireView().findViewById<AppCompatEditText>(R.id.etNumber4).text.toString(),
                code,
                1
            )
        }

        KeyboardView(context, null).setPreviewEnabled(true)

        // The focused box gets the highlighted background, puts its caret at the end and clears
        // and hides the error text. The other three boxes lose focus, so only one is highlighted,
        // and a box that loses focus goes back to the normal background. The same pattern repeats
        // for boxes 2 to 4.
        requireView().findViewById<AppCompatEditText>(R.id.etNumber1).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber1).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etNumber1).text!!.length)
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).text = ""
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber4).clearFocus()
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).clearFocus()
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).clearFocus()
                } else {
                    v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                }
            }

        requireView().findViewById<AppCompatEditText>(R.id.etNumber2).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etNumber2).text!!.length)
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).text = ""
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber4).clearFocus()
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).clearFocus()
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber1).clearFocus()
                } else {
                    v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                }
            }

        requireView().findViewById<AppCompatEditText>(R.id.etNumber3).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etNumber3).text!!.length)
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).text = ""
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber4).clearFocus()
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).clearFocus()
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber1).clearFocus()
                } else {
                    v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                }
            }

        requireView().findViewById<AppCompatEditText>(R.id.etNumber4).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber4).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etNumber4).text!!.length)
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).text = ""
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).visibility = View.GONE
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).clearFocus()
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).clearFocus()
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber1).clearFocus()
                } else {
                    v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                }
            }

        // Digit boxes: delete clears and steps back, enter or any other key moves on to the next box
        requireView().findViewById<AppCompatEditText>(R.id.etNumber4).setOnKeyListener(object :
            View.OnKeyListener {
            // p1 is the key code and p2 the event, which is asserted non-null. Because this is the
            // last box, delete steps back to box 3 and enter is consumed without moving anywhere.
            override fun onKey(p0: View?, p1: Int, p2: KeyEvent?): Boolean {
                if (p2!!.action == KeyEvent.ACTION_DOWN && p2.keyCode == KeyEvent.KEYCODE_DEL) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber4).setText("")
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).requestFocus()
                    return true
                }
                if (p2!!.action == KeyEvent.ACTION_DOWN && p1 == KeyEvent.KEYCODE_ENTER) {
                    return true
                }
                // Clearing on key-down and returning false lets the EditText insert the new
                // character afterwards. Each box then holds only the latest key.
                if (p2.action == KeyEvent.ACTION_DOWN) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber4).setText("")
                }
                return false
            }
        })

        requireView().findViewById<AppCompatEditText>(R.id.etNumber3).setOnKeyListener(object :
            View.OnKeyListener {
            // Delete clears this box and moves to box 2, and enter moves on to box 4. Any other
            // key-down clears the box and moves focus to box 4, but because the listener returns
            // false the event still goes to this box, so the character lands here.
            override fun onKey(p0: View?, p1: Int, p2: KeyEvent?): Boolean {
                if (p2!!.action == KeyEvent.ACTION_DOWN && p2.keyCode == KeyEvent.KEYCODE_DEL) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).setText("")
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).requestFocus()
                    return true
                }
                if (p2!!.action == KeyEvent.ACTION_DOWN && p1 == KeyEvent.KEYCODE_ENTER) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber4).requestFocus()
                    return true
                }
                if (p2.action == KeyEvent.ACTION_DOWN) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).setText("")
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber4).requestFocus()
                }
                return false
            }
        })

        requireView().findViewById<AppCompatEditText>(R.id.etNumber2).setOnKeyListener(object :
            View.OnKeyListener {
            // This is the same scheme one box earlier: delete goes back to box 1, while enter or a
            // typed key moves on to box 3.
            override fun onKey(p0: View?, p1: Int, p2: KeyEvent?): Boolean {
                if (p2!!.action == KeyEvent.ACTION_DOWN && p2.keyCode == KeyEvent.KEYCODE_DEL) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).setText("")
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber1).requestFocus()
                    return true
                }
                if (p2!!.action == KeyEvent.ACTION_DOWN && p1 == KeyEvent.KEYCODE_ENTER) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).requestFocus()
                    return true
                }
                if (p2.action == KeyEvent.ACTION_DOWN) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).setText("")
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber3).requestFocus()
                }
                return false
            }
        })

        requireView().findViewById<AppCompatEditText>(R.id.etNumber1).setOnKeyListener(object :
            View.OnKeyListener {
            // This is the first box, so delete only clears it and has nowhere to step back to;
            // enter or a typed key moves on to box 2.
            override fun onKey(p0: View?, p1: Int, p2: KeyEvent?): Boolean {
                if (p2!!.action == KeyEvent.ACTION_DOWN && p2.keyCode == KeyEvent.KEYCODE_DEL) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber1).setText("")
                    return true
                }
                if (p2!!.action == KeyEvent.ACTION_DOWN && p1 == KeyEvent.KEYCODE_ENTER) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).requestFocus()
                    return true
                }
                if (p2.action == KeyEvent.ACTION_DOWN) {
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber1).setText("")
                    requireView().findViewById<AppCompatEditText>(R.id.etNumber2).requestFocus()
                }
                return false
            }
        })

        requireView().findViewById<AppCompatTextView>(R.id.tvSendSms).setOnClickListener {
            // The presenter decides whether a resend is allowed and reports back through
            // showTvSendSms.
            presenter.resendSms()
        }

        requireView().findViewById<AppCompatButton>(R.id.btSingIn).setOnClickListener {
            // Detaches this screen and then opens the login screen on the back stack.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            openFragmentAddBackStack(LoginFragment())
        }
    }

    private fun getRegistrationPhoneCode(): String {
        // Returns "" when there are no arguments or the key is absent.
        return arguments?.getString("registration_phone_code_bpm") ?: ""
    }

    override fun showPhoneInfo(phone: String) {
        // The phone is masked by HelperUtils.phoneMask and put into the string resource.
        // Html.fromHtml then renders any markup in that resource as spans.
        val info = String.format(
            getString(
                R.string.registration_phone_sms_bpm_fragment_text_3,
                HelperUtils.phoneMask(phone)
            )
        )
        requireView().findViewById<AppCompatTextView>(R.id.tvPhoneInfo)
            .setText(Html.fromHtml(info), TextView.BufferType.SPANNABLE)
    }

    override fun showTvSendSms(show: Boolean) {
        // When hidden, the link turns transparent and stops being clickable, but its visibility
        // stays unchanged, so it keeps its place in the layout.
        requireView().findViewById<AppCompatTextView>(R.id.tvSendSms).textColor =
            if (show) requireView().findViewById<AppCompatTextView>(R.id.tvSendSms).resources.getColor(
                R.color.colorDarkText
            )
            else requireView().findViewById<AppCompatTextView>(R.id.tvSendSms).resources.getColor(
                R.color.colorTransparent100
            )
        requireView().findViewById<AppCompatTextView>(R.id.tvSendSms).isClickable = show
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is handled and any other type is ignored. It needs the host activity to be
        // MainActivity, because the cast fails otherwise.
        when (type) {
            1 -> (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    override fun openAccountFragment() {
        // Replaces the current content instead of adding to the back stack.
        openFragmentReplace(AccountFragment())
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text = title
    }

    override fun onResume() {
        super.onResume()
        // Reloads the phone text only when the presenter's flag is set, and clears the flag first
        // so the reload happens once.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.showPhoneInfo()
        }
        // Every resume puts focus on the first box and opens the keyboard, and onPause closes it
        // again.
        requireView().findViewById<AppCompatEditText>(R.id.etNumber1).requestFocus()
        showKeyboard(requireView().findViewById<AppCompatEditText>(R.id.etNumber1))
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun errorInfo(type: String, error: String) {
        // Only "smsError" is shown and other types are dropped. The text is hidden again as soon
        // as any digit box gains focus.
        when (type) {
            "smsError" -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvError).text = error
                requireView().findViewById<AppCompatTextView>(R.id.tvError).visible(true)
            }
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
        // These keys must match the ones RegistrationUserInfoBpmFragment reads. "city" is the only
        // one without a trailing underscore.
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
        // The next screen is added before this one is detached, and the same order is used in
        // openUpdateEmailForm.
        openFragmentAddBackStack(fragment)
        activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
    }

    override fun setSmsCode(code: String) {
        // Replaces the stored code, so the next OK press validates against this value.
        this.code = code
    }

    override fun openUpdateEmailForm(phoneNumber: String) {
        val bundle = Bundle()
        bundle.putString("registration_phone_number", phoneNumber)

        val fragment = RegistrationUpdateEmailFragment()
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
        activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
    }
}
