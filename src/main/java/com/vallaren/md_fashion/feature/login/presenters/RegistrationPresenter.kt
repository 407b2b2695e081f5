/*
 * Sends registration and social sign-in requests through dataManager and turns each answer's HTTP
 * status into view commands. Every request shows the progress indicator for the given type and
 * runs through applySchedulers. Both the success and error callbacks hide the indicator before
 * anything else. Status codes other than the ones handled, and transport errors, change nothing
 * else on the screen. Each subscription goes to addToUndisposable.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList
import io.reactivex.Single
import moxy.InjectViewState
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Registration by e-mail, or sign-in with Google or Facebook from the registration screen. A 422
 * answer carries field/message pairs; the field names the input that shows the message.
 */
@InjectViewState
class RegistrationPresenter : BasePresenter<RegistrationView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * A 201 answer means the account waits for e-mail confirmation, so the confirmation screen
     * opens instead of the account.
     */
    fun registerUserInfo(
        firstName: String,
        lastName: String,
        middleName: String,
        email: String,
        phone: String,
        password: String,
        passwordRepeat: String,
        subscribeSignup: String,
        type: Int
    ) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.registerUserInfo(
            firstName,
            lastName,
            middleName,
            email,
            phone,
            password,
            passwordRepeat,
            subscribeSignup
        )
            .applySchedulers()
            .subscribe({
                // Hidden before the status is checked, so an unhandled code such as 500 still ends
                // the progress indicator.
                viewState.showProgressBar(false, type)
                when (it.code()) {
                    201 -> {
                        viewState.openConfirmRegistrationEmailFragment()
                        FirebaseAnalytics.signUpEvent("email")
                    }
                    // The e-mail registration reuses showErrors, so its 422 fields land on the
                    // same inputs as the sign-in errors.
                    422 -> showErrors(it)
                }
            }, {
                // A failed request only clears the progress indicator; no message reaches the
                // view.
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    /**
     * Unlike the login screen's version, nothing is stored for the registration form before 422
     * errors are shown.
     */
    fun loginGoogle(firstName: String, lastName: String, email: String, type: Int) {
        login(dataManager.singInGoogle(firstName, lastName, email), "google", type)
    }

    fun singInFacebook(firstName: String, lastName: String, fbId: String, type: Int) {
        login(dataManager.singInFacebook(firstName, lastName, fbId), "facebook", type)
    }

    /**
     * A 200 answer carries the token as a quoted string.
     */
    private fun login(request: Single<Response<ResponseBody>>, method: String, type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = request
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                when (it.code()) {
                    // A null body skips the token, the event and the account screen. Every double
                    // quote is removed, not only the outer ones, so a body of "\"abc\"" gives the
                    // token abc.
                    200 -> it.body()?.let { body ->
                        authorization(body.string().replace("\"", ""))
                        FirebaseAnalytics.loginEvent(method)
                        // Opens the account directly; the return flags that LoginPresenter checks
                        // are not looked at here.
                        viewState.openAccountFragment()
                    }
                    422 -> showErrors(it)
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    /**
     * A null field or message becomes an empty string, and an empty error list shows nothing.
     */
    private fun showErrors(response: Response<ResponseBody>) {
        response.toValidationErrorList().forEach {
            viewState.errorInfo(it.field ?: "", it.message ?: "")
        }
    }
}
