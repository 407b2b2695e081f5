/*
 * Runs the change-password screen. changePassword shows a progress bar, sends the old and new
 * password through dataManager, and acts on the HTTP status of the reply. On 204 it turns saving
 * back on and calls openAccountFragment, which opens the account screen after a two-second timer.
 * On 422 it turns the error body into field and message pairs for the view. Both subscriptions are
 * passed to addToUndisposable.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registration.RegistrationResponse
import com.vallaren.md_fashion.feature.main.views.ChangePasswordView
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.Single
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class ChangePasswordPresenter : BasePresenter<ChangePasswordView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun changePassword(oldPass: String, pass: String, type : Int) {
        viewState.showProgressBar(true, type)
        // Saving stays off unless the reply is 204, so after a 422 or any other status it is not
        // turned back on here.
        viewState.showSave(false)
        addToUndisposable(
            dataManager.changePassword(oldPass, pass)
                .applySchedulers()
                .map {
                    viewState.showProgressBar(false, type)
                    // 204 is the only success case. A status other than 204 or 422 only hides the
                    // progress bar.
                    if (it.code() == 204){
                        viewState.showSave(true)
                        openAccountFragment()
                    } else if (it.code() == 422){
                        it.errorBody()?.let{ body ->
                            val gson = GsonBuilder().create()
                            val result: Array<RegistrationResponse> =
                                gson.fromJson(body.string(), Array<RegistrationResponse>::class.java)
                            result.toList().forEach { registrationResponse ->
                                viewState.errorInfo(
                                    registrationResponse.field ?: "",
                                    registrationResponse.message ?: ""
                                )
                            }
                        }
                    }
                }.subscribe(
                    {

                    },
                    {
                        // Network errors and exceptions thrown inside map, such as a Gson parse
                        // failure, end here and show an error dialog with empty text.
                        viewState.showProgressBar(false, type)
                        viewState.showDialogError("")
                    }
                )
        )
    }

    fun openAccountFragment(){
        addToUndisposable(
            Single.timer(2000, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribe(
                    {
                        viewState.openAccountFragment()
                    },
                    {
                    }
                )
        )
    }
}
