/*
 * Login screen that gathers email and password, a Google account or a Facebook profile and passes
 * each to LoginPresenter, which answers back through the LoginView methods overridden here. Every
 * sign-in path calls the presenter with a trailing type of 1, the only type that showProgressBar
 * acts on. Errors from the presenter go through errorInfo. Some become inline field errors, which
 * any later focus change on that field clears. Others open modal dialogs whose button either
 * resends the activation email or opens the registration form to finish registering.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.LoginPresenter
import com.vallaren.md_fashion.feature.login.views.LoginView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.RecoverPasswordEmailFragment
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.shobhitpuri.custombuttons.GoogleSignInButton

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager

/**
 * Moxy fills the presenter field through the generated binder. Closing, registering and finishing
 * registration all detach this fragment instead of popping the back stack.
 */
class LoginFragment : BaseFragment(R.layout.login_fragment),
    LoginView, AnkoLogger {

    /**
     * onActivityResult checks the request code against this value to pick out the Google sign-in
     * result. A result with any other code skips the Google handling.
     */
    private val RC_SIGN_IN = 998
    private var callbackManager: CallbackManager? = null
    /**
     * The toggle flips this value on each tap of the eye icon. Because it starts true, the first
     * tap takes the branch that reveals the password.
     */
    private var isShowButtonPass = true

    /**
     * lateinit, so reading it before the binder has set it throws.
     */
    @InjectPresenter
    lateinit var presenter: LoginPresenter

    /**
     * Wires every control on the screen. Each lookup goes through requireView(), so these
     * listeners work only while the fragment's view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleText = resources.getString(R.string.login_fragment_text_title)

        initToolbar(titleText)

        // Closes the screen by detaching this fragment, so the instance stays with the fragment
        // manager instead of being removed.
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }

        requireView().findViewById<AppCompatButton>(R.id.btComeIn).setOnClickListener {

            val email = requireView().findViewById<AppCompatEditText>(R.id.etEmail).text.toString()

            val pass = requireView().findViewById<AppCompatEditText>(R.id.etPass).text.toString()

            // Passes the fields exactly as typed, with no trimming or local checks. Field-level
            // problems can come back through errorInfo with type email or password.
            presenter.loginEmail(email, pass, 1)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clPhone).setOnClickListener {
            openPhoneFragment()
        }

        //--------  начало блока реализации входа в аккаунт Гугл  ----------------

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        // The Google button listener below captures this client, and the client is signed out
        // before the first tap.
        val mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        //---------    конец блока реализации входа в аккаунт Гугл  ---------------


        //----------  начало блока обработка нажатия кнопки регистрации -----------

        requireView().findViewById<AppCompatButton>(R.id.btRegistration).setOnClickListener {
            // Pushes the registration screen onto the back stack, then detaches this fragment.
            // This is the same sequence openRegistrationForm uses, but without any arguments.
            openFragmentAddBackStack(RegistrationPhoneBpmFragment())
            (activity?.supportFragmentManager?.beginTransaction()?.detach(this))?.commit()
        }

        //-------------- конец блока обработки нажатия кнопки регистрации ----------

         mGoogleSignInClient.signOut()
        //------------- начало блока обработки нажатия на кнокпу аккаунта Гугл


        requireView().findViewById<GoogleSignInButton>(R.id.btSingInGoogle).setOnClickListener {
            // Because the client was signed out during setup, no previously cached account is
            // carried into this request. The result arrives in onActivityResult under RC_SIGN_IN.
            val signInIntent = mGoogleSignInClient.signInIntent
            startActivityForResult(signInIntent, RC_SIGN_IN)
        }

        //-------------- конец  блока обработки нажатия на кнокпу аккаунта Гугл


        //----------------- начало блока обработки события нажатия кнопки Фэйсбук ----------

        requireView().findViewById<ConstraintLayout>(R.id.clSingInFacebook).setOnClickListener {
            // Taps on the custom layout are forwarded to the SDK LoginButton, so its login flow
            // and the callback registered below both run.
            requireView().findViewById<LoginButton>(R.id.btSingInFacebook).performClick()
        }

        // Asks for profile and email read permissions before the login starts.
        requireView().findViewById<LoginButton>(R.id.btSingInFacebook)
            .setReadPermissions("public_profile", "email")

        val facebookCallbackManager = CallbackManager.Factory.create()

        requireView().findViewById<LoginButton>(R.id.btSingInFacebook).registerCallback(
            facebookCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    val accessToken = loginResult.accessToken

                    // Fetches the user's own profile with the fresh token. The request runs
                    // asynchronously, and the lambda runs when the response arrives.
                    GraphRequest.newMeRequest(
                        accessToken
                    ) { obj, response ->
                        if (response?.error == null) {

                            // optString returns an empty string for a missing key, and the elvis
                            // covers a null object. So each value is never null: a profile without
                            // last_name sends "" as lastName.
                            val id = obj?.optString("id") ?: ""
                            val firstName = obj?.optString("first_name") ?: ""
                            val lastName = obj?.optString("last_name") ?: ""

                            presenter.singInFacebook(firstName, lastName, id, 1)

                            // Logs out of the SDK once the data has been handed over, so the next
                            // tap starts a fresh login instead of reusing this token.
                            LoginManager.getInstance().logOut()
                        } else {
                            // On a Graph error the message is shown and the SDK session is ended
                            // as well, so the presenter is never called.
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

            }
        )

        //-------------- конец блока обработки события нажатия кнопки Фэйсбук ----------


        //-------- начало блока реализующий переход на фрагмент для восстановления пароля и ввода email ------

        requireView().findViewById<AppCompatTextView>(R.id.tvChangePass).setOnClickListener {
            openFragmentAddBackStack(RecoverPasswordEmailFragment())
        }

        //-------- конец блока реализующий переход на фрагмент для восстановления пароля и ввода email ------


        //----------- начало блока обработки фокуса поля ввода email  ------------------

        requireView().findViewById<AppCompatEditText>(R.id.etEmail).apply {


            // Both branches hide the email error text and icon, so any focus change clears an
            // error that errorInfo showed. Only the border differs: black while the field is
            // focused, the default background otherwise.
            setOnFocusChangeListener { view, haveFocus ->

                if (haveFocus) {
                    view.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).visibility = View.GONE
                    requireView().findViewById<AppCompatImageView>(R.id.ivError).visible(false)

                } else {
                    view.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                    requireView().findViewById<AppCompatTextView>(R.id.tvError).visibility = View.GONE
                    requireView().findViewById<AppCompatImageView>(R.id.ivError).visible(false)

                }
            }
        }

        //----------- конец блока обработки фокуса поля ввода email  ------------------


        //----------- начало блока обработки фокуса поля ввода пароля  ------------------

        requireView().findViewById<AppCompatEditText>(R.id.etPass).apply {

            // Same rule as the email field: any focus change hides the password error and swaps
            // the border. The password error has no icon to hide.
            setOnFocusChangeListener { view, haveFocus ->

                if (haveFocus) {
                    view.background =
                        requireContext().getDrawable(R.drawable.background_border_radius_black)

                    requireView().findViewById<AppCompatTextView>(R.id.tvErrorPass).visibility = View.GONE
                } else {
                    view.background =
                        requireContext().getDrawable(R.drawable.background_delivery_method)
                    requireView().findViewById<AppCompatTextView>(R.id.tvErrorPass).visibility = View.GONE
                }
            }
        }

        //----------- конец блока обработки фокуса поля ввода пароля  ------------------


        //------------- начало блока обработки клика на кнопку "показать" ---------------


        requireView().findViewById<AppCompatImageView>(R.id.ivShowPass)
            .setOnClickListener {

                // Each tap alternates between revealing and masking the password.
                showButtonVisiblePass()
            }


        //------------- конец блока обработки клика на кнопку "показать" ---------------


        // блок, реализующий показ кнопки "показать пароль" во время ввода пароля
        requireView().findViewById<AppCompatEditText>(R.id.etPass).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Shows the reveal icon while the password has text and hides it once the field is
            // empty. For example, deleting the last character leaves text empty and the icon
            // disappears.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {

                requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).visibility = View.VISIBLE

                if (text.isEmpty()) {
                    requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        // блок, реализующий показ кнопки "показать пароль" во время ввода пароля
    }

    /**
     * Only type 1 is handled, and it is forwarded to MainActivity. Other types do nothing. The
     * cast throws if the host activity is not a MainActivity.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        when(type) {
            1 -> (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            // Builds a task from the returned intent, and handleSignInResult then reads it
            // synchronously.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }

        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * getResult throws ApiException when the sign-in failed or was cancelled, which skips the
     * presenter call entirely.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                val id = account.id ?: ""

                // The full display name is sent as the first name and familyName as the last name.
                // Any missing value becomes an empty string.
                val firstName = account.displayName ?: ""

                val lastName = account.familyName ?: ""

                val email = account.email ?: ""

                presenter.loginGoogle(
                    firstName,
                    lastName, email, id, 1
                )
            }

        } catch (e: ApiException) {
            // неудачный вход в Гугл игнорируется
        }
    }

    /**
     * Called through LoginView. It leaves this screen using the base class's replace navigation.
     */
    override fun openAccountFragment() {
        openAccountFragmentReplace()
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose)
            .text = title
    }

    override fun openPhoneFragment() {
        openFragmentAddBackStack(PhoneFragment())
    }

    /**
     * Dispatches on the error type sent by the presenter, and a null or unrecognised type changes
     * nothing. registration opens the registration dialog with its button. activation opens the
     * activation dialog with its resend button, and sendRegistrationEmail opens the same dialog
     * without it.
     */
    override fun errorInfo(type: String?, error: String?) {
        when(type) {
            "registration" -> {
                showRegistrationDialog(error, true)
            }

            "sendRegistrationEmail" -> {
                showEmailActivationDialog(error, false)
            }

            "email" -> {
                // Shows the message under the email field with the error background and icon,
                // which stay until the field's focus changes.
                requireView().findViewById<AppCompatTextView>(R.id.tvError).text = error

                requireView().findViewById<AppCompatTextView>(R.id.tvError).visible(true)

                requireView().findViewById<AppCompatEditText>(R.id.etEmail)
                    .background = requireContext().getDrawable(R.drawable.background_error_edittext)

                requireView().findViewById<AppCompatImageView>(R.id.ivError).visible(true)
            }
            "password" -> {
                // Same inline treatment for the password field, minus the icon.
                requireView().findViewById<AppCompatTextView>(R.id.tvErrorPass).text = error
                requireView().findViewById<AppCompatTextView>(R.id.tvErrorPass).visible(true)

                requireView().findViewById<AppCompatEditText>(R.id.etPass)
                    .background = requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "activation" -> {
                showEmailActivationDialog(error, true)
            }
        }
    }

    /**
     * Cancelling is disabled, so the close icon or the button is the only way out. When shown, the
     * button asks the presenter to resend the registration message and then closes the dialog.
     */
    override fun showEmailActivationDialog(message: String?, showButton: Boolean) {
        this.hideKeyboard()
        // The keyboard is hidden before the centred dialog is built and shown.
        val dialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_activation_account_error))
            .setContentWidth((
                    requireContext().windowManager.defaultDisplay.width * 1.09
                    ).toInt())
            .setCancelable(false)
            .create()
        dialog.show()

        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }

        // Visibility is set after show(), using the inflated holder view of the shown dialog.
        dialog.holderView.findViewById<View>(R.id.btSendEmail).visible(showButton)

        dialog.holderView.findViewById<AppCompatButton>(R.id.btSendEmail).setOnClickListener {
            presenter.sendRegistrationMessage()
            dialog.dismiss()
        }

        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvBody).text = message
    }

    /**
     * Same dialog pattern as the activation dialog but with the registration layout, and here the
     * button opens the registration form.
     */
    private fun showRegistrationDialog(
        message: String?,
        showButton: Boolean
    ) {
        this.hideKeyboard()
        val dialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_registation_account_error))
            .setContentWidth((
                    requireContext().windowManager.defaultDisplay.width * 1.09
                    ).toInt())
            .setCancelable(false)
            .create()
        dialog.show()

        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }


        dialog.holderView.findViewById<View>(R.id.btSendEmail).visible(showButton)

        dialog.holderView.findViewById<AppCompatButton>(R.id.btSendEmail).setOnClickListener {
            openRegistrationForm()
            dialog.dismiss()
        }

        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvBody).text = message
    }

    /**
     * Opens registration with completion_of_registration set to true. This differs from the plain
     * registration button, which passes no arguments. The fragment is then detached just as in
     * that handler.
     */
    private fun openRegistrationForm() {

        val registrationPhoneBpmFragment = RegistrationPhoneBpmFragment()

        val bundle = Bundle()

        bundle.putBoolean("completion_of_registration", true)

        registrationPhoneBpmFragment.arguments = bundle

        openFragmentAddBackStack(registrationPhoneBpmFragment)

        (activity?.supportFragmentManager?.beginTransaction()?.detach(this))?.commit()
    }

    /**
     * When isShowButtonPass is true the password is revealed and the icon becomes eye-off.
     * Otherwise the password is masked again and the plain eye icon returns.
     */
    private fun showButtonVisiblePass() {

        if (isShowButtonPass) {

            requireView()
                .findViewById<AppCompatEditText>(R.id.etPass).transformationMethod = HideReturnsTransformationMethod.getInstance()

            // Puts the cursor back at the end of the text after the transformation is swapped.
            requireView().findViewById<AppCompatEditText>(R.id.etPass).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etPass).text.toString().length)

            requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).let { view ->

                view.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_off))
            }

            // The next tap will take the masking branch.
            isShowButtonPass = false

        } else {

            requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).let { view ->

                view.setImageDrawable(resources.getDrawable(R.drawable.ic_eye))
            }

            requireView()
                .findViewById<AppCompatEditText>(R.id.etPass).transformationMethod = PasswordTransformationMethod.getInstance()

            // Again moves the cursor to the end after the text is masked.
            requireView().findViewById<AppCompatEditText>(R.id.etPass).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etPass).text.toString().length)

            isShowButtonPass = true
        }
    }
}
