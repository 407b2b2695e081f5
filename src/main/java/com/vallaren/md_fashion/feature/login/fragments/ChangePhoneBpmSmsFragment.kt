/*
 * Runs a four-box SMS code entry screen: each box holds one digit, and focus and key listeners
 * move the cursor between boxes, swap their backgrounds and hide the error text. The sign-in
 * button joins the four boxes in order and sends them, with the code taken from the arguments, to
 * the presenter's validateSmsBpm. The presenter answers through the view methods below, which show
 * the masked phone, enable or disable resending, show progress, report errors or open the next
 * screen. onResume focuses the first box and shows the soft keyboard, and onPause hides it.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.ChangePhoneBpmSmsPresenter
import com.vallaren.md_fashion.feature.login.views.ChangePhoneBpmSmsView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.AccountFragment
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.change_phone_bpm_sms_fragment.view.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class ChangePhoneBpmSmsFragment : BaseFragment(R.layout.change_phone_bpm_sms_fragment),
    ChangePhoneBpmSmsView,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: ChangePhoneBpmSmsPresenter
    /**
     * Sent along with the typed digits on every validation. It is read from the arguments under
     * registration_phone_code_bpm and falls back to an empty string when the arguments or the key
     * are missing.
     */
    var code = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.showInfo()
        // Leaving the screen detaches this fragment and then calls setShowKeyBoard. The toolbar
        // back arrow below repeats the same two steps.
        requireView().tvEnterPhone.setOnClickListener {
            activity?.let { activity ->
                activity.supportFragmentManager.beginTransaction().detach(this).commit()
            }
            presenter.setShowKeyBoard()
        }

        // One presenter flag picks both the toolbar title and the button label, so the two always
        // match.
        if (presenter.getIsChangePhoneBpm()) {
            initToolbar(resources.getString(R.string.phone_fragment_text_text4))
            requireView().btSingIn.text = resources.getString(R.string.phone_fragment_text_text4)
        } else {
            initToolbar(resources.getString(R.string.phone_fragment_text_text6))
            requireView().btSingIn.text = resources.getString(R.string.phone_fragment_text_text6)
        }

        requireView().ivBackToolbar.setOnClickListener {
            activity?.let { activity ->
                activity.supportFragmentManager.beginTransaction().detach(this).commit()
            }
            presenter.setShowKeyBoard()
        }
        code = arguments?.getString("registration_phone_code_bpm") ?: ""
        requireView().btSingIn.setOnClickListener {
            // The leading empty string makes the + chain a String concatenation of the Editable
            // values. For example, boxes holding 4, 0, 7 and 2 give "4072", and an empty box just
            // shortens the result.
            presenter.validateSmsBpm(
                "" + requireView().etNumber1.text +
                        requireView().etNumber2.text +
                        requireView().etNumber3.text +
                        requireView().etNumber4.text, code, 1
            )
        }

        val keyboardView = KeyboardView(context, null)
        keyboardView.isPreviewEnabled = true
        // When a box gains focus, it gets the highlighted background, its cursor moves after its
        // text and any error is hidden. Focus is also cleared from the other three boxes. When it
        // loses focus, it returns to the plain background. Boxes 2 to 4 repeat this pattern.
        requireView().etNumber1.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background =
                    requireContext().getDrawable(R.drawable.background_select_edittext)
                requireView().etNumber1.setSelection(requireView().etNumber1.text!!.length)
                requireView().tvError.text = ""
                requireView().tvError.visibility = View.GONE
                requireView().etNumber4.clearFocus()
                requireView().etNumber2.clearFocus()
                requireView().etNumber3.clearFocus()
            } else {
                view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }

        requireView().etNumber2.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background =
                    requireContext().getDrawable(R.drawable.background_select_edittext)
                requireView().etNumber2.setSelection(requireView().etNumber2.text!!.length)
                requireView().tvError.text = ""
                requireView().tvError.visibility = View.GONE
                requireView().etNumber4.clearFocus()
                requireView().etNumber3.clearFocus()
                requireView().etNumber1.clearFocus()
            } else {
                view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }

        requireView().etNumber3.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background =
                    requireContext().getDrawable(R.drawable.background_select_edittext)
                requireView().etNumber3.setSelection(requireView().etNumber3.text!!.length)
                requireView().tvError.text = ""
                requireView().tvError.visibility = View.GONE
                requireView().etNumber4.clearFocus()
                requireView().etNumber2.clearFocus()
                requireView().etNumber1.clearFocus()
            } else {
                view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }

        requireView().etNumber4.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background =
                    requireContext().getDrawable(R.drawable.background_select_edittext)
                requireView().etNumber4.setSelection(requireView().etNumber4.text!!.length)
                requireView().tvError.text = ""
                requireView().tvError.visibility = View.GONE
                requireView().etNumber3.clearFocus()
                requireView().etNumber2.clearFocus()
                requireView().etNumber1.clearFocus()
            } else {
                view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }

        // Only key-down events are handled; key-up returns false. Delete clears the last box,
        // moves focus back to box 3 and consumes the event. Enter is consumed with no action,
        // since there is no later box. Any other key clears the old digit and returns false, so
        // normal key handling still runs.
        requireView().etNumber4.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> // You can identify which key pressed buy checking keyCode value
