/*
 * Handles the SMS code step of login. A 200 answer authorizes with the response body and then
 * navigates, and a 422 answer shows each validation error. Resending submits the phone stored in
 * dataManager again and hides the resend control for 30 seconds. After login, return flags in
 * dataManager pick the next screen, either through an RxBus event or by telling the view to open
 * the account screen.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.SmsView
import com.vallaren.md_fashion.utils.OpenAddReviewsActivity
import com.vallaren.md_fashion.utils.OpenAllBrandFragment
import com.vallaren.md_fashion.utils.OpenBasketFragment
import com.vallaren.md_fashion.utils.OpenBrandFragment
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

@InjectViewState
class SmsPresenter : BasePresenter<SmsView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun sendSms(sms: String, type: Int) {
        viewState.showProgressBar(true, type)
        val d = dataManager.sendSms(sms)
                .applySchedulers()
                .map {
                    viewState.showProgressBar(false, type)
                    when (it.code()) {

                        200 -> {
                            // Double quotes are stripped from the raw body text, so a JSON string
                            // body "abc" is passed to authorization as abc; openAccount runs only
                            // after authorization returns.
                            authorization(it.body()?.string().toString().replace("\"", ""))
                            openAccount()
                        }

                        422 -> {
                            // toValidationErrorList turns the 422 response into field errors, and
                            // a null field or message is shown as an empty string.
                            it.toValidationErrorList().forEach {
                                viewState.errorInfo(it.field ?: "", it.message ?: "")
                            }
                        }

                    }


                }.subscribe({}, {
                    // Unlike the status branches, a thrown error is also shown to the view, as a
                    // message with no field name.
                    viewState.showProgressBar(false, type)
                    viewState.errorInfo("", it.message ?: "")
                })
        addToUndisposable(d)
    }

    fun showInfo() {
        val phone = dataManager.phone
        viewState.showInfo(phone)
    }

    fun resendSms() {
        // Reuses sendPhone with the stored phone, so the resend shows and hides progress the same
        // way as the first send.
        sendPhone(dataManager.phone, 1)
        viewState.showTvSendSms(false)
        // The resend control comes back after 30 seconds, and also if the timer errors, so an
        // error does not leave it hidden.
        val s = Single.timer(30, TimeUnit.SECONDS)
                .applySchedulers()
                .subscribe({
                    viewState.showTvSendSms(true)
                }, {
                    viewState.showTvSendSms(true)
                })
        addToUndisposable(s)
    }

    fun sendPhone(phone: String, type: Int) {
        viewState.showProgressBar(true, type)
        // Both outcomes only hide progress; the view gets no separate success or failure signal.
        val d = dataManager.sendPhone(phone)
                .applySchedulers()
                .subscribe({

                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(d)
    }


    fun setShowKeyBoard() {
        dataManager.mRxBus.post(ShowKeyBoard())
    }

    /**
     * The flags are checked in a fixed order and only the first true one acts. For example, with
     * isBackToBasket and isBackToBrand both true, only OpenBasketFragment is posted. When no flag
     * is true, the view opens the account screen itself.
     */
    private fun openAccount() {
        if (dataManager.isBackToBasket){
            dataManager.mRxBus.post(OpenBasketFragment(true))
        }
        else if(dataManager.isBackProductCard){
            dataManager.mRxBus.post(OpenAddReviewsActivity(false))
        }
        else if(dataManager.isBackToAllBrands){
            dataManager.mRxBus.post(OpenAllBrandFragment())
        }
        else if (dataManager.isBackToBrand){
            dataManager.mRxBus.post(OpenBrandFragment())
        }
        else {
            viewState.openAccountFragment()
        }
    }

}
