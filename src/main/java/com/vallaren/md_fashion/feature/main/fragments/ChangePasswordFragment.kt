/*
 * Runs the screen where the user changes their password, with one field for the current password
 * and one for the new one, and sends both to ChangePasswordPresenter. The presenter answers
 * through the ChangePasswordView callbacks: progress, per-field errors, the saved marker and
 * navigation to the account screen. Text watchers keep the submit button enabled only while both
 * fields hold text, and show or hide each field's eye icon. Two flags remember whether each field
 * is currently masked, and every tap on an eye icon flips its flag. Views are looked up by id on
 * each use rather than cached.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.presenters.ChangePasswordPresenter
import com.vallaren.md_fashion.feature.main.views.ChangePasswordView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class ChangePasswordFragment: BaseFragment(R.layout.change_password_fragment), ChangePasswordView, AnkoLogger {
    @InjectPresenter
    lateinit var presenter: ChangePasswordPresenter

    /**
     * True means the new password is masked, so the next tap on its eye icon reveals it; each tap
     * flips this.
     */
    var isShowButtonPass: Boolean = true
    /**
     * Same as isShowButtonPass, but for the current-password field.
     */
    var isShowButtonOldPass: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = resources.getString(R.string.change_password_fragment_title)

        initToolbar(title)
        // Both fields start empty, so the submit button starts disabled; the text watchers below
        // enable it later.
        showUserInfoButton(false)

        view.findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            System.gc()
        }
        // Hides the keyboard through etOldPass's window token, which is the fragment's window. It
        // then submits with type 1, the only type showProgressBar forwards to the activity.
        // Clearing focus afterwards fires the focus listeners, which restore the unfocused
        // backgrounds.
        view.findViewById<AppCompatButton>(R.id.btChangePass).setOnClickListener {
            val inputManager = view.findViewById<AppCompatEditText>(R.id.etOldPass).context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(view.findViewById<AppCompatEditText>(R.id.etOldPass).windowToken, 0)
            presenter.changePassword(view.findViewById<AppCompatEditText>(R.id.etOldPass).text.toString(), view.findViewById<AppCompatEditText>(R.id.etPass).text.toString(), 1)
            view.findViewById<AppCompatEditText>(R.id.etOldPass).clearFocus()
            view.findViewById<AppCompatEditText>(R.id.etPass).clearFocus()
        }
        view.findViewById<AppCompatTextView>(R.id.tvForgotPass).setOnClickListener {
            openFragmentAddBackStack(RecoverPasswordEmailFragment())
            view.findViewById<AppCompatEditText>(R.id.etOldPass).clearFocus()
            view.findViewById<AppCompatEditText>(R.id.etPass).clearFocus()
        }
        // The Done key only hides the keyboard and never submits; returning true marks the action
        // as handled.
        view.findViewById<AppCompatEditText>(R.id.etPass).setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(editText: TextView, actionId: Int, p2: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val inputManager = editText.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.hideSoftInputFromWindow(editText.windowToken, 0)
                    return true
                }
                return false
            }
        })
        // The background marks whether the field is focused. The error text is hidden on both
        // gaining and losing focus, so an error set by errorInfo stays visible only until focus
        // next changes.
        view.findViewById<AppCompatEditText>(R.id.etOldPass).setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                view.findViewById<AppCompatEditText>(R.id.etOldPass).background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                view.findViewById<AppCompatTextView>(R.id.tvErrorOldPass).visibility = View.GONE
            } else {
                view.findViewById<AppCompatEditText>(R.id.etOldPass).background = requireContext().getDrawable(R.drawable.background_delivery_method)
                view.findViewById<AppCompatTextView>(R.id.tvErrorOldPass).visibility = View.GONE
            }
        })
        view.findViewById<AppCompatEditText>(R.id.etPass).setOnFocusChangeListener(View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                view.findViewById<AppCompatEditText>(R.id.etPass).background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                view.findViewById<AppCompatTextView>(R.id.tvErrorPass).visibility = View.GONE
            } else {
                view.findViewById<AppCompatEditText>(R.id.etPass).background = requireContext().getDrawable(R.drawable.background_delivery_method)
                view.findViewById<AppCompatTextView>(R.id.tvErrorPass).visibility = View.GONE
            }
        })
        view.findViewById<AppCompatImageView>(R.id.ivShowPass).setOnClickListener {
            showButtonVisiblePass()
        }
        view.findViewById<AppCompatImageView>(R.id.ivShowOldPass).setOnClickListener {
            showButtonVisibleOldPass()
        }
        // Each edit shows this field's eye icon. The button is enabled only when both fields are
        // non-empty, and emptying this field disables it and hides the icon. With text here but
        // the other field empty, neither branch runs, so the button keeps its last state, which is
        // disabled.
        view.findViewById<AppCompatEditText>(R.id.etOldPass).addTextChangedListener (object: TextWatcher {
            override fun afterTextChanged(p0: Editable) {

            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }


            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                requireView().findViewById<AppCompatImageView>(R.id.ivShowOldPass).visibility = View.VISIBLE
                if (p0.isNotEmpty() && view.findViewById<AppCompatEditText>(R.id.etPass).text.toString().isNotEmpty()) {
                    showUserInfoButton(true)
                } else if (p0.isEmpty()) {
                    showUserInfoButton(false)
                    view.findViewById<AppCompatImageView>(R.id.ivShowOldPass).visibility = View.GONE
                }
            }
        })
        // Mirror of the watcher above for the new-password field, checking etOldPass as the other
        // field.
        view.findViewById<AppCompatEditText>(R.id.etPass).addTextChangedListener (object: TextWatcher {
            override fun afterTextChanged(p0: Editable) {
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }


            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).visibility = View.VISIBLE
                if (p0.isNotEmpty() && view.findViewById<AppCompatEditText>(R.id.etOldPass).text.toString().isNotEmpty()){
                    showUserInfoButton(true)
                } else if(p0.isEmpty()){
                    showUserInfoButton(false)
                    view.findViewById<AppCompatImageView>(R.id.ivShowPass).visibility = View.GONE
                }
            }
        })

    }
    /**
     * Switches the new-password field between plain text (HideReturnsTransformationMethod) and
     * masked dots, swaps the eye icon to match and moves the cursor to the end of the text.
     */
    private fun showButtonVisiblePass(){
        if (isShowButtonPass){
            requireView().findViewById<AppCompatEditText>(R.id.etPass).transformationMethod=HideReturnsTransformationMethod.getInstance()
            requireView().findViewById<AppCompatEditText>(R.id.etPass).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etPass).text.toString().length)
            requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).setImageDrawable(resources.getDrawable(R.drawable.ic_eye_off))
            isShowButtonPass = false
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).setImageDrawable(resources.getDrawable(R.drawable.ic_eye))
            requireView().findViewById<AppCompatEditText>(R.id.etPass).transformationMethod=PasswordTransformationMethod.getInstance()
            requireView().findViewById<AppCompatEditText>(R.id.etPass).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etPass).text.toString().length)
            isShowButtonPass = true
        }
    }
    /**
     * Same toggle as showButtonVisiblePass, applied to the current-password field and its flag.
     */
    private fun showButtonVisibleOldPass(){
        if (isShowButtonOldPass){
            requireView().findViewById<AppCompatEditText>(R.id.etOldPass).transformationMethod=HideReturnsTransformationMethod.getInstance()
            requireView().findViewById<AppCompatEditText>(R.id.etOldPass).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etOldPass).text.toString().length)
            requireView().findViewById<AppCompatImageView>(R.id.ivShowOldPass).setImageDrawable(resources.getDrawable(R.drawable.ic_eye_off))
            isShowButtonOldPass = false
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.etOldPass).transformationMethod=PasswordTransformationMethod.getInstance()
            requireView().findViewById<AppCompatImageView>(R.id.ivShowOldPass).setImageDrawable(resources.getDrawable(R.drawable.ic_eye))
            requireView().findViewById<AppCompatEditText>(R.id.etOldPass).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etOldPass).text.toString().length)
            isShowButtonOldPass = true
        }

    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    /**
     * Only type 1, the type the submit button sends, reaches MainActivity's progress bar; any
     * other type is ignored.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    override fun stateProgressBar(state: Boolean) {

    }

    /**
     * A true value shows the saved icon and label and empties both fields. Setting "" fires both
     * text watchers with empty text, which also disables the button and hides the eye icons. A
     * false value only hides the saved marker.
     */
    override fun showSave(isError: Boolean) {
        requireView().findViewById<AppCompatImageView>(R.id.ivSave).visible(isError)
        requireView().findViewById<AppCompatTextView>(R.id.tvSave).visible(isError)
        if (isError){
            requireView().findViewById<AppCompatEditText>(R.id.etPass).setText("")
            requireView().findViewById<AppCompatEditText>(R.id.etOldPass).setText("")
            requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.ivShowOldPass).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter's setter is called only when its getter reports true.
        if (presenter.getCheckInternetUpdateContent()) presenter.setCheckInternetUpdateContent()
        // Opening or returning to the screen puts focus on the current-password field and asks for
        // the keyboard.
        requireView().findViewById<AppCompatEditText>(R.id.etOldPass).requestFocus()
        requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE)?.let {
            (it as InputMethodManager).showSoftInput(requireView().findViewById<AppCompatEditText>(R.id.etOldPass), 0)
        }
    }

    /**
     * "current" marks the old-password field and "new" marks the new-password field; any other
     * type string changes nothing. The error stays shown until that field's focus changes.
     */
    override fun errorInfo(type: String, error: String) {
        if (type == "current") {
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorOldPass).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorOldPass).text = error
            requireView().findViewById<AppCompatEditText>(R.id.etOldPass).background = requireContext().getDrawable(R.drawable.background_error_edittext)
        }
        else if (type == "new") {
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorPass).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorPass).text = error
            requireView().findViewById<AppCompatEditText>(R.id.etPass).background = requireContext().getDrawable(R.drawable.background_error_edittext)
        }
    }

    /**
     * Replaces this screen rather than adding it to the back stack.
     */
    override fun openAccountFragment() {
        openFragmentReplace(AccountFragment())
    }
    /**
     * A disabled button stays visible but is dimmed to 70% opacity.
     */
    fun showUserInfoButton(show: Boolean) {
        if (show){
            requireView().findViewById<AppCompatButton>(R.id.btChangePass).alpha = 1F
            requireView().findViewById<AppCompatButton>(R.id.btChangePass).isEnabled = true
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btChangePass).alpha = 0.7F
            requireView().findViewById<AppCompatButton>(R.id.btChangePass).isEnabled = false
        }
    }

    /**
     * Hides the keyboard that onResume opened, using the current-password field's window token.
     */
    override fun onPause() {
        super.onPause()
        requireContext().getSystemService(Activity.INPUT_METHOD_SERVICE)?.let {
            (it as InputMethodManager).hideSoftInputFromWindow(requireView().findViewById<AppCompatEditText>(R.id.etOldPass).windowToken, 0)
        }
    }
}
