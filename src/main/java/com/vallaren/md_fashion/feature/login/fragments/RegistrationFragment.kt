/*
 * Runs the registration screen: it reads name, first name, patronymic, email, phone, password and
 * the subscription checkbox and hands them to RegistrationPresenter, and offers Google and
 * Facebook sign-in, whose profile data also goes to the presenter. The presenter answers through
 * the RegistrationView methods: errorInfo marks one field invalid, showProgressBar drives the host
 * activity's loading bar, and the open methods move to the account or email-confirmation screen.
 * Focus listeners on each field clear those error marks, so an error stays shown until the user
 * focuses that field again. Both social sign-ins start activities whose results come back through
 * onActivityResult. That method passes them to handleSignInResult by request code and to the
 * Facebook callback manager created in onViewCreated.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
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
import com.vallaren.md_fashion.feature.login.presenters.RegistrationPresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.fragments.ConfirmRegistrationEmailFragment
import com.vallaren.md_fashion.feature.main.fragments.WebViewFragment
import com.vallaren.md_fashion.utils.ktx.color
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.registration_fragment.view.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundColor

class RegistrationFragment : BaseFragment(R.layout.registration_fragment),RegistrationView, AnkoLogger {
    /**
     * True while the password is masked, so the next tap on the eye icon reveals it;
     * showButtonPassVisible flips it on every tap.
     */
    var isShowButtonPass = true
    /**
     * Stays null until onViewCreated creates it; onActivityResult dereferences it, so results must
     * not arrive before the view is set up.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from other
     * activity results.
     */
    private val RC_SIGN_IN = 997
    @InjectPresenter
    lateinit var presenter: RegistrationPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /*-------------init toolbar--------------*/
        val title = resources.getString(R.string.registration_fragment_text_title)
        initToolbar(title)
        /*---------------------------------------*/

        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            // Detaching, rather than removing, keeps the fragment in the manager while its view is
            // torn down.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }

        /*-------------registration user-------------*/
        requireView().findViewById<AppCompatButton>(R.id.btRegistration).setOnClickListener {
            // The phone argument is the fixed prefix "+38" joined to the field's rawText, and the
            // checkbox becomes the string "1" when checked or "0" otherwise.
            presenter.registerUserInfo(
                requireView().etName.text.toString(),
                requireView().etFirstName.text.toString(),
                requireView().etPatronymic.text.toString(),
                requireView().etEmail.text.toString(),
                "+38"+requireView().etPhone.rawText,
                requireView().etPass.text.toString(),
                requireView().etPass.text.toString(),
                if (requireView().cbSubscribeSignup.isChecked) "1"
                else "0",
                1
            )

        }
        /*------------------------------------------------------*/
        /*-------------google singIn-------------*/
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        val mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        // Signs out any Google account cached from an earlier session, so a tap on the button
        // starts a fresh sign-in instead of silently reusing it.
        mGoogleSignInClient.signOut()
        requireView().btSingInGoogle1.setOnClickListener {
                val signInIntent: Intent = mGoogleSignInClient.signInIntent
                // The result comes back in onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN)
        }
        /*----------------facebook singIn-------------------*/
        requireView().clSingInFacebook.setOnClickListener {
            // Forwards taps on the surrounding container to the Facebook login button, so the
            // whole area starts the Facebook flow.
            requireView().btSingInFacebook.performClick()   //click to button facebook
        }
        requireView().btSingInFacebook.setReadPermissions("public_profile", "email")
        val manager = CallbackManager.Factory.create()
        // Kept in a field because onActivityResult must pass activity results to it; without that,
        // none of the callbacks below would fire.
        callbackManager = manager
        requireView().btSingInFacebook.registerCallback(manager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                // Asks the Graph API for the profile behind the fresh token; the lambda runs only
                // after executeAsync below completes the request.
                val request = GraphRequest.newMeRequest(
                    accessToken
                ) { obj, response ->
                    if (response?.error == null) {
                        // optString gives an empty string for a missing key, and the elvis covers
                        // a null object, so each value is never null when passed on.
                        val id: String =
                            obj?.optString("id") ?: ""
                        val firstName: String =
                            obj?.optString("first_name") ?: ""
                        val lastName: String =
                            obj?.optString("last_name") ?: ""
                        presenter.singInFacebook(
                            firstName,
                            lastName,
                            id,
                            1
                        )
                        // Logs out of Facebook after the data reaches the presenter, and also on
                        // error, so the SDK session is not kept between attempts.
                        LoginManager.getInstance().logOut()
                    } else {
                        Toast.makeText(context, response?.error?.errorMessage, Toast.LENGTH_LONG).show()
                        LoginManager.getInstance().logOut()
                    }
                }
                request.executeAsync()
            }

            override fun onCancel() {
                Toast.makeText(context, "Login Cancel", Toast.LENGTH_LONG).show()
            }

            override fun onError(exception: FacebookException) {
                Toast.makeText(context, exception.message, Toast.LENGTH_LONG).show()
            }
        })
        /*-------------changes edittext---------*/
        requireView().etName.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                // On focus the field gets the black border, on blur the default background; both
                // branches hide this field's error text and icon.
                v.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                requireView().tvError.visibility = View.GONE
                requireView().ivError1.visible(false)

            } else {
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                requireView().tvError.visibility = View.GONE
                requireView().ivError1.visible(false)
            }
        }
        // Same pattern as the name field, using the second error text and icon.
        requireView().etFirstName.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                requireView().tvFirstNameError.visibility = View.GONE
                requireView().ivError2.visible(false)

            } else {
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                requireView().tvFirstNameError.visibility = View.GONE
                requireView().ivError2.visible(false)
            }

        }
        // Same pattern again, with the third error icon.
        requireView().etPatronymic.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                requireView().tvPatronymicError.visibility = View.GONE
                requireView().ivError3.visible(false)

            } else {
                requireView().tvPatronymicError.visibility = View.GONE
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                requireView().ivError3.visible(false)
            }

        }
        // Same pattern, clearing the email error and the fourth icon.
        requireView().etEmail.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                requireView().tvEmailError.visibility = View.GONE
                requireView().ivError4.visible(false)

            } else {
                requireView().tvEmailError.visibility = View.GONE
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                requireView().ivError4.visible(false)
            }

        }
        // Same pattern, clearing the phone error and the fifth icon.
        requireView().etPhone.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                v.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                requireView().tvPhoneError.visibility = View.GONE
                requireView().ivError5.visible(false)
            } else {
                requireView().tvPhoneError.visibility = View.GONE
                v.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                requireView().ivError5.visible(false)
            }

        }
        requireView().etPass.setOnFocusChangeListener { v, hasFocus ->
            if(hasFocus) {
                // Unlike the other fields, only gaining focus hides the password error, and losing
                // focus sets a plain color instead of a drawable.
                v.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                requireView().tvPassError.visible(false)

            } else {
                v.backgroundColor = color(requireContext(), R.color.colorBackgroundMenu)
            }
        }

        /*-------------------------------------------------*/
        /*-----------------open login------------------*/
        requireView().findViewById<AppCompatButton>(R.id.btSingIn).setOnClickListener {
           // Added with a back stack entry, so Back returns to this screen.
           openFragmentAddBackStack(LoginFragment())
        }
        /*-------------------------------------------------*/

        /*---------------open privacy policy-----------------------*/
        requireView().findViewById<AppCompatTextView>(R.id.textView36).setOnClickListener {
            val args = Bundle()
            // The title and address travel to WebViewFragment as arguments under these two string
            // keys.
            args.putString("web_view_fragment_title",
                requireContext().resources.getString(R.string.registration_fragment_text_text13))
            args.putString("web_view_fragment_link","https://shop.example/privacy-policy")
            val fragment = WebViewFragment()
            fragment.arguments = args
            openFragmentAddBackStack(fragment)
        }
        /*----------------------------------------------------------*/
        /*-----------------------hide and show pass---------------------*/
        requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).setOnClickListener {
            showButtonVisiblePass()
        }
        requireView().etPass.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                // The eye icon shows only while the password has text; typing "a" shows it, and
                // deleting back to empty hides it.
                requireView().ivShowPass.visibility = View.VISIBLE
                if(p0.isEmpty()) requireView().ivShowPass.visibility = View.GONE
            }

            override fun afterTextChanged(p0: Editable) {

            }
        })
        /*--------------------------------------------------------*/

        requireView().etPhone.setOnEditorActionListener { textView, actionId, keyEvent ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                // Done on the phone keyboard moves focus to the password field; returning true
                // consumes the action, and other actions fall through to default handling.
                requireView().etPass.requestFocus()
                true
            }else {
                false
            }
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 drives the activity's loading bar; other types are ignored here. The cast
        // requires the host activity to be MainActivity.
        if (type == 1){
            // MainActivity handles loading bar
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    private fun initToolbar(title: String) {
        requireView().tvTitleToolbarClose.text = title
    }

    /*--------------checks error-----------------*/
    override fun errorInfo(type: String?, error: String?) {
        // Maps the presenter's field keys to views: "firstName" marks etName, "lastName" marks
        // etFirstName, "middleName" etPatronymic, then email, phone and password. A null or
        // unknown key changes nothing.
        when (type) {
            "firstName" -> {
                requireView().tvError.text = error
                requireView().tvError.visible(true)
                requireView().etName.background = requireContext().getDrawable(R.drawable.background_error_edittext)
                requireView().ivError1.visible(true)
            }
            "lastName" -> {
                requireView().tvFirstNameError.text = error
                requireView().tvFirstNameError.visible(true)
                requireView().etFirstName.background = requireContext().getDrawable(R.drawable.background_error_edittext)
                requireView().ivError2.visible(true)
            }
            "middleName" -> {
                requireView().tvPatronymicError.text = error
                requireView().tvPatronymicError.visible(true)
                requireView().etPatronymic.background = requireContext().getDrawable(R.drawable.background_error_edittext)
                requireView().ivError3.visible(true)
            }
            "email" -> {
                requireView().tvEmailError.text = error
                requireView().etEmail.background = requireContext().getDrawable(R.drawable.background_error_edittext)
                requireView().tvEmailError.visible(true)
                requireView().ivError4.visible(true)
            }
            "phone" -> {
                requireView().tvPhoneError.text = error
                requireView().tvPhoneError.visible(true)
                requireView().etPhone.background = requireContext().getDrawable(R.drawable.background_error_edittext)
                requireView().ivError5.visible(true)
            }
            "password" -> {
                // The password branch sets no error icon, unlike the other fields.
                requireView().tvPassError.text = error
                requireView().tvPassError.visible(true)
                requireView().etPass.background = requireContext().getDrawable(R.drawable.background_error_edittext)
                if (requireView().etPass.text.toString() == "") {

                }
            }
        }
    }
    /*-------------------------------------------------*/
    override fun openAccountFragment() {
        // Delegates to the base fragment's replace-based navigation.
        openAccountFragmentReplace()
    }

    override fun openConfirmRegistrationEmailFragment() {
        val args = Bundle()
        // The email is read from the field when this is called, so the confirmation screen gets
        // the text shown at that moment.
        args.putString("email_confirm_pass", requireView().etEmail.text.toString())
        val fragment = ConfirmRegistrationEmailFragment()
        fragment.arguments = args
        openFragmentAddBackStack(fragment)
    }
    /*--------------singIn with google------------------*/
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Calling super first keeps the default handling before the Google and Facebook routing.
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            // The task is already complete here, so handleSignInResult can read its result at
            // once.
            handleSignInResult(task)
        }
        // Every result is forwarded to the Facebook callback manager whatever its request code,
        // including the Google one.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; the catch below
            // swallows it, so no message is shown.
            val account: GoogleSignInAccount? = completedTask.getResult(
                ApiException::class.java)

            // Signed in successfully, pass the account data to the presenter.
            if (account != null) {
                // The display name is passed as the first name and the family name as the last
                // name.
                val firstName = account.displayName
                val lastName = account.familyName
                val email = account.email

               presenter.loginGoogle(firstName!!,lastName!!,email!!,1)


            }
        } catch (e: ApiException) {
            // Sign-in failure is ignored.
        }
    }

    /*------------------------------------------------*/
    private fun showButtonVisiblePass() {
        // First tap shows plain text and the eye-off icon; the next tap masks it again with the
        // eye icon.
        if(isShowButtonPass) {
            (requireView().findViewById<AppCompatEditText>(R.id.etPass)).transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Moves the cursor to the end, since swapping the transformation method can reset the
            // selection.
            requireView().findViewById<AppCompatEditText>(R.id.etPass).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etPass).text.toString().length)
            requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).setImageDrawable(resources.getDrawable(R.drawable.ic_eye_off))
            isShowButtonPass = false
        }
        else{
            requireView().findViewById<AppCompatImageView>(R.id.ivShowPass).setImageDrawable(resources.getDrawable(R.drawable.ic_eye))
            requireView().findViewById<AppCompatEditText>(R.id.etPass).transformationMethod = PasswordTransformationMethod.getInstance()
            // Same cursor reset after masking again.
            requireView().findViewById<AppCompatEditText>(R.id.etPass).setSelection(requireView().findViewById<AppCompatEditText>(R.id.etPass).text.toString().length)
            isShowButtonPass = true
        }
    }

}
