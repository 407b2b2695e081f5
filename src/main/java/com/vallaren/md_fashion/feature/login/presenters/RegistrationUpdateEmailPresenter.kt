/*
 * Submits an email for a phone number during registration. On success it moves on to the
 * confirm-send screen. A 422 validation error is shown against its field, and any other failure
 * only hides the progress bar.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationUpdateEmailView
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toValidationError

import moxy.InjectViewState

@InjectViewState
class RegistrationUpdateEmailPresenter : BasePresenter<RegistrationUpdateEmailView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * Passes email first and phone second to updateRegistrationEmail. Any successful status opens
     * the confirmation with the same email.
     */
    fun recoverPassword(phone: String, email: String,type:Int) {
        viewState.showProgressBar(true,type)
        addToUndisposable(dataManager.updateRegistrationEmail( email,phone)
            .applySchedulers()
            .map {
                viewState.showProgressBar(false,type)
                when(it.isSuccessful){

                    true->{
                        viewState.openConfirmSendEmailFragment(email)

                    }
                    else->{
                        // For a 422 reply, a null field or message is replaced with "" before
                        // errorInfo is called. Other unsuccessful codes show nothing.
                        when(it.code()){
                            422->{
                                it.toValidationError()?.run {
                                    viewState.errorInfo(field?:"",message?:"")}}
                        }
                    }
                }
                Unit
            }
            .subscribe({

            },{ viewState.showProgressBar(false,type) }))
    }
}
