/*
 * Sends a callback request for a phone number and routes the HTTP result to the view. A 200
 * response opens the success screen, and a 422 response is turned into a field and message error.
 * Any other code only hides the progress bar, and a stream error shows a generic dialog.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.chat.CallBackRequest
import com.vallaren.md_fashion.feature.main.views.CallBackView
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toPhoneValidationError
import moxy.InjectViewState

@InjectViewState
class CallBackPresenter : BasePresenter<CallBackView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun sendPhone(phone: String){
        // The "+38" prefix is joined to the digits exactly as entered, with no trimming or
        // validation.
        val phoneRequest = "+38${phone}"
        viewState.errorInfo("infoText", "")
        viewState.showProgressBar(true, 1)

        dataManager.createTask(CallBackRequest(phoneRequest))
            .applySchedulers()
            .map {
                viewState.showProgressBar(false, 1)

                when(it.code()){
                    200 -> viewState.openSuccess()
                    // If the body cannot be parsed into a validation error, apply is skipped and
                    // nothing is shown.
                    422 -> it.toPhoneValidationError()?.apply {
                        viewState.errorInfo(field ?: "", message ?: "")
                    }
                }
                it
            }.subscribe({}, {
                viewState.showProgressBar(false, 1)
                viewState.showDialogError(context.getString(R.string.add_reviews_text9))
            }).addToUndisposable()
    }

    fun showPhoneNumber(){
        viewState.showPhoneNumber(dataManager.phoneBpm)
    }
}
