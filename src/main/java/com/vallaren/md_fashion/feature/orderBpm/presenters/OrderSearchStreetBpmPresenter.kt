/*
 * Runs paged street searches within the delivery city stored in dataManager and records the street
 * the user chooses. getStreet cancels any earlier search and shows the progress indicator for the
 * given type. Each response hides the indicator and passes the street list, plus a flag saying
 * whether more pages remain, to the view. An error only hides the indicator. saveStreet stores the
 * chosen street in dataManager.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderSearchStreetBpmView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class OrderSearchStreetBpmPresenter : BasePresenter<OrderSearchStreetBpmView>() {

    var disposable: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
    }

    fun getStreet(name: String, page: Int, type: Int) {
        viewState.showProgressBar(true, type)
        // Cancelling the previous search keeps a stale page from overwriting the results of the
        // newer query.
        undisposable(disposable)
        dataManager.let {
            disposable = applySchedulers(
                    it.getStreet(
                            it.deliveryMethodCityRefId,
                            it.deliveryMethod,
                            name,
                            page
                    )
            ).subscribe({ response ->
                viewState.showProgressBar(false, type)
                // true while further pages remain to be loaded
                if ((response.meta.pageCount > response.meta.currentPage) and (response.meta.pageCount > 1)) {
                    // The flag lets the view know it may request the next page when the user
                    // scrolls further.
                    response.data?.let { viewState.showRvDeliveryStreet(it, true) }
                } else {
                    response.data?.let {
                        viewState.showRvDeliveryStreet(it, false)
                    }
                }
            }, {
                viewState.showProgressBar(false, type)
            })
            disposable?.run { addToUndisposable(this) }
        }
    }

    /**
     * House and apartment are cleared so that values entered for an earlier street are not carried
     * over to the new one.
     */
    fun saveStreet(name: String, id: String) {
        dataManager.streetName = name
        dataManager.streetId = id
        dataManager.house = ""
        dataManager.apartment = ""
    }
}
