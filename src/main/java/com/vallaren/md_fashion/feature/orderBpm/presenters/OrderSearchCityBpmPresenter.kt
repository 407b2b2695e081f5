/*
 * Backs the city search step. getCityDelivery pages city results from dataManager into the view,
 * and saveCity stores the picked city while clearing the street and warehouse fields.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderSearchCityBpmView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class OrderSearchCityBpmPresenter : BasePresenter<OrderSearchCityBpmView>() {

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
    }

    /**
     * Holds the current search request so that a new call can drop the previous one before it
     * replies.
     */
    var disposable : Disposable? = null

    fun getCityDelivery(title: String, page: Int, type: Int) {
        viewState.showProgressBar(true, type)
        undisposable(disposable)
        disposable = dataManager
            .getCityDelivery(title, page)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                if (it != null) {
                    // More pages are flagged only when pageCount exceeds currentPage and is above
                    // 1. For example, page 2 of 3 passes true and page 3 of 3 passes false.
                    if (it.meta.pageCount > it.meta.currentPage && it.meta.pageCount > 1) {
                        it.data?.let { dataList ->
                            viewState.showRvDeliveryCity(dataList, true)
                        }
                    } else {
                        it.data?.let { dataList-> viewState.showRvDeliveryCity(dataList, false) }
                    }
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        disposable?.let { addToUndisposable(it) }
    }

    fun saveCity(name: String, id: String) {
        dataManager.defDeliveryCityName = name
        dataManager.defDeliveryCityId = id
        // cityMapId gets the same id, so the next delivery method load uses this city.
        dataManager.cityMapId = id
        dataManager.streetId = ""
        dataManager.streetName = ""
        dataManager.house = ""
        dataManager.apartment = ""
        dataManager.novaPoshtaId = ""
        dataManager.novaPoshtaAddress = ""
        dataManager.novaPoshtaNumber = ""
    }
}
