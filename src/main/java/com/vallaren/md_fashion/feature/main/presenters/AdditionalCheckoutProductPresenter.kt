/*
 * Drives the list of extra products offered at checkout, loaded with the SKU ids from the local
 * basket. Adding a product stores a basket row, refreshes the stored basket size and sends
 * analytics. It then asks payment info to update over the bus and closes the screen.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.feature.main.views.AdditionalCheckoutProductView
import com.vallaren.md_fashion.utils.UpdateOrderPaymentInfo
import com.vallaren.md_fashion.utils.applySchedulers
import java.util.Calendar
import moxy.InjectViewState

@InjectViewState
class AdditionalCheckoutProductPresenter : BasePresenter<AdditionalCheckoutProductView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * On error only the progress indicator is hidden; type goes unchanged to both showProgressBar
     * calls.
     */
    fun getAdditionalCheckoutProducts(type: Int = 1) {
        viewState.showProgressBar(true, type)
        val disposable = applySchedulers(dataManager.getAdditionalCheckoutProducts(
            BasketSyncItemsRequest(
                dataManager.getListProductBasketDb().map { it.skuId.toInt() }
            )
        )).subscribe({
            if (it != null) {
                // A null products list is shown as an empty list.
                viewState.showRvAdditionalProduct(it.products ?: arrayListOf())
                viewState.showProgressBar(false, type)
            }
        }, {
            viewState.showProgressBar(false, type)
        })
        addToUndisposable(disposable)
    }

    fun addBasket(product: AdditionalProductResponse) {
        viewState.showProgressBar(true, 1)
        // When the basket refuses new items, nothing is stored and no message is shown.
        if (dataManager.canAddingItemToBasket()) {
            val size: String = product.skus?.firstOrNull { it.skuId == product.skuId }?.size ?: ""
            val productBasket = ProductBasketDb(
                product.id.toString(),
                product.skuId.toString(),
                size,
                Calendar.getInstance().timeInMillis,
                product.vendorId ?: ""
            )
            addBasketItem(productBasket)
            updateProductBasketDbSize()
            sendAddToCartAnalytics(
                product.name ?: "",
                product.firstPrice ?: 0,
                product.salePrice ?: 0,
                product.skuId ?: 0,
                product.categoryId ?: 0,
                product.id ?: 0
            )
        }
        // Runs whether or not the item was added, so the order payment info refresh and closing
        // always follow a tap.
        dataManager.mRxBus.post(UpdateOrderPaymentInfo())
        viewState.closeActivity()
    }
}
