/*
 * Loads one history entry by id through the data manager's cached call, shows it on the view, and
 * keeps the response. openProductFragment reads that stored response, so it does nothing until
 * getUserHistoryDetailed has succeeded at least once.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse
import com.vallaren.md_fashion.feature.main.views.HistoryDetailedView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class HistoryDetailedPresenter : BasePresenter<HistoryDetailedView>() {

    private var userDetailedHistoryResponse: UserDetailedHistoryResponse? = null

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * type is passed back unchanged with each showProgressBar call. On error the progress bar is
     * hidden and the fragment is closed, and any previously stored response is kept.
     */
    fun getUserHistoryDetailed(id: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.getCacheUserHistoryDetailed(id)
                .applySchedulers()
                .subscribe({ response ->
                    viewState.showInfo(response)
                    userDetailedHistoryResponse = response
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                    viewState.closeFragment()
                })
        )
    }

    fun openProductFragment(pos: Int) {
        // A null product list or an index outside the list does nothing. A null image URL is sent
        // as an empty string.
        userDetailedHistoryResponse?.products?.getOrNull(pos)?.let {product ->
            viewState.openProductFragment(
                product.productId,
                product.imageUrl ?: ""
            )
        }
    }
}
