/*
 * Loads paged Nova Poshta branch search results for the order flow and stores the branch the user
 * picks. getNovaPoshta takes the city reference and delivery method from dataManager and requests
 * one page of matches. It passes the list to the view with a flag saying whether more pages exist.
 * saveNovaPoshta writes the chosen branch back into dataManager, and showToolbar passes the
 * current delivery method to the view.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderSearchNovaPoshtaBpmView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class OrderSearchNovaPoshtaBpmPresenter : BasePresenter<OrderSearchNovaPoshtaBpmView>() {

    /**
     * Holds the latest search so the next call can cancel it before starting another.
     */
    var disposable: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
    }

    fun getNovaPoshta(title: String, page: Int, type: Int) {
        viewState.showProgressBar(true, type)
        // Disposing first means an older page cannot arrive late and replace newer results.
        undisposable(disposable)
        dataManager.let {
            disposable = applySchedulers(
                    it.getNovaPoshta(
                            it.deliveryMethodCityRefId,
                            it.deliveryMethod,
                            title,
                            page
                    )
            ).subscribe({ response ->
                viewState.showProgressBar(false, type)
                // Example: pageCount 3 with currentPage 1 gives true, while pageCount 1 with
                // currentPage 0 gives false, so a single page never asks for more.
                if (response != null) {
                    // true while further pages remain to be loaded
                    if ((response.meta.pageCount > response.meta.currentPage) and (response.meta.pageCount > 1)) {
                        response.data?.let {
                            viewState.showRvNovaPoshtaAddress(it, true)
                        }
                    } else {
                        response.data?.let {
                            viewState.showRvNovaPoshtaAddress(it, false)
                        }

                    }
                }
            }, {
                // On error the indicator is hidden and the list is left as it was.
                viewState.showProgressBar(false, type)
            })
            disposable?.run { addToUndisposable(this) }
        }
    }

    fun saveNovaPoshta(
        number: String,
        address: String,
        id: String,
        fullAddress: String
    ) {
        dataManager.apply {
            novaPoshtaNumber = number
            novaPoshtaAddress = address
            novaPoshtaId = id
            novaPoshtaFullAddress = fullAddress
        }
    }

    fun showToolbar() {
        viewState.showToolbar(dataManager.deliveryMethod)
    }
}
