/*
 * Drives a list of extra products offered next to the basket and lets the user add one to it.
 * Suggestions are requested with the SKU ids stored in the local basket. Results, size-table
 * checks and basket changes reach the view through the Moxy viewState, and each Rx subscription is
 * handed to addToUndisposable.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.data.remote.dto.main.productTableSize.TableSizeResponse
import com.vallaren.md_fashion.feature.main.views.AdditionalBasketProductView
import com.vallaren.md_fashion.utils.OpenNotificationTriggerBasket
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import java.util.Calendar
import moxy.InjectViewState

@InjectViewState
class AdditionalBasketProductPresenter : BasePresenter<AdditionalBasketProductView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * type is passed unchanged to both showProgressBar calls of this request; on error the
     * indicator is hidden and no list is shown.
     */
    fun getAdditionalBasketProducts(firstElement: Int?, type: Int = 1) {
        viewState.showProgressBar(true, type)
        val disposable = applySchedulers(dataManager.getAdditionalBasketProducts(
            BasketSyncItemsRequest(
                dataManager.getListProductBasketDb().map { it.skuId.toInt() }
            )
        )).subscribe({
            if (it != null) {
                // The product with the given id goes first
                viewState.showRvAdditionalProduct(it.sortedBy { it.id != firstElement })
                viewState.showProgressBar(false, type)
            }
        }, {
            viewState.showProgressBar(false, type)
        })
        addToUndisposable(disposable)
    }

    fun showTableProductSizeButton(product: AdditionalProductResponse) {
        // Gender 0 skips the request, so the button state is left as it was; a failed request is
        // also ignored.
        if (product.gender != 0) {
            val disposable = applySchedulers(
                dataManager.getTableProductSize(product.gender.toString(), product.categoryId.toString(),
                    product.brand?.id.toString(), product.article ?: ""
                )
            ).subscribe(
                { response -> showTableProductSizeButtonResponse(response) },
                { t: Throwable ->
                }
            )
            addToUndisposable(disposable)
        }
    }

    private fun showTableProductSizeButtonResponse(productTableSize: TableSizeResponse) {
        // The button appears only for a non-null, non-empty size table.
        if (productTableSize.sizeTable != null && productTableSize.sizeTable?.isNotEmpty() == true) viewState.showTableSizeButton(true)
        else viewState.showTableSizeButton(false)
    }

    fun openTableProductSizeActivity(product: AdditionalProductResponse){
        // Uses the same gender guard and the same four arguments as showTableProductSizeButton, so
        // the opened screen matches the check that showed the button.
        if (product.gender != 0)
        viewState.openProductTableSizeActivity(product.gender.toString(),product.categoryId.toString(),
                                                product.brand?.id.toString(),product.article?:"")
    }

    fun addBasket(product: AdditionalProductResponse) {
        viewState.showProgressBar(true, 1)
        if (dataManager.canAddingItemToBasket()) {
            // Size comes from the SKU whose id matches the product's skuId, or is empty when none
            // matches; the row is stamped with the current time in milliseconds.
            val size: String = product.skus?.firstOrNull { it.skuId == product.skuId }?.size ?: ""
            val productBasket = ProductBasketDb(
                product.id.toString(),
                product.skuId.toString(),
                size,
                Calendar.getInstance().timeInMillis,
                product.vendorId ?: ""
            )
            // The item is stored first so that updateProductBasketDbSize counts it; analytics then
            // gets 0 or an empty name for missing fields.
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
        } else {
            // When the basket refuses new items, the user sees the configured message and the
            // maximum size instead.
            viewState.checkBasketProductSizeDialog(
                dataManager.getCustomCartInfoMessage(), dataManager.getMaxBasketProductSize()
            )
        }
        // Posted in both branches, so listeners are notified even when nothing was added.
        dataManager.mRxBus.post(OpenNotificationTriggerBasket())
    }
}
