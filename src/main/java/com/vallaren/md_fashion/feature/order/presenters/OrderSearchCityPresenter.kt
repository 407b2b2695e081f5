/*
 * Backs the delivery-city search screen. getCityDelivery loads one page of matching cities from
 * dataManager and tells the view whether more pages follow. saveCity stores the chosen city and
 * wipes the address fields tied to the former city. The latest search subscription is kept in
 * disposable so that a new search can replace it.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.order.views.OrderSearchCityView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class OrderSearchCityPresenter : BasePresenter<OrderSearchCityView>() {

    var disposable: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
    }

    fun getCityDelivery(title: String, page: Int, type: Int) {
        viewState.showProgressBar(true, type)
        undisposable(disposable)
        disposable = dataManager.getCityDelivery(title, page)
            .applySchedulers()
            .subscribe({ response ->
                viewState.showProgressBar(false, type)
                if (response != null) {
                    // More pages exist only when pageCount is above both currentPage and 1. For
                    // example, pageCount 3 with currentPage 1 passes true, while pageCount 3 with
                    // currentPage 3, or pageCount 1, passes false.
                    if (response.meta.pageCount > response.meta.currentPage
                        && response.meta.pageCount > 1
                    ) {
                        response.data?.let { viewState.showRvDeliveryCity(it, true) }
                    } else {
                        response.data?.let { viewState.showRvDeliveryCity(it, false) }
                    }
                }

            }) {
                viewState.showProgressBar(false, type)
            }

        disposable?.let { addToUndisposable(it) }
    }

    /**
     * After the new city id is written to both the delivery and map settings, street, house,
     * apartment and Nova Poshta choices are reset to empty strings.
     */
    fun saveCity(name: String, id: String) {
        dataManager.setDefDeliveryCityName(name)
        dataManager.setDefDeliveryCityId(id)

        dataManager.setCityMapId(id)

        //при изменении города сохранения
        dataManager.setStreetId("")
        dataManager.setStreetName("")
        dataManager.setHouse("")
        dataManager.setApartment("")
        dataManager.setNovaPoshtaId("")
        dataManager.setNovaPoshtaAddress("")
        dataManager.setNovaPoshtaNumber("")
    }
}
