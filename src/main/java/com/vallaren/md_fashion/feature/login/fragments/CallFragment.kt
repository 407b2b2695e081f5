/*
 * Drives a screen where the user types a four-box code, for a phone number shown above the boxes,
 * and signs in with it. Clicks and focus changes go to CallPresenter, and the presenter calls back
 * through the CallView methods to show the phone, errors, the resend label, the progress bar and
 * the account screen. The four boxes chain focus through their key listeners, so each box holds
 * one key. The soft keyboard is shown for the first box on resume and hidden on pause.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.inputmethodservice.KeyboardView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.CallPresenter
import com.vallaren.md_fashion.feature.login.views.CallView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.call_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class CallFragment :
    BaseFragment(R.layout.call_fragment),
    CallView,
    AnkoLogger {

    /**
     * Assigned by Moxy through the presenter binder before onViewCreated uses it, so it is never
     * read uninitialized there.
     */
    @InjectPresenter
    lateinit var presenter: CallPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.showInfo()
        tvEnterPhone.setOnClickListener {
            // Detaching this fragment from the activity's manager leaves the prior screen in view;
            // the back arrow below does the same.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            presenter.setShowKeyBoard()
        }
        val titleToolbar = resources.getString(R.string.call_fragment_text_title)
        initToolbar(titleToolbar)
        ivBackToolbar.setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
            presenter.setShowKeyBoard()
        }

        btSingIn.setOnClickListener {
            // Builds the code by joining the four boxes in order, so boxes 7, 4, empty, 2 send
            // "742"; 1 is the type also checked in showProgressBar.
            presenter.sendCall(
                "" + etNumber1.text
                        + etNumber2.text
                        + etNumber3.text
                        + etNumber4.text,
                1
            )
        }

        val keyboardView = KeyboardView(context, null)
        keyboardView.setPreviewEnabled(true)

        // On focus the box is highlighted, its cursor moved to the end and any error hidden, and
        // the other three boxes lose focus so at most one stays highlighted; on blur it goes back
        // to the plain background. The next three listeners repeat this for their own box.
        etNumber1.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                etNumber1.setSelection(etNumber1.text!!.length)
                tvError.text = ""
                tvError.visibility = View.GONE
                etNumber4.clearFocus()
                etNumber2.clearFocus()
                etNumber3.clearFocus()
            } else {
                v.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
        etNumber2.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                etNumber2.setSelection(etNumber2.text!!.length)
                tvError.text = ""
                tvError.visibility = View.GONE
                etNumber4.clearFocus()
                etNumber3.clearFocus()
                etNumber1.clearFocus()
            } else {
                v.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
        etNumber3.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                etNumber3.setSelection(etNumber3.text!!.length)
                tvError.text = ""
                tvError.visibility = View.GONE
                etNumber4.clearFocus()
                etNumber2.clearFocus()
                etNumber1.clearFocus()
            } else {
                v.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
        etNumber4.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_select_edittext)
                etNumber4.setSelection(etNumber4.text!!.length)
                tvError.text = ""
                tvError.visibility = View.GONE
                etNumber3.clearFocus()
                etNumber2.clearFocus()
                etNumber1.clearFocus()
            } else {
                v.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }

        // Key listeners act only on ACTION_DOWN. Delete clears the box and steps focus back one
        // box (box 1 just clears), and Enter steps forward. Any other key clears the box and steps
        // forward, returning false so the box itself still handles the key. Box 4 has no next box,
        // so Enter is only consumed and other keys only clear it.
        etNumber4.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) &&
                (event.keyCode == KeyEvent.KEYCODE_DEL)
            ) {
                etNumber4.setText("")
                etNumber3.requestFocus()

                return@setOnKeyListener true
            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                etNumber4.setText("")
            }
            return@setOnKeyListener false
        }

        etNumber3.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) &&
                (event.keyCode == KeyEvent.KEYCODE_DEL)
            ) {
                etNumber3.setText("")
                etNumber2.requestFocus()

                return@setOnKeyListener true
            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                etNumber4.requestFocus()
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                etNumber3.setText("")
                etNumber4.requestFocus()
            }
            return@setOnKeyListener false
        }
        etNumber2.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) &&
                (event.keyCode == KeyEvent.KEYCODE_DEL)
            ) {
                etNumber2.setText("")
                etNumber1.requestFocus()

                return@setOnKeyListener true
            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                etNumber3.requestFocus()
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                etNumber2.setText("")
                etNumber3.requestFocus()
            }
            return@setOnKeyListener false
        }
        etNumber1.setOnKeyListener { _, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) &&
                (event.keyCode == KeyEvent.KEYCODE_DEL)
            ) {
                etNumber1.setText("")

                return@setOnKeyListener true
            } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                etNumber2.requestFocus()
                return@setOnKeyListener true
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                etNumber1.setText("")
                etNumber2.requestFocus()
            }
            return@setOnKeyListener false
        }

        // Resend requests go to the presenter, but showTvSendCall controls whether this label
        // takes clicks.
        tvSendСall.setOnClickListener {
            presenter.resendCall()
        }
    }

    /**
     * Needs at least 11 characters, since the last insert at 14 comes after three earlier inserts.
     * For 12345678901 the result is "123 456 789 01 " with a trailing space; a 12th character
     * would follow that space instead.
     */
    override fun showInfo(phone: String) {
        /* Ставим пробел через промежутки согласно маске phone */
        val stringBuilder = StringBuilder(phone)
        stringBuilder.insert(3, " ")
        stringBuilder.insert(7, " ")
        stringBuilder.insert(11, " ")
        stringBuilder.insert(14, " ")

        tvPhone.text = stringBuilder
    }

    /* Делаем надпись повторной отправки активной или неактивной */
    override fun showTvSendCall(show: Boolean) {
        // Grey-out is shown by the transparent color and clicks are blocked by isClickable, so
        // both change together.
        if (show) {
            tvSendСall.textColor = resources.getColor(R.color.colorDarkText)
            tvSendСall.isClickable = true
        } else {
            tvSendСall.textColor = resources.getColor(R.color.colorTransparent100)
            tvSendСall.isClickable = false
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is acted on, by the host activity's own progress bar; other types do
        // nothing.
        when (type) {
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
        }
    }

    override fun openAccountFragment() {
        openAccountFragmentReplace()
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    override fun onResume() {
        super.onResume()
        // Phone info is reloaded only when the presenter reports a pending update, and the flag is
        // cleared before reloading.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.showInfo()
        }
        etNumber1.requestFocus()

        /* Показываем клавиатуру для первого поля ввода */
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(
            etNumber1,
            0
        )
    }

    override fun onPause() {
        super.onPause()

        // The first box's window token is used to hide the keyboard, whichever box holds focus.
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(
            etNumber1.windowToken,
            0
        )
    }

    override fun errorInfo(type: String, error: String) {
        // Only errors typed "code" are shown under the boxes, and the next box to gain focus hides
        // them again.
        if (type == "code") {
            tvError.text = error

            tvError.visible(true)
        }
    }
}
