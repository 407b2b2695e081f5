/*
 * Fetches store availability for one product and SKU and passes a store list to the view, with a
 * progress indicator keyed by type shown around the request. The request carries single-element id
 * lists, but the response can hold several SKU entries. The subscriber either picks the stores of
 * the matching SKU or merges the stores of all entries. The subscription is passed to
 * addToUndisposable from the base presenter.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityRequest
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityResponse
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.Store
import com.vallaren.md_fashion.feature.main.views.ProductShopView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class ProductShopPresenter : BasePresenter<ProductShopView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun getProductsAvailability(idProd: String, idSku: String, type: Int) {
        viewState.showProgressBar(true, type)
        val idProducts = ArrayList<String>()
        val idSkus = ArrayList<String>()
        idSkus.add(idSku)
        idProducts.add(idProd)
        val request = ProductAvailabilityRequest(idProducts, idSkus)
        val disposable = dataManager.getProductsAvailability(request)
            .applySchedulers()
            .subscribe({ responses: List<ProductAvailabilityResponse> ->
                var storesList = mutableListOf<Store>()
                // skuId is compared through toString, so a numeric 12 matches "12". If several
                // entries match, the last one wins. If none match, an empty list is sent.
                if (idSku != "999") {
                    for (i in responses.indices) {
                        if (responses[i].skuId.toString() == idSku) {
                            storesList = responses[i].stores
                        }
                    }
                    viewState.addList(storesList)
                } else {
                    // "999" stands for all SKUs: merge their stores, keeping one store per title
                    val all = mutableListOf<Store>()
                    for (index in responses.indices) {
                        all.addAll(responses[index].stores)
                    }

                    val resultList: MutableList<Store> = arrayListOf()
                    // add returns false for a title already seen, so the first store per title is
                    // kept in response order. For example, titles A, B, A give A, B. All stores
                    // with a null title count as one title.
                    val seenTitles = mutableSetOf<String?>()
                    for (store in all) {
                        if (seenTitles.add(store.title)) resultList.add(store)
                    }
                    viewState.addList(resultList)
                }
                viewState.showProgressBar(false, type)
            }, {
                // On failure no list is sent to the view. Only the progress bar is hidden.
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }
}
