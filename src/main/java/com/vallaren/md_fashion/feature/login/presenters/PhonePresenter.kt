/*
 * Drives the phone-entry login step. Each send method adds "+38" to the entered digits, shows a
 * progress indicator, calls the data manager and routes the reply by HTTP status. A 202 stores the
 * full number and opens either a registration screen with the returned code (when autoSignup is
 * set) or the SMS or call confirmation screen. A 422 shows the field and message from the
 * validation body. inject also subscribes to ShowKeyBoard bus events, and every subscription goes
 * to addToUndisposable.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.PhoneView
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toPhoneResponseObject
import com.vallaren.md_fashion.utils.extensions.toPhoneValidationError
import com.vallaren.md_fashion.utils.extensions.toValidationError
import moxy.InjectViewState

@InjectViewState
class PhonePresenter : BasePresenter<PhoneView>() {

    override fun inject() {
        App.appComponent.inject(this)
        subscribeShowKeyboard()
    }

    fun sendPhone(phone: String, type: Int) {
        // Callers pass only the local digits, so "501234567" becomes "+38501234567".
        val pone = "+38$phone"
        // type is passed through unchanged to each showProgressBar call in this method.
        viewState.showProgressBar(true, type)
        val disposable =
            dataManager
                .sendPhone(pone)
                .applySchedulers()
                .map {
                    // Hidden before the status is checked, so the indicator goes off for every
                    // status code, including ones not handled below.
                    viewState.showProgressBar(false, type)
                    when (it.code()) {
                        202 -> {
                            // Only a 202 stores the prefixed number in dataManager.phone.
                            dataManager.phone = pone
                            // "phoneOk" with an empty message is what errorInfo receives on
                            // success.
                            viewState.errorInfo("phoneOk", "")
                            val response = it.toPhoneResponseObject()
                            response?.let {
                                // A missing autoSignup counts as false and a missing code as
                                // empty; if toPhoneResponseObject returns null, no screen is
                                // opened.
                                val autoSignup = response.autoSignup ?: false
                                val code = response.code ?: ""
                                if (autoSignup) {
                                    viewState.openRegistrationPhoneSmsBpmFragment(code, true)
                                } else {
                                    viewState.openSmsFragment()
                                }
                            }
                        }
                        // Here the raw input without the "+38" prefix is stored as the
                        // registration phone.
                        422 -> {
                            // Only the phone is passed; the other registration fields keep their defaults
                            dataManager.setRegistrationInfo(
                                phone = phone
                            )
                            // If the error body yields null, nothing is shown to the user.
                            val response = it.toPhoneValidationError()
                            response?.let {
                                val field = response.field ?: ""
                                val message = response.message ?: ""
                                viewState.errorInfo(field, message)
                            }
                        }
                    }
                    // The response passes through unchanged; all handling happens in this map,
                    // which is why the success callback is empty.
                    it
                }
                .subscribe({
                }, {
                    // On a stream error only the indicator is hidden; no message reaches the view.
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }

    /**
     * Follows the same flow as sendPhone but for voice-call confirmation. A 202 opens the call
     * screens, and a 422 stores no registration info and parses with toValidationError.
     */
    fun sendPhoneCall(phone: String, type: Int) {
        val pone = "+38$phone"
        viewState.showProgressBar(true, type)
        val disposable =
            dataManager.sendPhoneCall(pone)
                .applySchedulers()
                .map { response ->
                    viewState.showProgressBar(false, type)
                    when (response.code()) {
                        202 -> {
                            dataManager.phone = pone
                            viewState.errorInfo("phoneOk", "")
                            val phoneResponse = response.toPhoneResponseObject()
                            phoneResponse?.let {
                                val autoSignup = phoneResponse.autoSignup ?: false
                                val code = phoneResponse.code ?: ""
                                if (autoSignup) {
                                    viewState.openRegistrationPhoneCallFragment(code, true)
                                } else {
                                    viewState.openCallFragment()
                                }

                            }
                        }
                        422 -> {
                            val responseError = response.toValidationError()
                            responseError?.let {
                                viewState.errorInfo(
                                    it.field ?: "",
                                    it.message ?: ""
                                )
                            }
                        }
                    }
                    response
                }.subscribe({}, {
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }


    /**
     * Called from inject, so from then on each ShowKeyBoard event asks the view to show the
     * keyboard; errors are swallowed by the empty handler.
     */
    private fun subscribeShowKeyboard() {
        val disposable =
            dataManager.mRxBus
                .filteredFlowable(ShowKeyBoard::class.java)
                .applySchedulers()
                .subscribe({
                    viewState.showKeyBord()
                }, {})
        addToUndisposable(disposable)
    }
}
