/*
 * Runs the phone-number registration screen, which sends the entered number to the presenter for
 * an SMS or call code, or signs in through Google or Facebook. Each action goes to
 * RegistrationPhoneBpmPresenter with type 1, and the presenter answers through the
 * RegistrationPhoneBpmView methods below, which navigate or show errors.
 * initRegistrationPhoneBpmFragment has to run after the view is inflated, because it wires the
 * synthetic view accessors. RC_SIGN_IN and callbackManager connect the sign-in buttons to
 * onActivityResult. When a phone-number argument is present or getIsCompleteRegistration() is
 * true, the screen switches to a completion mode without social sign-in.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPhoneBpmPresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneBpmView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.showKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import kotlinx.android.synthetic.main.registration_phone_bpm_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager

/**
 * Implements RegistrationPhoneBpmView so that the presenter can drive navigation, progress and
 * error display through the overrides below.
 */
class RegistrationPhoneBpmFragment :
    BaseFragment(R.layout.registration_phone_bpm_fragment),
    RegistrationPhoneBpmView,
    AnkoLogger {
    /**
     * Set by RegistrationPhoneBpmFragment$$PresentersBinder, whose providePresenter builds a new
     * RegistrationPhoneBpmPresenter.
     */
    @InjectPresenter
    lateinit var presenter: RegistrationPhoneBpmPresenter

    /**
     * Request code passed to startActivityForResult for the Google intent, and compared in
     * onActivityResult to pick out that result.
     */
    private val RC_SIGN_IN = 997
    /**
     * Stays null until init creates it; the safe call in onActivityResult skips forwarding before
     * then.
     */
    private var callbackManager: CallbackManager? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRegistrationPhoneBpmFragment()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(this)
    }

    /**
     * Reads the optional phone argument, wires every listener, and then applies completion mode if
     * it is needed.
     */
    private fun initRegistrationPhoneBpmFragment() {
        val argument = arguments
        var phoneNumber = ""
        argument?.let {
            // A missing bundle, missing key or null value all leave phoneNumber as "", which keeps
            // the normal registration layout.
            phoneNumber = argument.getString("registration_phone_number", "") ?: ""
        }

        val title = resources.getString(R.string.registration_fragment_text_title)
        // Default title, replaced later in this method when completion mode applies.
        initToolbar(title)

        ivClose.setOnClickListener { activity?.supportFragmentManager?.popBackStack() }

        // The text "+38" is put before the field's raw text, so rawText "501234567" is sent as
        // "+38501234567". The 1 matches the only type that showProgressBar handles.
        btSendSms.setOnClickListener { presenter.sendPhoneBpm("+38${etPhone.rawText}", 1) }
        btSendCall.setOnClickListener { presenter.sendPhoneCall("+38${etPhone.rawText}", 1) }
        /**
         * Initialize Google
         ********************************************************************************/
        val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(requireContext(), signInOptions)
        // Signing out clears any cached Google account, so the next sign-in intent asks for an
        // account again.
        googleSignInClient.signOut()

        //открытие клавиатуры на поле ввода телефона при запуске фрагмента
        openKeyBord()

        btSingInGoogle1.setOnClickListener {
            val signInIntent = googleSignInClient.signInIntent
            // The result comes back through onActivityResult, which matches RC_SIGN_IN.
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }
        /**
         * Initialize Facebook
         ********************************************************************************/
        clSingInFacebook.setOnClickListener {
            // The whole container acts as the Facebook button by forwarding its click.
            btSingInFacebook.performClick()
        }
        btSingInFacebook.setReadPermissions("public_profile", "email")
        // Must exist before registerCallback, and onActivityResult feeds every activity result
        // into it so that this callback can fire.
        callbackManager = CallbackManager.Factory.create()
        btSingInFacebook.registerCallback(callbackManager!!, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // Asynchronous Graph "me" request for the profile fields, made with the token from
                // this login.
                GraphRequest.newMeRequest(loginResult.accessToken) { obj, response ->
                    if (response?.error == null) {
                        // optString gives "" for a missing field, and a null object also falls
                        // back to "".
                        val id = obj?.optString("id") ?: ""
                        val firsName = obj?.optString("first_name") ?: ""
                        val lastName = obj?.optString("last_name") ?: ""
                        presenter.singInFacebook(firsName, lastName, id, 1)
                        // Logs out right after passing the id and names along, on both branches,
                        // so no Facebook session stays behind.
                        LoginManager.getInstance().logOut()
                    } else {
                        Toast.makeText(context, response?.error?.errorMessage, Toast.LENGTH_LONG).show()
                        LoginManager.getInstance().logOut()
                    }
                }.executeAsync()
            }

            override fun onCancel() {
                Toast.makeText(context, "Login Cancel", Toast.LENGTH_LONG).show()
            }

            override fun onError(exception: FacebookException) {
                Toast.makeText(context, exception.message, Toast.LENGTH_LONG).show()
            }
        })

        // Both branches hide the error text and icon. Gaining focus sets the black border, and
        // losing focus restores the neutral background.
        etPhone.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvPhoneError.visibility = View.GONE
                visible(ivError5, false)
            } else {
                tvPhoneError.visibility = View.GONE
                view.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
                visible(ivError5, false)
            }
        }

        // Opens the login screen on the back stack, then detaches this fragment.
        btSingIn.setOnClickListener {
            openFragmentAddBackStack(LoginFragment())
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }

        // Done hides the keyboard and consumes the event. Any other action returns false, so
        // default handling still runs.
        etPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard(this)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Completion mode: it changes the title and hides social sign-in, the login link,
        // decorative views and the close button, then pre-fills the phone.
        if (phoneNumber.isNotEmpty() || getIsCompleteRegistration()) {
            val title = resources.getString(R.string.registration_fragment_text_title_2)
            initToolbar(title)
            visible(clSingInFacebook, false)
            visible(btSingInGoogle1, false)
            visible(textView9, false)
            visible(btSingIn, false)
            visible(textView20, false)
            visible(textView29, false)
            visible(view4, false)
            visible(view5, false)
            etPhone.setText(phoneNumber)
            visible(ivClose, false)
        }
    }

    /**
     * Only type 1 shows progress, and the cast requires the host activity to be MainActivity.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }


    private fun initToolbar(title: String) {
        tvTitleToolbarClose.text = title
    }


    /**
     * Known types open a dialog. Any other type shows the message inline under the phone field
     * with the error border and icon.
     */
    override fun errorInfo(type: String, error: String) {
        when (type) {
            "activation" -> showEmailActivationDialog(error, true)
            "sendRegistrationEmail" -> showEmailActivationDialog(error, false)
            "registration" -> showRegistrationDialog(error, true)
            else -> {
                tvPhoneError.text = error
                visible(tvPhoneError, true)
                etPhone.background = requireContext().getDrawable(R.drawable.background_error_edittext)
                visible(ivError5, true)
            }
        }
    }

    /**
     * Non-cancelable, so only the close icon or the send button dismisses it. The send button asks
     * the presenter to send the registration message again.
     */
    override fun showEmailActivationDialog(message: String, showButton: Boolean) {
        hideKeyboard(this)
        val dialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_activation_account_error))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()
        dialog.show()
        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }
        // Only visibility changes here. The listener below is still attached, but a hidden button
        // can't be clicked.
        visible(dialog.holderView.findViewById<View>(R.id.btSendEmail), showButton)
        dialog.holderView.findViewById<AppCompatButton>(R.id.btSendEmail).setOnClickListener {
            presenter.sendRegistrationMessage()
            dialog.dismiss()
        }
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvDialog).text = message
    }

    override fun openAccountFragment() {
        openAccountFragmentReplace()
    }

    /**
     * Passes the code and the completion flag to the SMS step under string keys, and keeps this
     * screen on the back stack.
     */
    override fun openRegistrationPhoneSmsBpmFragment(
        code: String,
        completionOfRegistration: Boolean
    ) {
        val bundle = Bundle()
        bundle.putString("registration_phone_code_bpm", code)
        bundle.putBoolean("completion_of_registration", completionOfRegistration)
        val regSmsBpmFragment = RegistrationPhoneSmsBpmFragment()
        regSmsBpmFragment.arguments = bundle

        openFragmentAddBackStack(regSmsBpmFragment)
    }

    override fun openRegistrationPhoneCallFragment(code: String, completionOfRegistration: Boolean) {
        val bundle = Bundle()
        bundle.putString("registration_phone_code_bpm", code)
        bundle.putBoolean("completion_of_registration", completionOfRegistration)

        val regPhoneCallFragment = RegistrationPhoneCallFragment()
        regPhoneCallFragment.arguments = bundle

        openFragmentAddBackStack(regPhoneCallFragment)
    }

    /**
     * The title comes from activity resources and falls back to "" when the fragment is detached.
     */
    override fun openRegistrationPhoneErrorBpmFragment(phone: String) {
        val bundle = Bundle()
        bundle.putString("registration_phone_error_bpm", phone)
        bundle.putString(
            "registration_phone_error_bpm_title",
            activity?.resources?.getString(R.string.registration_fragment_text_title) ?: ""
        )
        val regPhoneErrorBpmFragment = RegistrationPhoneErrorBpmFragment()
        regPhoneErrorBpmFragment.arguments = bundle
        openFragmentAddBackStack(regPhoneErrorBpmFragment)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent()
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
        callbackManager?.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * getResult throws ApiException when the Google sign-in did not succeed, and the catch handles
     * it, so no presenter call is made.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                // The whole display name is sent as the first name, while familyName is also sent
                // as the last name, so the surname can appear in both.
                val firstName = account.displayName ?: ""
                val lastName = account.familyName ?: ""
                val email = account.email ?: ""
                val id = account.id ?: ""
                presenter.loginGoogle(firstName, lastName, email, id, 1)
            }
        } catch (e: ApiException) {
        }
    }

    /**
     * Same dialog setup as showEmailActivationDialog, but its button opens the completion form
     * instead of resending a message.
     */
    private fun showRegistrationDialog(message: String, showButton: Boolean) {
        hideKeyboard(this)
        val dialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_registation_account_error))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()
        dialog.show()
        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }
        visible(dialog.holderView.findViewById<View>(R.id.btSendEmail), showButton)
        dialog.holderView.findViewById<AppCompatButton>(R.id.btSendEmail).setOnClickListener {
            openRegistrationForm()
            dialog.dismiss()
        }
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvDialog).text = message
    }

    /**
     * Opens a fresh instance of this fragment flagged completion_of_registration and detaches the
     * current one. initRegistrationPhoneBpmFragment reads only registration_phone_number from its
     * arguments, so completion mode depends on getIsCompleteRegistration().
     */
    private fun openRegistrationForm() {
        val fragment = RegistrationPhoneBpmFragment()
        val bundle = Bundle()
        bundle.putBoolean("completion_of_registration", true)
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
        activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
    }

    /**
     * Also callable by the presenter. It focuses the field, shows the keyboard, clears any text
     * and resets the error styling.
     */
    override fun openKeyBord() {
        etPhone.requestFocus()
        showKeyboard(this, etPhone)
        etPhone.setText("")
        etPhone.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
        tvPhoneError.visibility = View.GONE
        visible(ivError5, false)
    }


}
