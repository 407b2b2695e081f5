/*
 * Drives the empty-basket screen: it checks the cart and, if items exist, sends the view to the
 * basket; otherwise it loads recommended products and a viewed-products list to fill the page.
 * Viewed products come from the account's history when a token is set, or otherwise from the first
 * 12 ids of the local product history. Every subscription goes through addToUndisposable. A bus
 * listener started in inject switches the view to its go-to-favorites button whenever
 * UpdateFavoriteViewInBasket is posted.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.productCard.mapToProductWidget
import com.vallaren.md_fashion.feature.main.views.EmptyBasketView
import com.vallaren.md_fashion.utils.UpdateFavoriteViewInBasket
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class EmptyBasketPresenter : BasePresenter<EmptyBasketView>() {

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
        updateFavoriteViewInBasket()
    }


    /**
     * Each of the two loads started here hides the progress bar for type when it finishes or
     * fails, so the one that ends last leaves it hidden.
     */
    fun getProductRecommendation(type: Int) {
        val disposable = dataManager.getProductRecommendationCache(dataManager.lastProductId)
            .applySchedulers()
            .subscribe({ res ->
                res?.let {
                    viewState.showRvRecommendationProduct(res)
                }
                viewState.showProgressBar(false, type)
            },
                {
                    viewState.showProgressBar(false, type)
                }
            )
        addToUndisposable(disposable)
        showUserViewedProduct(type)
    }

    private fun showUserViewedProduct(type: Int) {
        // A non-empty token selects the account's viewed-products source; an empty one falls back
        // to the local history ids.
        if (dataManager.token != "") {
            getUserViewedProducts(type)
        } else {
            getProductFromId(type)
        }
    }

    private fun getUserViewedProducts(type: Int) {
        val disposable = dataManager.userViewedProductsCache
            .applySchedulers()
            .subscribe({ res ->
                res?.let{
                    viewState.showRvUserViewedProducts(res)
                }
                viewState.showProgressBar(false, type)
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    fun updateInfo(type: Int) {
        // For an authorized user, recommendations load straight away and load again if the cart
        // turns out empty, so that path calls getProductRecommendation twice.
        if (dataManager.isUserAuthorization()) {
            getProductRecommendation(type)
        }

        val disposable = dataManager.getCartItems()
            .applySchedulers()
            .subscribe({ cartItemList ->
                if (cartItemList != null) {
                    // A null list changes nothing, and an error is ignored, so in both cases there
                    // is no navigation and no recommendation load.
                    if (cartItemList.isNotEmpty()) {
                        viewState.openBasketFragment()
                    } else {
                        getProductRecommendation(type)
                    }
                }
            },
                {
                })
        addToUndisposable(disposable)
    }

    private fun getProductFromId(type: Int) {
        // Example: history ids 5, 9 and 3 become the string "5,9,3"; any id past the twelfth is
        // dropped.
        val productIds =  dataManager.productHistoryProductIdListDb.take(12).joinToString(",")
        val disposable = dataManager.getUserProductFromIdCache(productIds)
            .applySchedulers()
            .subscribe({ res ->
                if (res != null) {
                    val product = res.map { it.mapToProductWidget() }
                    viewState.showRvUserViewedProducts(product)
                }

                viewState.showProgressBar(false, type)
            },
            {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    override fun destroyView(view: EmptyBasketView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

    private fun updateFavoriteViewInBasket() {
        val disposable = dataManager.mRxBus.filteredFlowable(UpdateFavoriteViewInBasket::class.java)
            .applySchedulers()
            .subscribe(
                {
                    viewState.showButtonGoFavorite()
                },
                { })
        addToUndisposable(disposable)
    }
}
