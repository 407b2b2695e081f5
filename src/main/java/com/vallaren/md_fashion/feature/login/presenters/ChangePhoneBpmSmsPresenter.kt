/*
 * Runs the SMS confirmation step of the Bpm phone change: it validates the entered SMS and code
 * against the phone stored in dataManager, and can resend the SMS to that phone. A 200 with a body
 * opens the confirmation screen, while a 422 shows the server message under the errorSms key. It
 * also posts favourite-sync and keyboard events on the bus and reads or writes the change-phone
 * flag.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.ValidateSmsBpmErrorResponse
import com.vallaren.md_fashion.feature.login.views.ChangePhoneBpmSmsView
import com.vallaren.md_fashion.utils.SetProductFavoriteDbApi
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

@InjectViewState
class ChangePhoneBpmSmsPresenter : BasePresenter<ChangePhoneBpmSmsView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * Validates against the phone saved in dataManager, so that phone must be stored before this
     * runs; the progress bar hides before the status is checked.
     */
    fun validateSmsBpm(sms: String, code: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
                dataManager.validateSmsBpmAccount(dataManager.getPhone(),sms, code)
                        .applySchedulers()
                        .map {
                            viewState.showProgressBar(false, type)
                            val gson = GsonBuilder().create()
                            if (it.code() == 200 && it.body() != null) {
                                viewState.openConfirmChangePhoneBpmFragment()
                            } else if (it.code() == 422) {
                                val body = it.errorBody()!!
                                val response =
                                    gson.fromJson(body.string(), ValidateSmsBpmErrorResponse::class.java)
                                viewState.errorInfo("errorSms", response.message)
                            }
                        }
                        .subscribe({}, { viewState.showProgressBar(false, type) })
        )
    }
    fun showInfo() {
        viewState.showInfo(dataManager.getPhone())
    }
    /**
     * Sends the SMS again to the stored phone with type 1, hides the resend text and re-shows it
     * after 30 seconds whether the timer succeeds or fails.
     */
    fun resendSms() {
        dataManager.getPhone().let { sendPhone(it, 1) }
        viewState.showTvSendSms(false)
        addToUndisposable(Single
            .timer(30, TimeUnit.SECONDS)
            .applySchedulers()
            .subscribe(
                { viewState.showTvSendSms(true) },
                {
                    viewState.showTvSendSms(true)
                }
            )
        )
    }

    /**
     * Reuses sendPhoneBpmAccount, the same request that started this step, and ignores the
     * response apart from hiding the progress bar.
     */
    fun sendPhone(phone: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.sendPhoneBpmAccount(phone)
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

    fun setProductFavoriteDbApi() {
        dataManager.mRxBus.post(SetProductFavoriteDbApi())
    }
    fun setShowKeyBoard() {
        dataManager.mRxBus.post(ShowKeyBoard())
    }

    fun setIsChangePhoneBpm(isChange: Boolean)  {
        dataManager.setIsChangePhoneBpm(isChange)
    }

    fun getIsChangePhoneBpm():Boolean {
        return dataManager.getIsChangePhoneBpm()
    }
}