// with KeyEvent.KEYCODE_
            if (event.action === KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    requireView().etNumber4.setText("")
                    requireView().etNumber3.requestFocus()
                    return@OnKeyListener true
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return@OnKeyListener true
                } else {
                    requireView().etNumber4.setText("")
                    return@OnKeyListener false
                }
            }
            false
        })

        // Delete clears this box and moves focus back to box 2. Enter moves focus to box 4. Any
        // other key clears this box, moves focus to box 4 and returns false so normal key handling
        // still runs.
        requireView().etNumber3.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> // You can identify which key pressed buy checking keyCode value
// with KeyEvent.KEYCODE_
            if (event.action === KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    requireView().etNumber3.setText("")
                    requireView().etNumber2.requestFocus()
                    return@OnKeyListener true
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    requireView().etNumber4.requestFocus()
                    return@OnKeyListener true
                } else {
                    requireView().etNumber3.setText("")
                    requireView().etNumber4.requestFocus()
                    return@OnKeyListener false
                }
            }
            false
        })

        // Delete clears this box and goes back to box 1. Enter moves to box 3. Any other key
        // clears this box, moves to box 3 and returns false.
        requireView().etNumber2.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> // You can identify which key pressed buy checking keyCode value
// with KeyEvent.KEYCODE_
            if (event.action === KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    requireView().etNumber2.setText("")
                    requireView().etNumber1.requestFocus()
                    return@OnKeyListener true
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    requireView().etNumber3.requestFocus()
                    return@OnKeyListener true
                } else {
                    requireView().etNumber2.setText("")
                    requireView().etNumber3.requestFocus()
                    return@OnKeyListener false
                }
            }
            false
        })

        // For the first box, Delete only clears it, because there is no earlier box to move to.
        // Enter and other keys move focus to box 2.
        requireView().etNumber1.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> // You can identify which key pressed buy checking keyCode value
// with KeyEvent.KEYCODE_
            if (event.action === KeyEvent.ACTION_DOWN) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    requireView().etNumber1.setText("")
                    return@OnKeyListener true
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    requireView().etNumber2.requestFocus()
                    return@OnKeyListener true
                } else {
                    requireView().etNumber1.setText("")
                    requireView().etNumber2.requestFocus()
                    return@OnKeyListener false
                }
            }
            false
        })

        // The presenter decides whether a resend runs; showTvSendSms controls whether this label
        // is clickable at all.
        requireView().tvSendSms.setOnClickListener {
            presenter.resendSms()
        }
    }

    override fun showInfo(phone: String) {
        // The phone supplied by the presenter is shown after formatting by HelperUtils.phoneMask.
        requireView().tvPhone.text = HelperUtils.phoneMask(phone)
    }

    override fun showTvSendSms(show: Boolean) {
        // When hidden, the label stays in the layout but takes the transparent color and stops
        // being clickable, rather than being removed.
        if (show) {
            requireView().tvSendSms.textColor = resources.getColor(R.color.colorDarkText)
            requireView().tvSendSms.isClickable = true
        } else {
            requireView().tvSendSms.textColor = resources.getColor(R.color.colorTransparent100)
            requireView().tvSendSms.isClickable = false
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is handled, by calling the hosting activity, which must be a MainActivity
        // for the cast to succeed. Other types do nothing.
        when (type) {
            1 -> (activity as MainActivity).showProgressBarMainActivity(show)
        }

    }

    override fun openAccountFragment() {
        // Opens AccountFragment after the back stack is cleared.
        clearBackstackOpenFragment(AccountFragment())
    }

    override fun openConfirmChangePhoneBpmFragment() {
        clearBackstackOpenAccountFragmentConfirmChangePhoneBpmFragment()
    }

    private fun initToolbar(text: String) {
        requireView().tvTitleToolbarTitleBack.text = text
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before showInfo reloads the phone, so each time the flag is set, the
        // reload runs only once.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.showInfo()
        }
        // The keyboard is requested for the first box on every resume. onPause hides it using the
        // same box's window token.
        requireView().etNumber1.requestFocus()
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(requireView().etNumber1, 0)
    }

    override fun onPause() {
        super.onPause()
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(requireView().etNumber1.windowToken, 0)
    }

    override fun errorInfo(type: String, error: String) {
        // Both known types show the message under the boxes, and any other type is ignored. The
        // message disappears again when any box gains focus.
        when (type) {
            "code" -> {
                requireView().tvError.text = error
                visible(requireView().tvError, true)
            }
            "errorSms" -> {
                requireView().tvError.text = error
                visible(requireView().tvError, true)
            }
        }
    }
}
