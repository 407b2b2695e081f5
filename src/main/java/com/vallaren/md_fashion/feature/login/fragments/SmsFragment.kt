/*
 * Runs a login step where the user types an SMS code into four one-character fields (etNumber1 to
 * etNumber4). On sign-in, the fields are joined into one code and sent to the presenter. The
 * presenter replies through the view methods below to show the formatted phone, enable resend,
 * toggle progress, report code errors or open the account screen. Focus and key listeners move the
 * cursor from cell to cell and clear the error text. Back and "enter phone" both detach this
 * fragment and ask the presenter to show the keyboard. onResume focuses the first cell and opens
 * the soft keyboard, and onPause hides it.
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
import com.vallaren.md_fashion.feature.login.presenters.SmsPresenter
import com.vallaren.md_fashion.feature.login.views.SmsView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.sms_fragment.view.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class SmsFragment : BaseFragment(R.layout.sms_fragment), SmsView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: SmsPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the phone number; the presenter answers through showInfo(phone).
        presenter.showInfo()

        requireView().tvEnterPhone.setOnClickListener {
            // Detaching removes this fragment's view from the screen while the fragment stays in
            // the manager; the same two steps run for the toolbar back arrow.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            presenter.setShowKeyBoard()
        }

        val title = this.resources.getString(R.string.sms_fragment_text_title)
        initToolbar(title)

        // обработчики нажатия по кнопкам
        requireView().ivBackToolbar.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            presenter.setShowKeyBoard()
        }

        requireView().btSingIn.setOnClickListener {
            // The code is the four cells joined in order, so an empty cell adds nothing: "1", "2",
            // "" and "4" send "124".
            presenter.sendSms(
                    "${requireView().etNumber1.text}" +
                    "${requireView().etNumber2.text}" +
                    "${requireView().etNumber3.text}" +
                    "${requireView().etNumber4.text}",
                    type = 1
            )
        }

        // ************** обработчики нажотий с клавиатуры
        val keyboardView = KeyboardView(requireContext(), null) // not using xmlDefined view
        keyboardView.isPreviewEnabled = true

        // All four focus listeners follow one pattern. On gaining focus, the cell is highlighted,
        // the cursor moves to its end, any error is hidden and the other three cells are
        // unfocused. On losing focus, the cell gets its normal background back.
        requireView().etNumber1.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                requireView().etNumber1.setSelection(
                        requireView().etNumber1.text!!.length
                )
                requireView().tvError.setText("")
                requireView().tvError.visibility = View.GONE
                requireView().etNumber4.clearFocus()
                requireView().etNumber2.clearFocus()
                requireView().etNumber3.clearFocus()
            } else {
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
        requireView().etNumber2.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                requireView().etNumber2.setSelection(
                        requireView().etNumber2.text!!.length
                )
                requireView().tvError.setText("")
                requireView().tvError.visibility = View.GONE
                requireView().etNumber4.clearFocus()
                requireView().etNumber3.clearFocus()
                requireView().etNumber1.clearFocus()
            } else {
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }

        requireView().etNumber3.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                requireView().etNumber3.setSelection(
                        requireView().etNumber3.text!!.length
                )
                requireView().tvError.setText("")
                requireView().tvError.visibility = View.GONE
                requireView().etNumber4.clearFocus()
                requireView().etNumber2.clearFocus()
                requireView().etNumber1.clearFocus()
            } else {
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }

        requireView().etNumber4.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                requireView().etNumber4.setSelection(
                        requireView().etNumber4.text!!.length
                )
                requireView().tvError.setText("")
                requireView().tvError.visibility = View.GONE
                requireView().etNumber3.clearFocus()
                requireView().etNumber2.clearFocus()
                requireView().etNumber1.clearFocus()
            } else {
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }

        // Last cell: Delete empties it and steps back to cell 3, and Enter is consumed without
        // moving. Any other key-down empties the cell and returns false, so the field's default
        // handling can then insert the new character and the cell holds one character at a time.
        requireView().etNumber4.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                requireView().etNumber4.setText("")
                requireView().etNumber3.requestFocus()
                return@setOnKeyListener true

            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                return@setOnKeyListener true
            } else {
                if (event.action == KeyEvent.ACTION_DOWN) requireView().etNumber4.setText("")
            }
            false
        }
        // Middle cells: Delete empties this cell and steps back, and Enter jumps forward. Any
        // other key-down empties the cell, moves focus to the next one and returns false so the
        // event still reaches the field's default handling.
        requireView().etNumber3.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                requireView().etNumber3.setText("")
                requireView().etNumber2.requestFocus()
                return@setOnKeyListener true

            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                requireView().etNumber4.requestFocus()
                return@setOnKeyListener true
            } else {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    requireView().etNumber3.setText("")
                    requireView().etNumber4.requestFocus()
                }
            }
            false
        }
        requireView().etNumber2.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                requireView().etNumber2.setText("")
                requireView().etNumber1.requestFocus()
                return@setOnKeyListener true

            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                requireView().etNumber3.requestFocus()
                return@setOnKeyListener true
            } else {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    requireView().etNumber2.setText("")
                    requireView().etNumber3.requestFocus()
                }
            }
            false
        }
        // First cell: Delete only empties it, because there is no earlier cell to step back to.
        requireView().etNumber1.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                requireView().etNumber1.setText("")
                return@setOnKeyListener true

            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                requireView().etNumber2.requestFocus()
                return@setOnKeyListener true
            } else {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    requireView().etNumber1.setText("")
                    requireView().etNumber2.requestFocus()
                }
            }
            false
        }

        requireView().tvSendSms.setOnClickListener {
            // The presenter controls whether this link can be tapped, through showTvSendSms.
            presenter.resendSms()
        }
    }

    override fun showInfo(phone: String) {
        val formattedPhone = StringBuilder(phone)
        // Each offset counts in the string already widened by the earlier spaces. The last insert
        // needs at least 11 input characters, or StringBuilder throws. For example, "+71234567890"
        // becomes "+71 234 567 89 0".
        formattedPhone.insert(3, " ")
        formattedPhone.insert(7, " ")
        formattedPhone.insert(11, " ")
        formattedPhone.insert(14, " ")
        requireView().tvPhone.text = formattedPhone.toString()
    }

    override fun showTvSendSms(show: Boolean) {
        if(show){
            // Besides changing the colour, the clickable flag is switched, so in the off state
            // taps on the resend link are ignored.
            requireView().tvSendSms.setTextColor(this.resources.getColor(R.color.colorDarkText))
            requireView().tvSendSms.isClickable = true
        } else {
            requireView().tvSendSms.setTextColor(this.resources.getColor(R.color.colorTransparent100))
            requireView().tvSendSms.isClickable = false
        }

    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 drives the activity's progress bar; other types do nothing. The host must be
        // MainActivity or the cast throws.
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    override fun openAccountFragment() {
        // Delegates to the BaseFragment helper that replaces this screen with the account screen.
        openAccountFragmentReplace()
    }

    // инициализация параметров toolbar
    private fun initToolbar(title: String) {
        requireView().tvTitleToolbarTitleBack.text = title
    }

    override fun onResume() {
        super.onResume()

        // When the presenter's flag is set, it is reset through the presenter and the phone info
        // is requested again.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.showInfo()
        }

        // Runs on every resume, so returning to the screen always restarts entry at the first cell
        // with the soft keyboard open.
        requireView().etNumber1.requestFocus()
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(requireView().etNumber1, 0)
    }

    override fun onPause() {
        super.onPause()
        // close virtual keyboard if fragment don't see
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(requireView().etNumber1.windowToken, 0)
    }

    // функция вывода сообщения с ошибкой
    override fun errorInfo(type: String, error: String) {
        // Only errors of type "code" are shown here; others are ignored. Focusing any cell hides
        // the message again.
        if(type == "code"){
            requireView().tvError.text = error
            requireView().tvError.visible(true)
        }
    }
}
