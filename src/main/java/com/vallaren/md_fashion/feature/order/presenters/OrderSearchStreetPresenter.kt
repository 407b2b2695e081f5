/*
 * Backs the street search. getStreet pages through the streets matching the typed name, using the
 * city ref id and delivery method stored in dataManager, and saveStreet records the chosen street.
 * Saving a street clears the house and apartment, which belonged to the previous street.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.order.views.OrderSearchStreetView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class OrderSearchStreetPresenter : BasePresenter<OrderSearchStreetView>() {

    var disposable: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
    }

    fun getStreet(name: String, page: Int, type: Int) {
        viewState.showProgressBar(true, type)
        // The prior street search goes to undisposable before the new request is stored.
        undisposable(disposable)
        disposable = dataManager.getStreet(
            dataManager.getDeliveryMethodCityRefId(),
            dataManager.getDeliveryMethod(),
            name,
            page
        )
            .applySchedulers()
            .subscribe({ response ->
                viewState.showProgressBar(false, type)
                // For example, pageCount 5 with currentPage 4 reports more pages, while
                // currentPage 5, or a single page, marks the list as final.
                if (response.meta.pageCount > response.meta.currentPage
                    && response.meta.pageCount > 1
                ) {
                    response.data?.let { viewState.showRvDeliveryStreet(it, true) }
                } else {
                    response.data?.let { viewState.showRvDeliveryStreet(it, false) }
                }
            }) {
                // A failed request only hides the spinner for this type.
                viewState.showProgressBar(false, type)
            }

        disposable?.let { addToUndisposable(it) }
    }

    fun saveStreet(name: String, id: String) {
        dataManager.setStreetName(name)
        dataManager.setStreetId(id)
        dataManager.setHouse("")
        dataManager.setApartment("")
    }
}
