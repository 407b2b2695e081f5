/*
 * Drives the screen shown when the viewing history is empty, using the same flow as the
 * empty-favorites screen but without its favorites check. updateInfo always starts the
 * recommendation request keyed by the last product id. That call also starts loading viewed
 * products, either from the server when a token is stored or by ids from the local product
 * history. Each request hides the progress bar for the caller's type on success, on a null result
 * and on failure.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.productCard.mapToProductWidget
import com.vallaren.md_fashion.feature.main.views.EmptyHistoryView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class EmptyHistoryPresenter : BasePresenter<EmptyHistoryView>() {

    override fun inject() {
        App.appComponent.inject(this)
        // Progress for type 1 is hidden right after injection, before any request.
        viewState.showProgressBar(false, 1)
    }

    fun getProductRecommendation(type: Int) {
        val disposable =
            dataManager
                .getProductRecommendationCache(dataManager.getLastProductId())
                .applySchedulers()
                .subscribe(
                    { response ->

                        response?.let {

                            viewState.showRvRecommendationProduct(response)
                        }
                        viewState.showProgressBar(false, type)

                    }, {
                        viewState.showProgressBar(false, type)
                    })
        disposable.addToUndisposable()

        // Started without waiting for recommendations, so the two requests run side by side.
        showUserViewedProduct(type)
    }

    private fun showUserViewedProduct(type: Int) {

        if (dataManager.getToken() != "") {
            getUserViewedProducts(type)
        }
        else
        {
            getProductFromId(type)
        }

    }

    private fun getUserViewedProducts(type: Int) {

        val disposable =
            dataManager
                .getUserViewedProductsCache()
                .applySchedulers()
                .subscribe(
                    { response ->

                        response?.let {

                            viewState.showRvUserViewedProducts(response)
                        }
                        viewState.showProgressBar(false, type)

                    }, {
                        viewState.showProgressBar(false, type)
                    })
        disposable.addToUndisposable()
    }

    fun updateInfo(type: Int) {
        getProductRecommendation(type)
    }

    private fun getProductFromId(type: Int) {

        // At most 12 ids are taken from the local history and comma-joined; for example [3, 8]
        // becomes "3,8".
        val productIdString = dataManager.getProductHistoryProductIdListDb()
            .take(12)
            .joinToString(",")

        val disposable =
            dataManager
                .getUserProductFromIdCache(productIdString)
                .applySchedulers()
                .subscribe(
                    { response ->

                        response?.let {

                            // Each product is mapped to a widget, matching what
                            // getUserViewedProducts passes to the same view method.
                            viewState.showRvUserViewedProducts(response.map { product ->
                                product.mapToProductWidget()})
                        }
                        viewState.showProgressBar(false, type)

                    }, {
                        viewState.showProgressBar(false, type)
                    })
        disposable.addToUndisposable()
    }

    override fun destroyView(view: EmptyHistoryView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
