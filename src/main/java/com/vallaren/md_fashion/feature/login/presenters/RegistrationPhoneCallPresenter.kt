/*
 * Runs the phone-call verification step of registration: sendPhoneCall asks the backend to call a
 * number, and validateCall checks the entered code against the stored phone. dataManager.phone is
 * the shared state; only a 202 reply to sendPhoneCall writes it, and validateCall, callAgain,
 * showPhoneInfo and getPhone all read it, so a call must have been sent first. Each Rx chain is
 * handed to addToUndisposable, and its progress indicator is always hidden on both success and
 * error.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneCallView
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toRegistrationPhoneBpmResponseObject
import com.vallaren.md_fashion.utils.extensions.toValidateSmsBpmErrorResponseObject
import com.vallaren.md_fashion.utils.extensions.toValidateSmsBpmResponseObject

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

@InjectViewState
class RegistrationPhoneCallPresenter : BasePresenter<RegistrationPhoneCallView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * The type argument is passed through unchanged to both showProgressBar calls so the view can
     * tell which indicator to toggle. The response is handled in map and the success callback is
     * empty.
     */
    fun validateCall(phoneCode: String,code:String,type:Int) {
        viewState.showProgressBar(true,type)
        addToUndisposable(dataManager.validateCall(dataManager.phone,phoneCode,code)
            .applySchedulers()
            .map {
                viewState.showProgressBar(false,type)
                // Example: a 422 reply is parsed as an error body and shown under the "callError"
                // key. A 201 opens the next screen, and any other status only hides the progress
                // bar.
                when (it.code()) {
                    422 -> {
                        it.toValidateSmsBpmErrorResponseObject()?.run {
                            viewState.errorInfo("callError",message)
                        }
                    }

                    201->{

                        it.toValidateSmsBpmResponseObject()?.run {
                            // A null isNotActivated falls to the else branch just as false does.
                            // The trailing Unit gives both branches the same type.
                            when(isNotActivated){
                                 true->{viewState.openUpdateEmailForm(dataManager.phone)
                                        Unit
                                 }
                                else->{
                                    // Each null field is replaced with an empty string, so the
                                    // view always receives non-null values. For example, a missing
                                    // birthday arrives as "", and gender is converted with
                                    // toString.
                                    viewState.openRegistrationUserInfoBpmFragment(birthday?:"",city?:"", email?:"", firstName?:"", gender?.toString()?:"", lastName?:"", middleName?:"")
                                    Unit
                                }
                            }}
                  }}
                it
            }
            .subscribe({},{
                // A failed request only hides the progress bar; no error message is shown.
                viewState.showProgressBar(false,type)}))
    }

    fun showPhoneInfo(){
        viewState.showPhoneInfo(dataManager.phone)
    }

    /**
     * This resends with type 1 and hides the call-again label. A 30-second timer then shows the
     * label again, whether the timer completes or errors.
     */
    fun callAgain(){
        sendPhoneCall(dataManager.phone,1)
        viewState.showTvPhoneCall(false)
        addToUndisposable(
            Single.timer(30,TimeUnit.SECONDS)
                .applySchedulers()
            .subscribe({
                viewState.showTvPhoneCall(true)
            },{viewState.showTvPhoneCall(true)}))
    }

    /**
     * Only status 202 is treated as success. In that case the phone is stored and the returned
     * code is passed to the view. Any other status leaves the previously stored phone untouched.
     */
    fun sendPhoneCall(phone: String,type:Int) {
        viewState.showProgressBar(true,type)
        addToUndisposable(dataManager.sendPhoneBmpCall(phone)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false,type)
                when (it?.code()) {
                    202 -> {
                        it?.toRegistrationPhoneBpmResponseObject()?.run {
                            dataManager.phone = phone
                            viewState.setCallCode(code)
                        }
                    }
                }
            },{
                viewState.showProgressBar(false,type)}))
    }

    fun getPhone()=dataManager.phone

    /**
     * Posts a ShowKeyBoard event on the shared RxBus for whichever subscriber opens the keyboard.
     */
    fun setShowKeyBoard(){
        dataManager.mRxBus.post(ShowKeyBoard())}
}
