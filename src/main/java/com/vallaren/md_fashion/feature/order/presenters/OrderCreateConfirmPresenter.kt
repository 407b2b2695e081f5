/*
 * Loads recommended products for dataManager.lastProductId on the order confirmation screen and
 * hands them to the view. updateInfo only forwards to getProductPopular, and the type argument
 * just tells the view which progress indicator to toggle.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.order.views.OrderCreateConfirmView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class OrderCreateConfirmPresenter: BasePresenter<OrderCreateConfirmView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun updateInfo(type: Int) {
        getProductPopular(type)
    }

    fun getProductPopular(type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.getProductRecommendationCache(dataManager.lastProductId)
                .applySchedulers()
                .subscribe({
                    // A null result skips the list update, but the progress bar is hidden on
                    // success and on error alike.
                    if (it != null) {
                        viewState.showRvRecommendationProduct(it)
                    }
                    viewState.showProgressBar(false, type)
                },{
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }
}
