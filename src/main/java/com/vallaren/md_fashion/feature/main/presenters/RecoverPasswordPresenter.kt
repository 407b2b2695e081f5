/*
 * Submits a new password together with a token. On a 200 with a body it stores the token returned
 * by the server and then notifies the rest of the app. That success path also sets the
 * registration flag, posts an UpdateProductFavoriteDbSizeApi event on the RxBus, calls
 * cleaApiCache and opens the success screen. A 422 reports the field errors from the error body.
 * Stream errors show a generic dialog.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registration.RegistrationResponse
import com.vallaren.md_fashion.data.remote.dto.main.recoverPassword.RecoverPasswordRequest
import com.vallaren.md_fashion.feature.main.views.RecoverPasswordView
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class RecoverPasswordPresenter : BasePresenter<RecoverPasswordView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun recoveryPassword(pass: String, token: String, type: Int) {
        viewState.showProgressBar(true, type)
        // Save stays hidden while the request runs and is shown again on a 200 with a body or on an error.
        viewState.showSave(false)
        val request = RecoverPasswordRequest(pass, token)
        val disposable = dataManager.recoveryPassword(request)
            .applySchedulers()
            .map {
                viewState.showProgressBar(false, type)
                if (it.code() == 200 && it.body() != null) {
                    viewState.showSave(true)
                    // The raw body string is stored after every double quote is removed. For
                    // example, a body of "abc" with its quotes becomes abc.
                    dataManager.token = it.body()!!.string().replace("\"", "")
                    dataManager.checkRegistrationBpm = true
                    // The event is posted and the cache cleared only after the new token and flag
                    // have been written to dataManager.
                    dataManager.mRxBus.post(UpdateProductFavoriteDbSizeApi())
                    dataManager.cleaApiCache()
                    viewState.openRecoverPasswordSuccessFragment()
                } else if (it.code() == 422) {
                    // As in the email flow, each field error becomes one errorInfo call, and a
                    // missing field or message becomes an empty string.
                    val errorBody = it.errorBody()
                    if (errorBody != null) {
                        val gson = GsonBuilder().create()
                        val error =
                            gson.fromJson(errorBody.string(), Array<RegistrationResponse>::class.java)
                        error.toList().forEach { response ->
                            val field = response.field ?: ""
                            val message = response.message ?: ""
                            viewState.errorInfo(field, message)
                        }
                    }
                }
            }.subscribe({}, {
                // Covers request failures and exceptions thrown in map. It restores Save so the
                // user can submit again.
                viewState.showProgressBar(false, type)
                viewState.showSave(true)
                viewState.showDialogError(context.getString(R.string.add_reviews_text9))
            })
        addToUndisposable(disposable)
    }
}
