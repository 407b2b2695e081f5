/*
 * Loads pages of the user's history and a payment message, switching the view's progress bar on
 * before each request and off after it. Each successful page is appended to one shared list, and
 * the whole accumulated list is sent to the view each time.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userHistory.UserHistoryResponse
import com.vallaren.md_fashion.feature.main.views.HistoryView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class HistoryPresenter : BasePresenter<HistoryView>() {

    /**
     * Null until the first page arrives, after which it holds that first response. Later pages are
     * added to it in the order they arrive, so pages of 10 and then 5 items give 15.
     */
    var list: ArrayList<UserHistoryResponse>? =
        null

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getUserHistory(page: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.getUserHistory(page)
                .applySchedulers()
                .subscribe({ response ->

                    list = list?.apply {
                        addAll(response)
                    } ?: response

                    viewState.showRvHistory(list!!)
                    viewState.showProgressBar(false, type)
                }, {
                    // A failed page only hides the progress bar and leaves the list unchanged.
                    viewState.showProgressBar(false, type)
                })
        )
    }

    fun getPaymentMessage(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.getPaymentMessage()
                .applySchedulers()
                .subscribe({ response ->
                    response.message?.let {message ->
                        viewState.showPaymentMessage(message)
                    }
                    // If the message is null, nothing is shown, but the progress bar is still
                    // hidden.
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                })
        )
    }

    override fun destroyView(view: HistoryView?) {
        super.destroyView(view)
        // Asks the runtime for garbage collection after the view is destroyed.
        Runtime.getRuntime().gc()
    }
}
