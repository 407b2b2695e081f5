/*
 * Drives the user info step of registration. It sends the form fields, plus the phone held in
 * dataManager, to the backend and routes the result to the view. A 201 with a body stores
 * registration data and opens email confirmation, while a 422 body is parsed into per-field
 * errors. dataManager holds the state shared with the other methods, which refill the view or post
 * an RxBus event.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registration.RegistrationResponse
import com.vallaren.md_fashion.feature.login.views.RegistrationUserInfoBpmView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.UpdateScheduleNotificationRegistration
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class RegistrationUserInfoBpmPresenter : BasePresenter<RegistrationUserInfoBpmView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }


    fun registerUserInfoBpm(
            firstName: String,
            middleName: String,
            lastName: String,
            email: String,
            birthday: String,
            city: String,
            gender: String,
            password: String,
            subscribeSignup: String,
            cityId: Int,
            type: Int) {
        // The same type goes to both later showProgressBar(false) calls, so the progress shown
        // here is hidden on success and on error.
        viewState.showProgressBar(true, type)
        // The phone is not a parameter; getPhone reads it from dataManager, so it must already be
        // stored there.
        val d = dataManager.registerUserInfoBpm(firstName,
                middleName,
                lastName,
                getPhone(),
                email,
                birthday,
                city,
                gender,
                password,
                subscribeSignup,
                cityId).applySchedulers()
                .map {


                    // Progress is hidden before the status is checked, so 201, 422 and any other
                    // code all clear it.
                    viewState.showProgressBar(false, type)

                    when {
                        // Success needs status 201 and a non-null body; a 201 without a body falls
                        // through to the empty else branch.
                        it.code() == 201 && (it.body() != null) -> {
                            dataManager.setRegistrationInfo()
                            viewState.openConfirmRegistrationEmailFragment()
                            FirebaseAnalytics.signUpEvent("email")
                        }

                        it.code() == 422 -> {
                            it.errorBody()?.let {
                                // The error body is read as a JSON array of RegistrationResponse,
                                // and each element becomes one errorInfo call, with a null field
                                // or message sent as an empty string.
                                val registrationResponse = GsonBuilder().create().fromJson(it.string(), Array<RegistrationResponse>::class.java)
                                registrationResponse.toList().forEach { registrationErrorResponse ->
                                    viewState.errorInfo(registrationErrorResponse.field ?: "", registrationErrorResponse.message
                                            ?: "")
                                }
                            }
                        }
                        else -> {}
                    }
                }.subscribe({}, {
                    // A thrown error only hides progress; no message reaches the view.
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(d)
    }

    fun setUserRegistrationData() {
        viewState.setUserData(dataManager.registrationFirstName,
                dataManager.registrationLastName,
                dataManager.registrationEmail)

    }

    fun getPhone(): String {
        return dataManager.phone

    }

    /**
     * The flag is set before posting, so an RxBus subscriber handling
     * UpdateScheduleNotificationRegistration already sees it as true.
     */
    fun updateScheduleNotificationRegistration() {
        dataManager.isOpenRegistration = true
        dataManager.mRxBus.post(UpdateScheduleNotificationRegistration())
    }

}
