/*
 * Loads a user's detailed order from the data manager's cached source and shows it, with the
 * progress indicator for the given type shown around the request. The loaded response is kept so
 * that a later tap on a product position can be resolved. openProductFragment does nothing until
 * getUserHistoryDetailed has succeeded at least once.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse
import com.vallaren.md_fashion.feature.main.views.OrderDetailedView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class OrderDetailedPresenter: BasePresenter<OrderDetailedView>() {
    /**
     * Null until the first successful load; a later failed load keeps the previous result.
     */
    private var userDetailedHistoryResponse: UserDetailedHistoryResponse? = null

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getUserHistoryDetailed(id: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.getCacheUserHistoryDetailed(id)
                .applySchedulers()
                .subscribe(
                    { result ->
                        viewState.showInfo(result)
                        userDetailedHistoryResponse = result
                        viewState.showProgressBar(false, type)
                    },
                    {
                        // Errors only hide the progress bar; the view is not told what failed.
                        viewState.showProgressBar(false, type)
                    }
                )
        )
    }

    fun openProductFragment(pos: Int) {
        if (userDetailedHistoryResponse != null) {
            // pos must be a valid index into products, since an out-of-range position throws here.
            val id = userDetailedHistoryResponse!!.products[pos].productId
            val imageUrl = userDetailedHistoryResponse!!.products[pos].imageUrl
            // A missing image URL is passed on as an empty string.
            viewState.openProductFragment(id, imageUrl ?: "")
        }
    }
}
