package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.LoginView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.OpenAddReviewsActivity
import com.vallaren.md_fashion.utils.OpenAllBrandFragment
import com.vallaren.md_fashion.utils.OpenBasketFragment
import com.vallaren.md_fashion.utils.OpenBrandFragment
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.applySchedulersMainThread
import com.vallaren.md_fashion.utils.extensions.toSendRegistrationEmailErrorResponseObject
import com.vallaren.md_fashion.utils.extensions.toSendRegistrationEmailResponseObject
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList
import io.reactivex.Single
import moxy.InjectViewState
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Login screen: e-mail and password, Google and Facebook. A 200 answer carries the token as a
 * quoted string; a 422 answer carries field/message pairs that go to errorInfo, where the field
 * picks the message's place on the screen ("email", "password", "activation", "registration").
 */
@InjectViewState
class LoginPresenter : BasePresenter<LoginView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun loginEmail(email: String, password: String, type: Int) {
        login(dataManager.login(email, password), "email", type) {
            // sendRegistrationMessage resends the activation mail to this address.
            dataManager.setRegistrationInfo(email = email)
        }
    }

    fun loginGoogle(firstName: String, lastName: String, email: String, id: String, type: Int) {
        login(dataManager.singInGoogle(firstName, lastName, email), "google", type) {
            // Kept so that the registration screen opened from the "registration" error starts
            // filled in.
            dataManager.setRegistrationInfo(email, firstName, lastName, id)
        }
    }

    fun singInFacebook(firstName: String, lastName: String, fbId: String, type: Int) {
        login(dataManager.singInFacebook(firstName, lastName, fbId), "facebook", type) {
            dataManager.setRegistrationInfo(firstName = firstName, lastName = lastName, fbId = fbId)
        }
    }

    /**
     * Resends the activation e-mail; the answer's message is shown under "sendRegistrationEmail".
     */
    fun sendRegistrationMessage() {
        viewState.showProgressBar(true, 1)
        val disposable = dataManager.sendRegistrationMessage()
            .applySchedulersMainThread()
            .subscribe({
                viewState.showProgressBar(false, 1)
                when (it.code()) {
                    202 -> it.toSendRegistrationEmailResponseObject()?.let { response ->
                        viewState.errorInfo("sendRegistrationEmail", response.message ?: "")
                    }
                    422 -> it.toSendRegistrationEmailErrorResponseObject()?.let { error ->
                        viewState.errorInfo("sendRegistrationEmail", error.message ?: "")
                    }
                }
            }, {
                viewState.showProgressBar(false, 1)
            })
        addToUndisposable(disposable)
    }

    /**
     * onValidationError runs before the errors reach the view, so what it stores is in place when
     * the view reacts to them.
     */
    private fun login(
        request: Single<Response<ResponseBody>>,
        method: String,
        type: Int,
        onValidationError: () -> Unit
    ) {
        viewState.showProgressBar(true, type)
        val disposable = request
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                when (it.code()) {
                    200 -> it.body()?.let { body ->
                        authorization(body.string().replace("\"", ""))
                        FirebaseAnalytics.loginEvent(method)
                        openAccount()
                    }
                    422 -> {
                        onValidationError()
                        it.toValidationErrorList().forEach { error ->
                            viewState.errorInfo(error.field ?: "", error.message ?: "")
                        }
                    }
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    /**
     * The first return flag that is set wins; the account screen opens only when none is set.
     */
    private fun openAccount() {
        when {
            dataManager.getIsBackToBasket() -> dataManager.mRxBus.post(OpenBasketFragment(true))
            dataManager.getIsBackProductCard() -> dataManager.mRxBus.post(OpenAddReviewsActivity())
            dataManager.getIsBackToAllBrands() -> dataManager.mRxBus.post(OpenAllBrandFragment())
            dataManager.getIsBackToBrand() -> dataManager.mRxBus.post(OpenBrandFragment())
            else -> viewState.openAccountFragment()
        }
    }
}
