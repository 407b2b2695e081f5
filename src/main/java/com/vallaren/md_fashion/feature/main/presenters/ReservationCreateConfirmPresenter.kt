/*
 * Backs the reservation confirmation screen by reading the saved reservation details and cached
 * product recommendations from dataManager and passing them to the view. dataManager holds all the
 * state: showOrderId reads the reservation id, name and info, and destroyView blanks those same
 * three fields. showOrderId must therefore run before the view is destroyed, or it shows empty
 * strings.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.ReservationCreateConfirmView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class ReservationCreateConfirmPresenter : BasePresenter<ReservationCreateConfirmView>() {

    override fun inject() {
        App.appComponent.inject(this)
        // Hides the progress indicator with type 1 right after injection, so the screen opens
        // without a spinner.
        viewState.showProgressBar(false, 1)
    }

    // get product recommendation
    fun getProductRecommendation(type: Int) {
        // Recommendations are looked up by dataManager.lastProductId. The spinner is hidden with
        // the caller's type on success and on error, and a null response only skips the list.
        addToUndisposable(
                dataManager
                        .getProductRecommendationCache(dataManager.lastProductId)
                        .applySchedulers()
                        .subscribe({ response ->
                            if (response != null) {
                                viewState.showRvRecommendationProduct(response)
                            }
                            viewState.showProgressBar(false, type)
                        }, { _: Throwable? ->
                            viewState.showProgressBar(false, type)
                        })
        )
    }

    fun updateInfo(type: Int) {
        // Refreshing only reloads recommendations, passing the same progress type through.
        getProductRecommendation(type)
    }

    fun showOrderId() {
        viewState.showOrderId(
                dataManager.storeReservationId,
                dataManager.storeReservationName,
                dataManager.storeReservationInfo,
                dataManager.rezervationInfoText
        )
    }

    override fun destroyView(view: ReservationCreateConfirmView?) {
        super.destroyView(view)
        dataManager.storeReservationId = ""
        dataManager.storeReservationName = ""
        dataManager.storeReservationInfo = ""
        // rezervationInfoText is not reset here, so it keeps its value for the next reservation
        // screen.
        Runtime.getRuntime().gc()
    }
}
