/*
 * Searches delivery cities by title one page at a time and stores the city the user picks as the
 * default delivery city. getCityDelivery keeps the latest subscription in disposable and passes
 * the previous one to undisposable before starting a new request. saveCity writes the new city and
 * blanks every street, house, apartment and Nova Poshta field, so no address from the old city
 * carries over.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.CityDeliveryResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import com.vallaren.md_fashion.feature.main.views.SelectUserCityView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class SelectUserCityPresenter : BasePresenter<SelectUserCityView>() {

    var disposable: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
    }

    fun getCityDelivery(title: String, page: Int, type: Int) {
        viewState.showProgressBar(true, type)
        undisposable(disposable)
        disposable = dataManager
                .getCityDelivery(title, page)
                .applySchedulers()
                .subscribe({ response: CityDeliveryResponse? ->
                    viewState.showProgressBar(false, type)
                    if (response == null) return@subscribe
                    // More pages exist only when pageCount is above both currentPage and 1:
                    // pageCount 3 with currentPage 1 gives true, and pageCount 1 with currentPage
                    // 0 gives false.
                    val isMoreDataAvailable = (response.meta.pageCount > response.meta.currentPage) and (response.meta.pageCount > 1)
                    // A null data list ends the handler without updating the list, though the
                    // spinner is already hidden.
                    val list: List<Data> = response.data ?: return@subscribe
                    viewState.showRvDeliveryCity(list, isMoreDataAvailable)
                }) { _: Throwable? -> viewState.showProgressBar(false, type) }
        if (disposable != null) {
            addToUndisposable(disposable!!)
        }
    }

    fun saveCity(name: String, id: String) {
        dataManager.defDeliveryCityName = name
        dataManager.defDeliveryCityId = id
        // cityMapId gets the same id as the default delivery city.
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
