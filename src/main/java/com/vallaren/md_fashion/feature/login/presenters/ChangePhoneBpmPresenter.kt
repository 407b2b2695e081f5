/*
 * Handles entry of a new phone number for the Bpm account change: it posts the number, and on
 * success saves it and opens the SMS step with the returned code. A 422 whose message contains
 * either of two fixed phrases opens the phone-error screen, and any other 422 message is shown as
 * text. It also relays ShowKeyBoard bus events to the view and reads or writes the change-phone
 * flag in dataManager.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistrationPhoneBpmErrorResponse
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.RegistrationPhoneBpmResponse
import com.vallaren.md_fashion.feature.login.views.ChangePhoneBpmView
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class ChangePhoneBpmPresenter : BasePresenter<ChangePhoneBpmView>() {

    override  fun inject() {
        App.appComponent.inject(this)
        // Subscribed during inject so ShowKeyBoard posts, such as those from
        // CallPresenter.setShowKeyBoard and ChangePhoneBpmSmsPresenter.setShowKeyBoard, reach this
        // view for the presenter's whole life.
        subscribeShowKeybord()
    }

    fun sendPhoneBpm(phone: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
                dataManager.sendPhoneBpmAccount(phone)
                        .applySchedulers()
                        .map {
                            viewState.showProgressBar(false, type)
                            val gson = GsonBuilder().create()
                            // Statuses other than 200 with a body and 422 only hide the progress
                            // bar.
                            if (it.code() == 200 && it.body() != null) {
                                // Stored before navigating because the SMS step reads the phone
                                // back through dataManager.getPhone when validating.
                                dataManager.setPhone(phone)
                                val response = gson.fromJson(it.body()!!.string(), RegistrationPhoneBpmResponse::class.java)
                                viewState.openRegistrationPhoneSmsBpmFragment(response.code)
                            } else if (it.code() == 422) {
                                val body = it.errorBody()!!
                                val response =
                                    gson.fromJson(body.string(), RegistrationPhoneBpmErrorResponse::class.java)
                                // Both phrases lead to the same screen; the match is a substring
                                // test on the server message.
                                if (response.message.contains("привязан к другой учетной записи")) {
                                    viewState.openRegistrationPhoneErrorBpmFragment(phone)
                                }else if (response.message.contains("прив’язаний до іншого облікового запису")){
                                    viewState.openRegistrationPhoneErrorBpmFragment(phone)
                                } else
                                    viewState.errorInfo( response.message)

                            }
                        }
                        .subscribe({}, { viewState.showProgressBar(false, type) })
        )
    }

    fun setIsChangePhoneBpm(isChange: Boolean)  {
        dataManager.setIsChangePhoneBpm(isChange)
    }

    val isChangePhoneBpm: Boolean get() {
        return dataManager.getIsChangePhoneBpm()
    }

    /**
     * Bus errors are swallowed by the empty handler.
     */
    private  fun subscribeShowKeybord() {
        addToUndisposable(
                dataManager.mRxBus.filteredFlowable(ShowKeyBoard::class.java)
                        .applySchedulers()
                        .subscribe(
                                {
                                    viewState.showKeyBord()
                                },
                                {}
                        )
        )
    }
}
