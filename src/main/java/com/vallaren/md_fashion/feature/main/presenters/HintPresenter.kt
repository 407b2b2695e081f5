/*
 * Sends a gift-hint request built from a SKU id and the sender and receiver details, then turns
 * the HTTP status of the response into view commands. Before the call it sends the error reset and
 * shows the progress bar. The progress bar is hidden on every response and on failure.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.hint.HintRequest
import com.vallaren.md_fashion.feature.main.views.HintView
import com.vallaren.md_fashion.utils.UpdateNumberOfHints
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList

import moxy.InjectViewState

@InjectViewState
class HintPresenter : BasePresenter<HintView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun giftHints(skuId: Int, senderName: String, receiverName: String, receiverEmail: String) {

        // Sends the "notError" marker with an empty message before a new attempt, ahead of any
        // field errors from this request.
        viewState.errorInfo("notError", "")

        viewState.showProgressBar(true)

        val disposable =
            dataManager
                .giftHints(
                    HintRequest(
                        skuId, senderName, receiverName, receiverEmail
                    )
                )
                .applySchedulers()
                .subscribe(
                    { response ->
                        viewState.showProgressBar(false)
                        // 201 opens the success screen with 5 and posts UpdateNumberOfHints on the
                        // bus. 422 reports each validation error, sending a null field or message
                        // as empty text. Any other status only hides the progress bar.
                        when (response.code()) {

                            201 -> {

                                viewState.openHintSuccessFragment(5)
                                dataManager.mRxBus.post(UpdateNumberOfHints())
                            }
                            422 -> {
                                response.toValidationErrorList().forEach {

                                    viewState.errorInfo(
                                        it.field ?: "",
                                        it.message ?: ""
                                    )
                                }
                            }

                        }

                    }, {

                        viewState.showProgressBar(false)
                    }
                )
        disposable.addToUndisposable()
    }

    override fun destroyView(view: HintView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
