/*
 * Lets the user search delivery cities page by page and store the chosen one as the default
 * delivery city. When a city is saved, the street, house, apartment and novaPoshta fields from the
 * previous city are blanked. Each new search replaces the request held in the shared disposable
 * field.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.AddCityUserAddressView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class AddCityUserAddressPresenter : BasePresenter<AddCityUserAddressView>() {
    var disposable: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        // Starts with the spinner hidden and asks the data manager to clear stored delivery info,
        // so the address being built starts empty.
        viewState.showProgressBar(false, 1)
        clearDeliveryInfo()
    }

    fun getCityDelivery(title: String, page: Int, type: Int) {
        viewState.showProgressBar(true, type)
        // The previous subscription is passed to undisposable before the field is reassigned, so
        // the field only holds the latest search.
        undisposable(disposable)
        disposable = dataManager.getCityDelivery(title, page)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                // the flag tells the list whether more pages can still be loaded
                if ((it.meta.pageCount > it.meta.currentPage) && it.meta.pageCount > 1) {
                    it.data?.let { data -> viewState.showRvDeliveryCity(data, true) }
                } else {
                    it.data?.let { data -> viewState.showRvDeliveryCity(data, false) }
                }
            }, {
                // On error, only the spinner is hidden and the list stays as it was.
                viewState.showProgressBar(false, type)
            })
        disposable?.let { addToUndisposable(it) }
    }

    fun saveCity(name: String, id: String) {
        dataManager.apply {
            defDeliveryCityName = name
            defDeliveryCityId = id
            // cityMapId is set to the same id as the default city.
            cityMapId = id
            // The street, house, apartment and novaPoshta values belong to the old city, so they
            // are cleared to keep them out of an address for the new city.
            streetId = ""
            streetName = ""
            house = ""
            apartment = ""
            novaPoshtaId = ""
            novaPoshtaAddress = ""
            novaPoshtaNumber = ""
        }
    }

    fun clearDeliveryInfo() {
        dataManager.clearDeliveryInfo()
    }
}
