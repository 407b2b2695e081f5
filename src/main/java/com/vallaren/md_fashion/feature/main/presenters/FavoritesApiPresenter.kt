/*
 * Drives the favorites screen. It loads paged favorites from the server using the stored grouping,
 * active-product and sale filters, keeps the favorites count in productSizeAll, and pushes the
 * results to FavoritesApiView. inject must run before anything else, because it performs the
 * component injection and then starts the count, announcement and event-bus listeners. Moving a
 * favorite to the basket removes it from favorites, refreshes the count and fills the
 * add-to-basket dialog with product details and cart totals. Most subscriptions go through
 * addToUndisposable, and the announcement subscription is also held separately so that it can be
 * replaced.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesCountResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.feature.main.views.FavoritesApiView
import com.vallaren.md_fashion.utils.UpdateFavoriteFilter
import com.vallaren.md_fashion.utils.UpdateNumberOfHints
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import java.util.Calendar

import moxy.InjectViewState

@InjectViewState
class FavoritesApiPresenter : BasePresenter<FavoritesApiView>() {

    /**
     * Holds the last favorites count from the server; 0 means no count has arrived yet or the list
     * is empty, and updateCount compares against it to detect changes.
     */
    private var productSizeAll: Int = 0
    /**
     * Caches the hint count from the user profile so that every list render can pass it on.
     */
    private var availableNumberOfHints = 0
    /**
     * Kept apart from the shared disposables so that getAnnouncement can dispose the previous
     * announcement request before starting another.
     */
    private var disposableAnnouncement: Disposable? = null

    override fun inject() {
        // Injection comes first because every call that follows reads dataManager.
        App.appComponent.inject(this)
        getAnnouncement()
        getFavoriteCount()
        updateFavoriteFilter()
        updateNumberOfHints()
    }

    /**
     * type is only passed to showProgressBar, where it chooses which indicator to toggle. The hint
     * count is refreshed only after a successful first page, and a failure shows the error dialog,
     * unlike in getPageFavorite.
     */
    fun getFirstPageFavorite(type: Int = 1, page: Int = 1) {
        viewState.showProgressBar(true, type)
        addToUndisposable(applySchedulers(dataManager.getFavorites(page.toString(), dataManager.groupByCategory, dataManager.activeProduct, dataManager.onlySale))
                .subscribe({
                    it?.let {
                        // The third argument, true, marks this as the first page, and the list
                        // counts as grouped only when groupByCategory equals 1.
                        viewState.showRvFavoriteApi(it, dataManager.groupByCategory == 1, true, productSizeAll, availableNumberOfHints, dataManager.languageHeader)
                    }
                    getNumberOfHints()
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                    viewState.showErrorDialog()
                })
        )
    }

    /**
     * Later pages refresh the count first and pass false as the first-page flag; a failure only
     * hides the progress bar.
     */
    fun getPageFavorite(page: Int = 1) {
        getFavoriteCount()
        viewState.showProgressBar(true, 1)
        addToUndisposable(applySchedulers(dataManager.getFavorites(page.toString(), dataManager.groupByCategory, dataManager.activeProduct, dataManager.onlySale))
                .subscribe({
                    it?.let {
                        viewState.showRvFavoriteApi(it, dataManager.groupByCategory == 1, false, productSizeAll, availableNumberOfHints, dataManager.languageHeader)
                    }
                    viewState.showProgressBar(false, 1)
                }, {
                    viewState.showProgressBar(false, 1)
                })
        )
    }

    private fun getNumberOfHints() {
        addToUndisposable(applySchedulers(dataManager.getUserProfileBpm().map { it.availableNumberOfHints })
                .subscribe({
                    it?.let {
                        availableNumberOfHints = it
                        viewState.updateNumberOfHints(availableNumberOfHints)
                    }
                }, {
                })
        )
    }

    fun openTableProductSizeActivity(product: FavoritesResponse) {
        // Only products with a non-zero gender open the size table, and a missing article is sent
        // as an empty string.
        if (product.gender != 0) {
            val gender = product.gender.toString()
            val categoryId = product.categoryId.toString()
            val brandId = product.brandId.toString()
            val article = product.article ?: ""
            viewState.openProductTableSizeActivity(gender, categoryId, brandId, article)
            return
        }
    }

    fun showTableProductSizeButton(product: FavoritesResponse) {
        if (product.gender != 0) {
            addToUndisposable(applySchedulers(dataManager.getTableProductSize(product.gender.toString(), product.categoryId.toString(), product.brandId.toString(), product.article
                    ?: ""))
                    .subscribe({
                        // The button shows only when sizeTable is non-null and non-empty; an error
                        // leaves the button as it was.
                        viewState.showTableSizeButton(it.sizeTable?.isNotEmpty() == true)
                    }, {
                    })
            )
        }
    }

    fun selectProductSize(selectSkuId: Int, product: FavoritesResponse) {
        // A product without a skuId passes 0 as the sku to remove.
        replaceFavoriteProductApi(selectSkuId, product.skuId ?: 0)
    }

    private fun replaceFavoriteProductApi(addSkuId: Int, removeSkuId: Int) {
        // flatMap makes the removal of the old sku wait until the add succeeds, so a failed add
        // leaves the old favorite in place; the result itself is discarded.
        addToUndisposable(applySchedulers(dataManager.addFavorites(addSkuId.toString()).flatMap { dataManager.removeFavorites(removeSkuId.toString()) })
                .subscribe({
                }, {
                })
        )
    }


    fun addBasket(product: FavoritesResponse) {
        // Blocks once the basket holds maxBasketProductSize items or more; with a maximum of 20, a
        // basket of 20 shows the limit dialog.
        if (dataManager.productBasketDbSize > dataManager.maxBasketProductSize - 1) {
            viewState.checkBasketProductSizeDialog(dataManager.customCartInfoMessage, dataManager.maxBasketProductSize)
            return
        } else {
            var size = ""
            product.skus?.let {
                // Finds the size label of the chosen sku among the product's skus; if nothing
                // matches, size stays empty.
                val productSize = it.find { it.skuId == product.skuId }
                if (productSize != null) {
                    size = productSize.size ?: ""
                }
            }
            addBasketItem(ProductBasketDb(product.id.toString(), product.skuId.toString(), size, Calendar.getInstance().timeInMillis, product.vendor_id
                    ?: ""))
            viewState.initAddBasketDialog()
            // Without a skuId the product stays in favorites and no product info is loaded.
            product.skuId?.let { skuId ->
                viewState.removeAtSkuId(skuId)
                removeFavoritesApi(skuId)
                getProductInfo(product.id.toString(), skuId)
            }
            updateProductBasketDbSize()
            sendAddToCartAnalytics(product.name ?: "",
                    product.firstPrice
                            ?: 0, product.salePrice ?: 0, product.skuId
                    ?: 0, product.categoryId ?: 0, product.id ?: 0)
        }
    }

    private fun getProductInfo(productId: String, skuId: Int) {
        addToUndisposable(applySchedulers(dataManager.getProductFromId(productId))
                .subscribe({
                    it?.let {
                        viewState.setProductAddBasketDialog(it, skuId)
                    }
                }, {
                })
        )
    }

    private fun getSumFromBasket() {
        // Orders the sku ids by vendor_id before the cart request; list.size is shown as the item
        // count next to the total.
        val list = dataManager.listProductBasketDb.sortedBy { it.vendor_id }.map { it.skuId }
        addToUndisposable(applySchedulers(dataManager.getCartInfo(list, dataManager.promoCode))
                .subscribe({
                    it?.run {
                        viewState.setCardInfoAddBasketDialog(it.totalCost
                                ?: 0, list.size)
                    }
                }, {
                })
        )
    }

    override fun addBasketItem(product: ProductBasketDb) {
        // When isUserAuthorization is false, the sku is sent to the server cart, which is skipped
        // if skuId is not an integer. Otherwise the item is saved in the local basket db and the
        // total is recomputed.
        if (!dataManager.isUserAuthorization) {
            product.skuId.toIntOrNull()?.let { addBasketItemApi(it) }
        } else {
            dataManager.saveProductBasketDb(product)
            getSumFromBasket()
        }

    }

    override fun addBasketItemApi(skuId: Int) {
        applySchedulers(dataManager.addCartItem(skuId))
                .subscribe({
                    // An unsuccessful response still triggers a basket refresh after the error
                    // dialog.
                    if (!it.isSuccessful) viewState.showErrorDialog()
                    updateProductInBasket()
                }, {
                    viewState.showErrorDialog()
                })
    }

    override fun updateProductInBasket() {
        // Runs only when isUserAuthorization is false. A non-empty server cart is copied into the
        // local db and summed, an empty one clears the local db, and in both cases the basket size
        // is refreshed.
        if (!dataManager.isUserAuthorization) {
            applySchedulers(dataManager.getCartItems())
                    .subscribe({
                        it?.run {
                            if (it.isNotEmpty()) {
                                dataManager.saveItemsBasketDb(it)
                                getSumFromBasket()
                            } else
                                dataManager.dellAllProductBasketDb()
                            updateProductBasketDbSize()
                        }
                    }, {
                    })
        }
    }

    fun removeFavoritesApi(skuId: Int) {
        // After the removal, the selected favorite ids are refreshed and the count is fetched, and
        // updateCount gets isDelete so the list is not reloaded. On failure the first page is
        // reloaded to resync the view.
        addToUndisposable(applySchedulers(dataManager.removeFavorites(skuId.toString())
                .map { getSelectFavoritesId() }
                .flatMap { dataManager.getFavoritesCount() })
                .subscribe({
                    it?.let {
                        updateCount(it, true)
                    }
                }, {
                    getFirstPageFavorite()
                })
        )
        // This count request is sent right away and does not wait for the removal above.
        getFavoriteCount()
    }

    fun addFavoritesApi(skuId: String) {
        addToUndisposable(applySchedulers(dataManager.addFavorites(skuId)
                .map { getSelectFavoritesId() }
                .flatMap { dataManager.getFavoritesCount() })
                .subscribe({
                    it?.let {
                        updateCount(it)
                    }
                }, {
                })
        )
    }

    private fun getFavoriteCount() {
        // Skipped when isUserAuthorization is true; otherwise the bus event is posted right after
        // subscribing, without waiting for the response.
        if (dataManager.isUserAuthorization)
            return
        addToUndisposable(applySchedulers(dataManager.getFavoritesCount())
                .subscribe({
                    it?.run {
                        updateCount(it)
                    }
                }, {
                })
        )
        dataManager.mRxBus.post(UpdateProductFavoriteDbSizeApi())
    }

    private fun updateCount(countResponse: FavoritesCountResponse, isDelete: Boolean = false) {
        val count = countResponse.count ?: 0
        // Reload the list when the count changed for a reason other than a delete
        if ((productSizeAll != 0) && !isDelete && productSizeAll != count)
            // For example, a stored count of 5 and a new count of 6 reloads the first page. A
            // first count of 6 after 0 does not, and a delete from 5 to 4 only updates the
            // counter.
            getFirstPageFavorite()
        productSizeAll = count
        viewState.updateProductFavoriteSize(productSizeAll)
        // A count of 0, which includes a missing count, switches to the empty favorites fragment.
        if (productSizeAll == 0)
            viewState.openEmptyFavoriteFragment()
    }

    private fun updateFavoriteFilter() {
        // Any UpdateFavoriteFilter event on the bus makes the view load page 1 again.
        addToUndisposable(applySchedulers(dataManager.mRxBus.filteredFlowable(UpdateFavoriteFilter::class.java))
                .subscribe({
                    viewState.loadFirstPage(1)
                }, {
                })
        )
    }

    private fun updateNumberOfHints() {
        // Each UpdateNumberOfHints event fetches the hint count from the profile again.
        addToUndisposable(applySchedulers(dataManager.mRxBus.filteredFlowable(UpdateNumberOfHints::class.java))
                .subscribe({
                    getNumberOfHints()
                }, {
                })
        )
    }

    fun getAnnouncement() {
        // Disposing the old subscription first keeps at most one announcement request active
        // across repeated calls.
        undisposable(disposableAnnouncement)
        // announcementHidden is read once when the call is made, so a change during the request is
        // not reflected.
        val announcementHidden = dataManager.announcementHidden
        disposableAnnouncement = applySchedulers(dataManager.getAnnouncementCache())
                .subscribe({
                    it?.let {
                        viewState.showRvAnnouncement(it, announcementHidden)
                    }
                }, {
                })
        disposableAnnouncement?.let { addToUndisposable(it) }
    }

    override fun destroyView(view: FavoritesApiView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

}
