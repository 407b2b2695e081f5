/*
 * Drives the favorites screen: it reads the stored favorite products once, sends their sku ids in
 * reverse stored order to the API page by page, and merges the pages into listProductFavorite.
 * Every later action taken by position reads that list by index: choosing a size, checking the
 * size table, opening a product, deleting, or adding to the basket. Results reach the screen only
 * through viewState calls, and each Rx subscription is registered with addToUndisposable. A
 * favorite-filter bus event drops the list so the next load starts fresh. Basket additions go to
 * the API or to the local basket depending on dataManager.isUserAuthorization.
 */
package com.vallaren.md_fashion.feature.main.presenters

import android.os.Handler
import com.appsflyer.AppsFlyerLib
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.feature.main.views.FavoritesView
import com.vallaren.md_fashion.utils.FacebookAnalytics
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.UpdateFavoriteFilter
import com.vallaren.md_fashion.utils.UpdateProductBasketDbSize
import com.vallaren.md_fashion.utils.applySchedulersMainThread
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar
import moxy.InjectViewState

@InjectViewState
class FavoritesPresenter : BasePresenter<FavoritesView>() {
    /**
     * Number of items held in listProductFavorite; it is sent to the view together with
     * productSizeDbAll.
     */
    var productSize = 0
    /**
     * Count of favorites in the local database; it also limits whether further API pages are
     * appended.
     */
    var productSizeDbAll = 0
    /**
     * Sku ids from the most recent database read, in stored order.
     */
    var arrayId: ArrayList<String>? = null
    /**
     * Merged API results across pages; null means the next response starts a new list instead of
     * appending.
     */
    private var listProductFavorite: ArrayList<FavoritesResponse>? = null
    private var productFavoriteDB: ArrayList<ProductFavoriteDb> = ArrayList()

