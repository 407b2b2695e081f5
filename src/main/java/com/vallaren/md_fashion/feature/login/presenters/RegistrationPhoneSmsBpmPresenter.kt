/*
 * Runs SMS verification for registration: sendPhone requests an SMS for a number, and
 * validateSmsBpm checks the entered SMS together with the code against the stored phone. Only a
 * 200 reply to sendPhone writes dataManager.phone, which is the shared state. validateSmsBpm,
 * resendSms, showPhoneInfo and getPhone all read it, so a send must succeed first. Subscriptions
 * go to addToUndisposable, and the progress indicator is hidden on both success and error.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneSmsBpmView
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toRegistrationPhoneBpmResponseObject
import com.vallaren.md_fashion.utils.extensions.toValidateSmsBpmErrorResponseObject
import com.vallaren.md_fashion.utils.extensions.toValidateSmsBpmResponseObject

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

@InjectViewState
class RegistrationPhoneSmsBpmPresenter : BasePresenter<RegistrationPhoneSmsBpmView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * The progress bar is hidden in map before the branch on the status code. A 422 reply shows
     * the parsed message under "smsError". A 201 reply routes to the next screen, and any other
     * status changes nothing else.
     */
    fun validateSmsBpm(sms: String,code:String,type:Int) {
        viewState.showProgressBar(true,type)
        addToUndisposable(dataManager.validateSmsBpm(dataManager.phone,sms,code)
            .applySchedulers()
            .map {
                viewState.showProgressBar(false,type)
                when (it.code()) {
                    422 -> {
                        it.toValidateSmsBpmErrorResponseObject()?.run {
                            viewState.errorInfo("smsError",message)
                        }
                    }

                    201->{

                        it.toValidateSmsBpmResponseObject()?.run {
                            // Both false and null go to the else branch, which opens the user-info
                            // form. The trailing Unit values give the branches one type.
                            when(isNotActivated){
                                true->{viewState.openUpdateEmailForm(dataManager.phone)
                                    Unit
                                }
                                else->{
                                    // Null fields arrive as empty strings. For example, a missing
                                    // city is passed as "", and gender is converted with toString.
                                    viewState.openRegistrationUserInfoBpmFragment(birthday?:"",city?:"", email?:"", firstName?:"", gender?.toString()?:"", lastName?:"", middleName?:"")
                                    Unit
                                }
                            }}
                    }}
                it
            }
            .subscribe({},{
                viewState.showProgressBar(false,type)
                // Unlike the 422 path, a failed request shows a fixed string resource under the
                // same "smsError" key.
                viewState.errorInfo("smsError",context.getString(R.string.add_reviews_text9))}))
    }

    fun showPhoneInfo(){
        viewState.showPhoneInfo(dataManager.phone)
    }

    /**
     * Resends the SMS with type 1 and hides the resend label. After 30 seconds the label is shown
     * again, on both the timer's success and error paths.
     */
    fun resendSms(){
        sendPhone(dataManager.phone,1)
        viewState.showTvSendSms(false)
        addToUndisposable(
            Single.timer(30,TimeUnit.SECONDS)
                .applySchedulers()
                .subscribe({
                    viewState.showTvSendSms(true)
                },{viewState.showTvSendSms(true)}))
    }

    /**
     * Only status 200 stores the phone and passes the returned code to setSmsCode. Other statuses
     * only hide the progress bar.
     */
    fun sendPhone(phone: String, type:Int) {
        viewState.showProgressBar(true,type)
        addToUndisposable(dataManager.sendPhoneBpm(phone)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false,type)
                when (it?.code()) {
                    200 -> {
                        it?.toRegistrationPhoneBpmResponseObject()?.run {
                            dataManager.phone = phone
                            viewState.setSmsCode(code)
                        }
                    }
                }
            },{
                viewState.showProgressBar(false,type)}))
    }

    fun getPhone()=dataManager.phone

    fun setShowKeyBoard(){
        dataManager.mRxBus.post(ShowKeyBoard())}
}
