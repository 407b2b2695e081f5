/*
 * Shows a screen where the user types a new password and submits it to RecoverPasswordPresenter,
 * together with a token read from the launching intent. The presenter then drives the screen
 * through the view callbacks. showProgressBar blocks touches while a request runs, errorInfo marks
 * the field with a message, showSave clears the field, and openRecoverPasswordSuccessFragment
 * swaps in the success screen. Listeners on etPass enable submit only while the field has text,
 * and they switch the field between masked and plain text, with isShowButtonPass holding which
 * state the next tap gives.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordPresenter
import com.vallaren.md_fashion.feature.main.views.RecoverPasswordView
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.recover_password_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class RecoverPasswordActivity : BaseActivity(), RecoverPasswordView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: RecoverPasswordPresenter
    /**
     * True means the next tap on ivShowPass unmasks the text; showButtonVisiblePass flips it on
     * every tap.
     */
    var isShowButtonPass: Boolean = true
    /**
     * Falls back to an empty string when the intent or the "recover_password_token" extra is
     * missing, and is sent to the presenter unchecked.
     */
    var token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recover_password_activity)
        initToolbar(resources.getString(R.string.recover_password_title))
        // Submit starts disabled; the TextWatcher below enables it once the field holds at least
        // one character.
        showUserInfoButton(false)
        ivClose.setOnClickListener {
            onBackPressed()
        }
        token = intent?.extras?.getString("recover_password_token") ?: ""
        btChangePass.setOnClickListener {
            // The keyboard is hidden before the request so it does not cover the progress bar or
            // the error text.
            val imm = etPass.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(etPass.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
            presenter.recoveryPassword(etPass.text.toString(), token, 1)
            etPass.clearFocus()
        }
        // Done only hides the keyboard and does not submit; returning true consumes that action,
        // while any other action returns false and keeps its default handling.
        etPass.setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
                true
            } else {
                false
            }
        }

        // Both branches hide tvErrorPass, so gaining or losing focus clears any shown error; only
        // the border drawable differs.
        etPass.setOnFocusChangeListener { view, state ->
            if (state) {
                etPass.background = resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorPass.visibility = View.GONE
            } else {
                etPass.background = resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorPass.visibility = View.GONE
            }
        }

        ivShowPass.setOnClickListener {
            showButtonVisiblePass()
        }

        etPass.addTextChangedListener(object : TextWatcher {
            // The eye icon is shown on every change and hidden again only when the text becomes
            // empty. For example, deleting the last character gives length 0, which disables
            // submit and hides the icon.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                ivShowPass.visibility = View.VISIBLE
                when (s.length > 0) {
                    true -> {
                        showUserInfoButton(true)
                    }
                    false -> {
                        if (s.length == 0) {
                            showUserInfoButton(false)
                            ivShowPass.visibility = View.GONE
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
        })

    }

    /**
     * After each swap of the transformation method the cursor is put back at the end of the text.
     */
    private fun showButtonVisiblePass() {
        if (isShowButtonPass) {
            etPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            etPass.setSelection(etPass.text.toString().length)
            ivShowPass.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_off))
            isShowButtonPass = false
        } else {
            ivShowPass.setImageDrawable(resources.getDrawable(R.drawable.ic_eye))
            etPass.transformationMethod = PasswordTransformationMethod.getInstance()
            etPass.setSelection(etPass.text.toString().length)
            isShowButtonPass = true
        }
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarClose.text = title
    }


    /**
     * The type argument is ignored. FLAG_NOT_TOUCHABLE blocks all touches on the window, so every
     * call with true needs a later call with false, or the screen stays unresponsive.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            pbContent.visible(false)
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * Only the error case acts. Clearing the text also makes the TextWatcher disable submit.
     */
    override fun showSave(isError: Boolean) {
        if (isError) {
            etPass.setText("")
            ivShowPass.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
        }
        etPass.requestFocus()
        // Posting defers showSoftInput until after the current main-thread work, once requestFocus
        // has taken effect.
        Handler().post {
            // EditText etPass is an instance of your EditText
            val imgr = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.showSoftInput(etPass, 0)
        }
    }


    /**
     * "password" and "token" errors are shown the same way; any other type is ignored.
     */
    override fun errorInfo(type: String, error: String) {
        if (type == "password") {
            tvErrorPass.visibility = View.VISIBLE
            tvErrorPass.text = error
            etPass.background = resources.getDrawable(R.drawable.background_error_edittext)
        } else if (type == "token") {
            tvErrorPass.visibility = View.VISIBLE
            tvErrorPass.text = error
            etPass.background = resources.getDrawable(R.drawable.background_error_edittext)
        }

    }

    override fun openRecoverPasswordSuccessFragment() {
        startActivity<RecoverPasswordSuccessActivity>()
        // Finishing removes this screen, so going back from the success screen does not return to
        // the password form.
        finish()
    }

    /**
     * Any value other than true dims the button to 0.7 alpha and disables it.
     */
    fun showUserInfoButton(show: Boolean) {
        when (show) {
            true -> {
                btChangePass.alpha = 1f
                btChangePass.isEnabled = true
            }
            else -> {
                btChangePass.alpha = 0.7f
                btChangePass.isEnabled = false
            }
        }
    }

    override fun stateProgressBar(state: Boolean) {}

    /**
     * The keyboard is hidden when the screen is left, so it does not stay open over the next one.
     */
    override fun onPause() {
        super.onPause()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(etPass.windowToken, 0)
    }

}
