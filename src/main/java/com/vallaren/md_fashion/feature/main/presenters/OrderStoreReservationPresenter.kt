/*
 * Asks the data manager which stores serve the basket's sku ids in the stored city, passing a
 * fixed "uk" argument, and hands the store list to the view. The progress indicator for the given
 * type is shown around the request. saveNovaPoshta writes a chosen branch's number, address, id
 * and full address to the data manager. OrderPaymentStoreReservationPresenter.reservation later
 * reads that id as its branch id.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.feature.main.views.OrderStoreReservationView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class OrderStoreReservationPresenter : BasePresenter<OrderStoreReservationView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getOrderStore(type: Int){
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.getOrderStore(
                dataManager.getListProductBasketDb().map { productBasket: ProductBasketDb ->
                    productBasket.skuId
                },
                dataManager.getCityMapId(),
                "uk"
            )
                .applySchedulers()
                .subscribe({ result ->
                    if (result != null) {
                        // This runs only for a non-null result. A null result leaves the previous
                        // list in place and still hides the progress bar.
                        viewState.showStoreReservation(result.data)
                    }
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                })
        )
    }

    /**
     * id must be a numeric string, because reservation converts it with toInt.
     */
    fun saveNovaPoshta(number:String, address: String, id: String, fullAddress: String) {
        dataManager.setNovaPoshtaNumber(number)
        dataManager.setNovaPoshtaAddress(address)
        dataManager.setNovaPoshtaId(id)
        dataManager.setNovaPoshtaFullAddress(fullAddress)
    }
}
