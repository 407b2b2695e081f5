/*
 * Confirms a registration or a subscription with a token through dataManager and reports the
 * result to the view. Both calls show the progress bar, hide it when the response arrives or the
 * request fails, and keep the subscription via addToUndisposable. On HTTP 200, a registration body
 * that parses as a JSON object is an error whose message is shown. Any other body becomes the new
 * auth token, and the login side effects follow.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.activateAndSubscriptionUserConfirm.ActivateAndSubscriptionUserConfirmErrorResponse
import com.vallaren.md_fashion.feature.main.views.ActivateAndSubscriptionUserConfirmView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.SendFirebaseToken
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState
import org.json.JSONObject
import org.json.JSONTokener

@InjectViewState
class ActivateAndSubscriptionUserConfirmPresenter : BasePresenter<ActivateAndSubscriptionUserConfirmView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    fun confirmRegistration(token: String, type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.confirmRegistration(token).applySchedulers()
                .map {
                    viewState.showProgressBar(false, type)
                    if (it.code() == 200) {
                        val message = it?.body()?.string().toString()
                        val gson = JSONTokener(message).nextValue()
                        // A JSON object carries an error; any other body is the quoted token
                        if (gson is JSONObject) {
                            GsonBuilder().create().fromJson(message, ActivateAndSubscriptionUserConfirmErrorResponse::class.java)?.let {
                                viewState.showError(it.message.orEmpty())
                            }
                        } else {
                            // Strips every quote character, so a body of "abc" stores abc. It then
                            // marks registration checked, flags first authorization, posts a
                            // favorites update, clears the API cache, logs an email login to
                            // analytics and posts a request to send the Firebase token.
                            dataManager.token = message.replace("\"", "")
                            dataManager.checkRegistrationBpm = true
                            dataManager.firstIsAuthorization = true
                            dataManager.mRxBus.post(UpdateProductFavoriteDbSizeApi())
                            dataManager.cleaApiCache()
                            FirebaseAnalytics.loginEvent("email")
                            dataManager.mRxBus.post(SendFirebaseToken())
                        }
                    }
                }.subscribe({}, { viewState.showProgressBar(false, type) })
        addToUndisposable(disposable)
    }

    fun confirmSubscription(token: String, type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.confirmSubscription(token).applySchedulers()
                .map {
                    viewState.showProgressBar(false, type)
                    if (it.code() == 200) {
                        // A 200 body that parses is shown through showError with its message, or
                        // an empty string when the message is missing. Other codes only hide the
                        // progress bar.
                        GsonBuilder().create().fromJson(it?.body()?.string(), ActivateAndSubscriptionUserConfirmErrorResponse::class.java)?.let {
                            viewState.showError(it.message.orEmpty())
                        }
                    }
                }.subscribe({}, { viewState.showProgressBar(false, type) })
        addToUndisposable(disposable)
    }
}
