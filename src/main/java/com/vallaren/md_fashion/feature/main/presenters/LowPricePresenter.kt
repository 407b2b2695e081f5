/*
 * Shows low-price products page by page and adds them to the basket from that screen. addBasket
 * checks the basket limit, then hands the item to addBasketItem. With isUserAuthorization false,
 * addBasketItem posts the sku to the server cart and reloads the local basket from it; otherwise
 * it saves the item locally and asks for the cart total. After each add, the add-to-basket dialog
 * opens and is filled with product info, and analytics are sent.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.lowPrice.LowPriceResponse
import com.vallaren.md_fashion.feature.main.views.LowPriceView
import com.vallaren.md_fashion.utils.applySchedulers
import java.util.Calendar
import moxy.InjectViewState

@InjectViewState
class LowPricePresenter : BasePresenter<LowPriceView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    //----------------------------------------------------------------------------------------

    fun getPageFavorite(page: Int = 1, isFirstPage: Boolean = true) {
        // When isUserAuthorization is true, the fragment is closed and no page is requested.
        if (dataManager.isUserAuthorization) viewState.closeLowPriceFragment()
        else {
            viewState.showProgressBar(true, 1)
            addToUndisposable(
                dataManager.getLowPrice(page).applySchedulers()
                    .subscribe({
                        // A null page is skipped, but the progress bar is still hidden.
                        it?.let {
                            viewState.showRvLowPrice(
                                it,
                                isFirstPage
                            )
                        }
                        viewState.showProgressBar(false, 1)
                    }, {
                        viewState.showProgressBar(false, 1)
                        viewState.showErrorDialog()
                    })
            )
        }
    }

    //----------------------------------------------------------------------------------------

    fun addBasket(product: LowPriceResponse) {
        // Without a sku nothing can go into the cart, so no dialog or analytics claims an add.
        if (product.skuId == null) return
        // The add is blocked once the basket is full. With maxBasketProductSize 50, a size of 50
        // gives 50 > 49 and shows the limit dialog, while 49 proceeds.
        if (dataManager.productBasketDbSize > dataManager.maxBasketProductSize - 1) {
            viewState.checkBasketProductSizeDialog(
                dataManager.customCartInfoMessage,
                dataManager.maxBasketProductSize
            )
        } else {
            // Size of the entry in product.skus whose skuId matches, or empty when skus is null or
            // nothing matches.
            val productSize =
                (product.skus?.firstOrNull { it.skuId == product.skuId }?.size).orEmpty()
            val productBasketDb =
                ProductBasketDb(
                    product.id.toString(),
                    product.skuId.toString(),
                    productSize,
                    Calendar.getInstance().timeInMillis,
                    product.vendor_id.orEmpty()
                )

            addBasketItem(productBasketDb)
            viewState.initAddBasketDialog()
            getProductInfo(
                product.id.toString(),
                product.skuId.toString()
            )
            updateProductBasketDbSize()

            // Missing numbers are sent as 0 and a missing name as an empty string.
            sendAddToCartAnalytics(
                product.name.orEmpty(),
                product.firstPrice ?: 0,
                product.salePrice ?: 0,
                product.skuId ?: 0,
                product.categoryId ?: 0,
                product.id ?: 0
            )
        }
    }

    //----------------------------------------------------------------------------------------

    private fun getProductInfo(productId: String, skuId: String) {
        // Fills the add-to-basket dialog with the product and the chosen sku; a null response or
        // an error leaves the dialog unchanged.
        addToUndisposable(
            dataManager.getProductFromId(productId)
                .applySchedulers()
                .subscribe({ response ->
                    response?.let { viewState.setProductAddBasketDialog(it, skuId.toInt()) }
                }, { })
        )
    }

    private fun getSumFromBasket() {
        // The request sends sku ids ordered by vendor_id. The count shown is the number of ids
        // sent, and a null totalCost shows as 0.
        val cartItemIds = dataManager.listProductBasketDb
            .sortedBy { it.vendor_id }
            .map { it.skuId }

        addToUndisposable(
            dataManager.getCartInfo(cartItemIds, dataManager.promoCode)
                .applySchedulers()
                .subscribe({ response ->
                    response?.let {
                        viewState.setCardInfoAddBasketDialog(
                            it.totalCost ?: 0,
                            cartItemIds.size
                        )
                    }
                }, { })
        )
    }

    //----------------------------------------------------------------------------------------

    override fun addBasketItem(product: ProductBasketDb) {
        // With isUserAuthorization false, the sku goes to the server cart, and a skuId that is not
        // an integer drops the add silently. Otherwise the item is saved locally and the total
        // refreshed.
        if (!dataManager.isUserAuthorization) product.skuId.toIntOrNull()?.let { addBasketItemApi(it) }
        else {
            dataManager.saveProductBasketDb(product)
            getSumFromBasket()
        }
    }

    override fun addBasketItemApi(skuId: Int) {
        // On success the local basket is reloaded from the server cart; a refused add or a
        // failure shows an error.
        addToUndisposable(
            dataManager.addCartItem(skuId).applySchedulers()
                .subscribe({
                    if (!it.isSuccessful) viewState.showErrorDialog()
                    // Runs even when the response is not successful, so the local basket is
                    // resynced after any answer.
                    updateProductInBasket()
                }, { viewState.showErrorDialog() })
        )
    }

    override fun updateProductInBasket() {
        // Acts only when isUserAuthorization is false; a null cart or a failure changes nothing.
        if (!dataManager.isUserAuthorization) {
            addToUndisposable(
                dataManager.cartItems.applySchedulers()
                    .subscribe({
                        it?.let {
                            // A non-empty cart replaces the local items and refreshes the total,
                            // while an empty one clears the local basket. The size is updated in
                            // both cases.
                            if (it.isNotEmpty()) {
                                dataManager.saveItemsBasketDb(it)
                                getSumFromBasket()
                            } else dataManager.dellAllProductBasketDb()

                            updateProductBasketDbSize()
                        }
                    }, { })
            )
        }
    }

    //----------------------------------------------------------------------------------------

    fun showTableProductSizeButton(product: LowPriceResponse) {
        // Gender 0 sends no request, so the button keeps its current visibility.
        if (product.gender != 0) addToUndisposable(
            dataManager.getTableProductSize(
                product.gender.toString(),
                product.categoryId.toString(),
                product.brandId.toString(),
                product.article.orEmpty()
            ).applySchedulers()
                .subscribe({
                    // Shown only when sizeTable is present and non-empty; errors leave the button
                    // unchanged.
                    viewState.showTableSizeButton(it.sizeTable?.isNotEmpty() == true)
                }, { })
        )
    }

    fun openTableProductSizeActivity(product: LowPriceResponse) {
        // Uses the same gender guard and the same four arguments as the size-table check above.
        if (product.gender != 0)
            viewState.openProductTableSizeActivity(
                product.gender.toString(),
                product.categoryId.toString(),
                product.brandId.toString(),
                product.article.orEmpty()
            )
    }

    //----------------------------------------------------------------------------------------

    override fun destroyView(view: LowPriceView) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
