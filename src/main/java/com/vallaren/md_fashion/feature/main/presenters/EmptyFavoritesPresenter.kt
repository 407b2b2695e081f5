/*
 * Drives the screen shown when favorites are empty. updateInfo checks the favorites count and
 * either opens the favorites list or loads product recommendations, and loading recommendations
 * also loads recently viewed products. Each request goes through dataManager with applySchedulers
 * and is registered with addToUndisposable. A result, a null result or a failure each end by
 * hiding the progress bar for the caller's type. Announcements load separately and keep their own
 * subscription, so a repeat call can hand the earlier one to undisposable.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.productCard.mapToProductWidget
import com.vallaren.md_fashion.feature.main.views.EmptyFavoritesView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class EmptyFavoritesPresenter : BasePresenter<EmptyFavoritesView>() {

    /**
     * Holds the latest announcement subscription so that getAnnouncement can pass it to
     * undisposable before replacing it.
     */
    private var disposableAnnouncement: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        // Hides the progress bar for type 1 as soon as injection finishes, before any request
        // runs.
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

        // Runs right after the recommendation request starts, not after it finishes. Both requests
        // are in flight together, and whichever ends first hides the progress bar.
        showUserViewedProduct(type)
    }

    private fun showUserViewedProduct(type: Int) {

        // A stored, non-empty token selects the server's viewed-products list; otherwise the ids
        // kept in the local history are used.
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

        // Authorized users get recommendations right away, whatever the favorites count turns out
        // to be.
        if (dataManager.isUserAuthorization()) {

            getProductRecommendation(type)
        }

        val disposable =
            dataManager
                .getFavoritesCount()
                .applySchedulers()
                .subscribe(
                    { response ->

                        response?.let {

                            // A null count counts as 0, so it leads to recommendations; a count of
                            // 3, for example, opens the favorites list.
                            if ((response.count ?: 0) > 0) {
                                viewState.openFavoriteApiFragment()
                            } else {
                                getProductRecommendation(type)
                            }
                        }

                    }, {
                        if (!dataManager.isUserAuthorization()) {
                            getProductRecommendation(type)
                        }
                    })
        // An error from the count request loads recommendations for users who are not authorized.
        disposable.addToUndisposable()
    }

    fun getAnnouncement() {
        undisposable(disposableAnnouncement)
        // Read once before the request, so the flag passed to the view is the value at call time.
        val announcementHidden = dataManager.getAnnouncementHidden()
        val disposable = dataManager
            .getAnnouncementCache()
            .applySchedulers()
            .subscribe({
                it?.let {
                    viewState.showRvAnnouncement(it, announcementHidden)
                }
            }, {
                viewState.showProgressBar(false)
            })
        disposableAnnouncement = disposable
        disposable.addToUndisposable()
    }

    private fun getProductFromId(type: Int) {

        // Only the first 12 history ids are sent, comma-joined: ids 5, 9 and 14 become "5,9,14".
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

                            // Mapped to widgets so the view gets the same type as from
                            // getUserViewedProducts.
                            viewState.showRvUserViewedProducts(response.map { product ->
                                product.mapToProductWidget()})
                        }
                        viewState.showProgressBar(false, type)

                    }, {
                        viewState.showProgressBar(false, type)
                    })
        disposable.addToUndisposable()
    }

    override fun destroyView(view: EmptyFavoritesView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
