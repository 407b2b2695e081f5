/*
 * Sends a password-recovery request for an email address and turns the HTTP status into view
 * commands. A 204 opens the confirmation screen with the same email. A 422 reports each field
 * error parsed from the JSON error body. Any other status only hides the progress bar. Transport
 * or processing errors hide the progress bar and show a generic error dialog.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registration.RegistrationResponse
import com.vallaren.md_fashion.feature.main.views.RecoverPasswordEmailView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class RecoverPasswordEmailPresenter : BasePresenter<RecoverPasswordEmailView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun recoverPassword(email: String, type: Int) {
        viewState.showProgressBar(true, type)
        // map is used only for its side effects. Its result is dropped by subscribe.
        val disposable = dataManager.recoverPasswordEmail(email)
            .applySchedulers()
            .map { res ->
                viewState.showProgressBar(false, type)
                // The progress bar is hidden before the status is checked, so every status code
                // ends with it hidden.
                if (res.code() == 204) {
                    viewState.openConfirmRecoverPasswordEmailFragment(email)
                } else if (res.code() == 422) {
                    val errorBody = res.errorBody()
                    // With a 422 but no error body, no field error reaches the view.
                    if (errorBody != null) {
                        val gson = GsonBuilder().create()
                        val error =
                            gson.fromJson(errorBody.string(), Array<RegistrationResponse>::class.java)
                        error.toList().forEach {
                            // A missing field or message becomes an empty string before it reaches
                            // errorInfo.
                            val field = it.field ?: ""
                            val message = it.message ?: ""
                            viewState.errorInfo(field, message)
                        }
                    }
                }
            }.subscribe({}, {
                // Reached when the request fails, and also when the map block throws, for example
                // on malformed JSON in a 422 body.
                viewState.showProgressBar(false, type)
                viewState.showDialogError(context.getString(R.string.add_reviews_text9))
            })
        addToUndisposable(disposable)
    }
}
