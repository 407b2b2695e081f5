/*
 * Drives the phone-call step of login: it requests a call, checks the entered code and routes the
 * user once authorized. Each request shows the progress bar for the given type, runs through
 * dataManager on applySchedulers and is kept by addToUndisposable. After a 200, openAccount picks
 * a destination from flags held in dataManager, either posting a bus event or opening the account
 * screen.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.CallView
import com.vallaren.md_fashion.utils.OpenAddReviewsActivity
import com.vallaren.md_fashion.utils.OpenAllBrandFragment
import com.vallaren.md_fashion.utils.OpenBasketFragment
import com.vallaren.md_fashion.utils.OpenBrandFragment
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toValidationError
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

@InjectViewState
class CallPresenter : BasePresenter<CallView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * Shows the progress bar, posts the code, then acts on the HTTP status: 200 logs in and
     * navigates, 422 reports a field error, and any other status only hides the progress bar.
     */
    fun sendCall(phoneCode: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.sendCall(phoneCode)
                .applySchedulers()
                .map {
                    viewState.showProgressBar(false, type)
                    when (it.code()) {
                        200 -> {
                            // Strips every double quote from the body text before authorization,
                            // so a body of "abc" with quotes becomes abc; authorization runs
                            // before openAccount navigates.
                            authorization(it.body()?.string().toString().replace("\"", ""))
                            openAccount()
                        }
                        422 -> {
                            val error = it.toValidationError()
                            error?.let {
                                viewState.errorInfo(error.field ?: "", error.message ?: "")
                            }

                        }
                    }
                    it
                }.subscribe({}, {
                    // Errors only hide the progress bar; nothing is shown to the user.
                    viewState.showProgressBar(false, type)
                })
        )
    }

    fun showInfo() {
        viewState.showInfo(dataManager.getPhone())
    }

    /**
     * Asks for the call again with type 1 and hides the resend text while the timer below runs.
     */
    fun resendCall() {
        sendPhoneCall(dataManager.getPhone(), 1)
        viewState.showTvSendCall(false)
        // Re-shows the resend text after 30 seconds, on success or error alike.
        addToUndisposable(Single
                .timer(30, TimeUnit.SECONDS)
                .applySchedulers()
                .subscribe(
                        { viewState.showTvSendCall(true) },
                        {
                            viewState.showTvSendCall(true)
                        }
                        )
        )
    }
    fun sendPhoneCall(phone: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
                dataManager.sendPhoneCall(phone)
                        .applySchedulers()
                        .subscribe(
                                {
                                    viewState.showProgressBar(false, type)
                                },
                                {
                                    viewState.showProgressBar(false, type)
                                }
                        )
        )
    }
    fun setShowKeyBoard() {
        dataManager.mRxBus.post(ShowKeyBoard())
    }
    /**
     * Flags are checked in this order and the first true one wins, so with both the basket and
     * product-card flags set the basket opens.
     */
    private  fun openAccount() {
        when {
            dataManager.getIsBackToBasket() -> dataManager.mRxBus.post(OpenBasketFragment())
            dataManager.getIsBackProductCard() -> dataManager.mRxBus.post(OpenAddReviewsActivity())
            dataManager.getIsBackToAllBrands() -> dataManager.mRxBus.post(OpenAllBrandFragment())
            dataManager.getIsBackToBrand() -> dataManager.mRxBus.post(OpenBrandFragment())
            else -> viewState.openAccountFragment()
        }
    }
}