    /**
     * Kept separately from the other subscriptions so that getAnnouncement can dispose the
     * previous request before starting another.
     */
    private var disposableAnnouncement: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this@FavoritesPresenter)
        // Subscribes once, at injection, to the filter-change bus event for the presenter's whole
        // lifetime.
        updateFavoriteFilter()
    }

    /**
     * Entry point for loading the screen: it starts the announcement request and the favorites
     * load independently.
     */
    fun getProductFavorite(page: Int, type: Int) {
        getAnnouncement()
        getProductFavoriteDb(page, type)
    }

    fun getProductFavoriteDb(page: Int, type: Int) {
        viewState.showProgressBar(true, type)

        // Only the first emission of the database flowable is used, so each call requests the API once.
        val disposable = applySchedulersMainThread(dataManager.getProductFavoriteDbFlowable().take(1))
            .subscribe(
                { products ->
                    if (products.isNotEmpty()) {
                        viewState.showProductSizeView(true)
                        // productFavoriteDB keeps growing across calls, while productSizeDbAll
                        // is replaced by the latest count.
                        productFavoriteDB.addAll(products)
                        productSizeDbAll = products.size
                        arrayId = ArrayList()
                        for (i in products) {
                            arrayId?.add(i.skuId)
                        }
                        // Ids are requested in reverse of database order; for example, rows with
                        // skuIds a, b, c produce the request list c, b, a. The !! holds because
                        // arrayId was assigned just above.
                        getProductFavoriteApiFromId(arrayId!!.reversed(), type, page)
                    } else {
                        viewState.showProductSizeView(false)
                        viewState.openEmptyFavoriteFragment()
                    }
                },
                { err ->
                    viewState.showProgressBar(false, type)
                    viewState.showErrorDialog()
                }
            )
        addToUndisposable(disposable)
    }

    /**
     * Requests one page of favorites for the given sku ids, passing the page as text together with
     * the grouping, active-only and sale-only settings stored in dataManager.
     */
    fun getProductFavoriteApiFromId(array: List<String>, type: Int, page: Int) {
        viewState.showProgressBar(true, type)

        val disposable =
                dataManager.getFavoritesFromId(
                    array,
                    "$page",
                    dataManager.groupByCategory,
                    dataManager.activeProduct,
                    dataManager.onlySale
                ).applySchedulersMainThread()
                .subscribe(
                    { products ->
                        if (products != null) {
                            // A null list (first load, filter reset) or page 1 (a reload, e.g.
                            // from onResume) starts a new list instead of appending.
                            if (listProductFavorite == null || page == 1) {
                                listProductFavorite = ArrayList(products)

                            } else {

                                // A further page is appended only while the held list is no larger
                                // than the database count; with 20 favorites, a list of 20 still
                                // takes the next page, but a list of 21 drops it.
                                if (listProductFavorite!!.size <= productSizeDbAll) {
                                    listProductFavorite!!.addAll(products)
                                }
                            }
                            // Items without a price are shown as unavailable
                            listProductFavorite?.forEach {
                                if (it.salePrice == 0 || it.firstPrice == 0) {
                                    it.isAvailable = 0
                                }
                            }

                            // productSize is taken from the merged list, so it counts every page
                            // loaded so far.
                            productSize = listProductFavorite!!.size
                            viewState.updateProductFavoriteSize(productSize, productSizeDbAll)
                            viewState.showRvFavoriteApi(
                                listProductFavorite!!,
                                dataManager.groupByCategory == 1,
                                dataManager.languageHeader
                            )
                        }
                        // The progress bar is hidden even when the response list is null.
                        viewState.showProgressBar(false, type)
                    },
                    { err ->
                        viewState.showProgressBar(false, type)
                        viewState.showErrorDialog()
                    }
                )
        addToUndisposable(disposable)

    }




    /**
     * The body is posted to a Handler bound to the calling thread's looper, so it runs after the
     * current message; any exception inside the posted block is swallowed.
     */
    fun dellProductFavoriteDb(pos: Int) {
        // Bounds are checked before posting, but the item at pos is read again inside the posted
        // block.
        if (listProductFavorite != null && listProductFavorite!!.size > pos) {
            Handler().post {
                try {
                    viewState.showProgressBar(true, 1)
                    // Deletes the stored favorite by the item's current skuId before removing the
                    // item from the in-memory list.
                    dataManager.dellProductFavoriteDb(listProductFavorite!![pos].skuId.toString())

                    listProductFavorite!!.removeAt(pos)
                    viewState.showProgressBar(false, 1)
                    viewState.showRvFavoriteApi(
                        listProductFavorite!!,
                        dataManager.groupByCategory == 1,
                        dataManager.languageHeader
                    )
                    productSize = listProductFavorite?.size ?: 0
                    // The database count is re-read from dataManager rather than decremented
                    // locally.
                    productSizeDbAll = dataManager.productFavoriteDbSize

                    // The empty screen depends on the database count, not on the size of the held
                    // list.
                    if (productSizeDbAll == 0) {
                        viewState.openEmptyFavoriteFragment()

                    }

                    viewState.updateProductFavoriteSize(productSize, productSizeDbAll)
                    updateProductFavoriteDbSize()

                } catch (ex: Exception) {

                }
            }
        }

    }

    fun showSizeGridView(pos: Int) {
        // An out-of-range pos or an item with null skus does nothing.
        listProductFavorite?.getOrNull(pos)?.skus?.let { viewState.showSizeGridView(it) }

    }

    fun openTableProductSizeActivity(pos: Int) {
        try {
            listProductFavorite?.getOrNull(pos)?.let {
                // A gender of 0 exits the whole method without opening the size table.
                if ( it.gender == 0) return
                viewState.openProductTableSizeActivity("${it.gender}", "${it.categoryId}", "${it.brandId}", it.article?:"")
            }



        }
        catch (ex: Exception){}
    }

    /**
     * hasSkuList is true only when the sale price is positive and the item has at least one sku.
     * An out-of-range pos still opens the fragment, with the id "null" and empty or zero values.
     */
    fun openProductFragment(pos: Int) {
        listProductFavorite?.let {
            viewState.openProductFragment(
                id = "${it.getOrNull(pos)?.id}",
                hasSkuList = if ((it.getOrNull(pos)?.salePrice ?: 0) > 0 &&
                    !it.getOrNull(pos)?.skus.isNullOrEmpty()
                ) {
                    true
                } else {
                    false
                },
                skuImage = it.getOrNull(pos)?.imageUrl ?: "",
                name = it.getOrNull(pos)?.name ?: "",
                firstPrice = it.getOrNull(pos)?.firstPrice?:0,
                salePrice = it.getOrNull(pos)?.salePrice?:0
            )
        }


    }

    fun showTableProductSizeButton(pos: Int) {
        listProductFavorite?.getOrNull(pos)?.let {
            if ( it.gender == 0) return
           // The button is shown only if the API returns a non-empty sizeTable; request errors
           // leave the button unchanged.
           val disp = applySchedulers(dataManager.getTableProductSize("${it.gender ?: ""}", "${it.categoryId ?: ""}", "${it.brandId ?: ""}", it.article?:"")).subscribe({
                if (it.sizeTable.isNullOrEmpty())
                    viewState.showTableSizeButton(false) else viewState.showTableSizeButton(true)
            },{

            })
            addToUndisposable(disp)


        }

    }

    /**
     * Stores the chosen sku's size and id against the product id, then makes that sku the item's
     * current skuId, which getProductSizeSelect and saveProductDb read. An out-of-range skuIndex
     * stores an empty size and the text "null", and sets skuId to null.
     */
    fun selectProductSize(pos: Int, skuIndex: Int) {
        try {
            listProductFavorite?.let { list ->
                list.getOrNull(pos)?.let {
                    dataManager.setSizeProductFavoriteDb(
                        "${it.id}",
                        it.skus?.getOrNull(skuIndex)?.size ?: "",
                        "${it.skus?.getOrNull(skuIndex)?.skuId}"
                    )
                    it.skuId = it.skus?.getOrNull(skuIndex)?.skuId

                    viewState.showRvFavoriteApi(
                        list,
                        dataManager.groupByCategory == 1,
                        dataManager.languageHeader
                    )
                }

            }
        }
        catch (ex: Exception){}

    }

    /**
     * Adds the favorite at pos to the basket with the size that matches its current skuId; when no
     * sku matches, the view shows the add-favorite dialog instead.
     */
    fun saveProductDb(pos: Int) {
        try {
            listProductFavorite?.let { list ->
                if (list.size > pos) {
                    val size = list.getOrNull(pos)?.skus?.size ?: 0
                    var productSize = ""
                    // Scans every sku, so if several skus share the current skuId the last one's
                    // size is used.
                    for (i in 0 until size) {
                        if (list[pos].skuId == list.getOrNull(pos)?.skus?.getOrNull(i)?.skuId) {
                            productSize = list.getOrNull(pos)?.skus?.getOrNull(i)?.size ?: ""
                        }
                    }
                    if (productSize != "") {
                        val productId = "${list[pos].id}"
                        val skuId = "${list[pos].skuId}"



                        // The basket limit is inclusive. With maxBasketProductSize 50, a basket of
                        // 50 shows the limit dialog and stops, while a basket of 49 proceeds.
                        if (dataManager.productBasketDbSize > dataManager.maxBasketProductSize - 1) {
                            viewState.checkBasketProductSizeDialog(
                                dataManager.customCartInfoMessage,
                                dataManager.maxBasketProductSize
                            )
                            return

                        }

                        addBasketItem(
                            ProductBasketDb(
                                "${list[pos].id}",
                                skuId,
                                productSize,
                                Calendar.getInstance().timeInMillis,
                                list[pos].vendor_id?:""
                            )

                        )
                        updateProductFavoriteDbSize()
                        updateProductBasketDbSizeg()
                        addEventAppsFlyerAddToCart(pos)

                         // When called on a looper thread, the posted removal runs after this
                         // method returns, so the reads at pos below still see the same item.
                         dellProductFavoriteDb(pos)
                        viewState.initAddBasketDialog()

                       getProductInfo(productId, skuId)
                      FirebaseAnalytics.addToCardEvent(
                            "${list.getOrNull(pos)?.categoryId}",
                            "${list.getOrNull(pos)?.name}",
                            "${list.getOrNull(pos)?.id}",
                            list.getOrNull(pos)?.firstPrice?:0,
                            list.getOrNull(pos)?.salePrice?:0,
                            dataManager.cityBpm)

                        // The content id is a one-element list turned to text; for example, skuId
                        // "123" becomes "[123]".
                        FacebookAnalytics.logAddedToCartEvent(listOf(list.getOrNull(pos)?.skuId?:"0").toString(), list.getOrNull(pos)?.salePrice?:0)


                    } else {
                        viewState.showDialogAddFavorite(pos)
                    }
                }
            }

        }
        catch (ex: Exception) {}

    }



    /**
     * Loads the full product so the add-to-basket dialog can show it with the chosen sku; request
     * errors are ignored.
     */
    private fun getProductInfo(product_id: String, skuId: String) {
        val disp = applySchedulers(dataManager.getProductFromId(product_id)).subscribe({

            if (it != null) {
                viewState.setProductAddBasketDialog(it,skuId.toInt())

            }
        }, {

        })
        addToUndisposable(disp)
    }

    private fun getSumFromBasket() {
        // Sku ids are ordered by vendor_id, and their count is shown in the dialog as the number
        // of basket items.
        val array = dataManager.listProductBasketDb.sortedBy { it.vendor_id }.map{it.skuId}
        val disp = applySchedulers(dataManager.getCartInfo(skuIds = array,promocode = dataManager.promoCode)).subscribe({
            if (it != null) {
                viewState.setCardInfoAddBasketDialog(it.totalCost?:0,array.size)
            }
        },{

        })
        addToUndisposable(disp)
    }
    /**
     * When isUserAuthorization is false, the sku is added through the API. Otherwise the item is
     * saved to the local basket and the cart total is requested.
     */
    override fun addBasketItem(product: ProductBasketDb) {
        if (!dataManager.isUserAuthorization) {
            addBasketItemApi(product.skuId.toInt())
        } else {
            dataManager.saveProductBasketDb(product)
            getSumFromBasket()
        }
    }

    override fun addBasketItemApi(skuId: Int) {
        val disp = applySchedulers(dataManager.addCartItem(skuId))
            .subscribe({
                // After the server accepts the item, the local basket is synced from the server
                // cart.
                updateProductInBasket()
            }, {

            })
        addToUndisposable(disp)
    }

    /**
     * Copies the server cart into the local basket: a non-empty cart is saved and its total
     * requested, and an empty cart clears the local basket. The size event is posted in both
     * cases.
     */
    override fun updateProductInBasket() {
        if (!dataManager.isUserAuthorization) {
            val disp = applySchedulers(dataManager.cartItems).subscribe({
                if (it != null) {
                    if(it.isNotEmpty()) {
                        dataManager.saveItemsBasketDb(it)
                        getSumFromBasket()
                    }
                    else {
                        dataManager.dellAllProductBasketDb()
                    }
                    updateProductBasketDbSize()
                }
            }, {

            })
            addToUndisposable(disp)
        }
    }

    /**
     * Broadcasts the basket-size change on the shared bus so that other subscribers can refresh.
     */
    fun updateProductBasketDbSizeg() {
        dataManager.mRxBus.post(UpdateProductBasketDbSize())
    }


    override fun destroyView(view: FavoritesView?) {
        super.destroyView(view)
        System.gc()
    }

    /**
     * Sends the add-to-cart analytics event with a fixed currency and a quantity of 1. Missing
     * fields appear as the text "null", and any failure is swallowed.
     */
    private fun addEventAppsFlyerAddToCart(pos: Int) {

        try {
            if (listProductFavorite != null) {
                val eventValue: MutableMap<String, String> = HashMap()

                if (listProductFavorite!!.size > pos) {
                    eventValue["af_price"] = "${listProductFavorite?.getOrNull(pos)?.salePrice}"
                    eventValue["af_content_type"] =
                        "${listProductFavorite?.getOrNull(pos)?.categoryId}"
                    eventValue["af_content_id"] = "${listProductFavorite?.getOrNull(pos)?.skuId}"
                    eventValue["af_content"] = "${listProductFavorite?.getOrNull(pos)?.name}"
                    eventValue["af_currency"] = "UAH"
                    eventValue["af_quantity"] = "1"
                    AppsFlyerLib.getInstance()
                        .logEvent(context, "af_add_to_cart", eventValue.toMap())
                }
            }

        } catch (ex: Exception) {
        }
    }

    fun getAnnouncement() {
        // Disposes the previous announcement request so that repeated loads do not deliver
        // duplicate results to the view.
        undisposable(disposableAnnouncement)
        // Read once, before the request, and passed with the result.
        val announcementHidden = dataManager.announcementHidden
        disposableAnnouncement = applySchedulers(dataManager.getAnnouncementCache()).subscribe(
            {
                if (it != null) {
                    viewState.showRvAnnouncement(it, announcementHidden)
                }
            },
            {
            }
        )
        disposableAnnouncement?.let {
            addToUndisposable(it)
        }
    }

    /**
     * Returns the index of the sku that matches the item's current skuId. It returns 0 when
     * nothing matches or pos is out of range, which the caller cannot tell apart from the first
     * sku.
     */
    fun getProductSizeSelect(pos: Int): Int {
        if (productFavoriteDB != null) {
            listProductFavorite?.let { list ->
                val skuCount = list.getOrNull(pos)?.skus?.size ?: 0
                for (i in 0 until skuCount) {
                    if (list.getOrNull(pos)?.skuId == list.getOrNull(pos)?.skus?.getOrNull(i)?.skuId) {
                        return i
                    }
                }
            }
        }
        return 0
    }

    private fun updateFavoriteFilter() {
        val disp = applySchedulers(dataManager.mRxBus.filteredFlowable(UpdateFavoriteFilter::class.java)).subscribe({
            // Nulling the list makes the next response, whatever its page, start a new list;
            // productSizeDbAll is left as it was.
            listProductFavorite?.clear()
            listProductFavorite = null
            productSize = 0
            viewState.clearPageUpdateRvFavoriteDB()
        },{

        })
        addToUndisposable(disp)
    }

}
