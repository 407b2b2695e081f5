/*
 * Backs the Nova Poshta branch search. getNovaPoshta pages through branches for the city ref id
 * and delivery method already held in dataManager, filtered by the typed title, and saveNovaPoshta
 * records the chosen branch. The city and delivery method therefore have to be stored before this
 * screen searches.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.order.views.OrderSearchNovaPoshtaView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class OrderSearchNovaPoshtaPresenter : BasePresenter<OrderSearchNovaPoshtaView>() {

    var disposable: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
    }

    fun getNovaPoshta(title: String, page: Int, type: Int) {
        viewState.showProgressBar(true, type)
        // The previous search is handed to undisposable before the field is replaced. The
        // more-pages flag follows the same rule as the city search: pageCount 2 with currentPage 1
        // gives true.
        undisposable(disposable)
        disposable = dataManager.getNovaPoshta(
            dataManager.getDeliveryMethodCityRefId(),
            dataManager.getDeliveryMethod(),
            title,
            page
        )
            .applySchedulers()
            .subscribe({ response ->
                viewState.showProgressBar(false, type)
                if (response != null) {
                    if (response.meta.pageCount > response.meta.currentPage
                        && response.meta.pageCount > 1
                    ) {
                        response.data?.let { viewState.showRvNovaPoshtaAddress(it, true) }
                    } else {
                        response.data?.let { viewState.showRvNovaPoshtaAddress(it, false) }
                    }
                }

            }) {
                viewState.showProgressBar(false, type)
            }

        disposable?.let { addToUndisposable(it) }
    }

    fun showToolbar(){
        viewState.showToolbar(dataManager.getDeliveryMethod())
    }

    /**
     * Stores the branch number, short address, id and full address, and leaves every other address
     * field unchanged.
     */
    fun saveNovaPoshta(number: String, address: String, id: String, fullAddress: String) {
        dataManager.setNovaPoshtaNumber(number)
        dataManager.setNovaPoshtaAddress(address)
        dataManager.setNovaPoshtaId(id)
        dataManager.setNovaPoshtaFullAddress(fullAddress)
    }
}
