/*
 * Backs the order-created screen. It shows the order id with the list of order ids from
 * dataManager, and loads recommended products for dataManager.lastProductId through
 * getProductRecommendationCache. updateInfo simply reruns that load, and its type argument selects
 * which progress bar is hidden.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.OrderCreateView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class OrderCreatePresenter : BasePresenter<OrderCreateView>() {

    override fun inject() {
        App.appComponent.inject(this)
        // Hides the progress bar right after injection, before any load starts.
        viewState.showProgressBar(false, 1)
    }

    //----------------------------------------------------------------------------------------

    fun getProductRecommendation(type: Int) {
        addToUndisposable(
            dataManager.getProductRecommendationCache(dataManager.lastProductId)
                .applySchedulers()
                .subscribe({ response ->
                    response?.let {
                        viewState.showRvRecommendationProduct(it)
                    }
                    // The bar is hidden on success, on a null result and on error alike.
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                })
        )
    }

    //----------------------------------------------------------------------------------------

    fun updateInfo(type: Int) {
        getProductRecommendation(type)
    }

    fun showOrderId() {
        // arrayOrdersId is copied into a new mutable list before it reaches the view.
        viewState.showOrderId(dataManager.orderId, dataManager.arrayOrdersId.toMutableList())
    }

    override fun destroyView(view: OrderCreateView) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
