/*
 * Drives the basket screen: it loads basket rows, fetches product details and totals from the API,
 * and pushes them into BasketView through viewState. Rows always come from the local basket DB.
 * When dataManager.isUserAuthorization() is false, the server cart is first copied into that DB,
 * and edits (delete, size change, move to favorites) go through cart API calls that reload the
 * basket on success. When it is true, edits change the DB directly and then reload. A screen
 * position indexes both productBasketListResponse and getProductBasketListDB(), which both follow
 * orderInCart. Checkout is a fixed chain: size-limit check, bonus check, unavailable-products
 * check, then an order screen.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketValidationPromoCodeRequest
import com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts.BasketUnavailableProductsResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.promoCode.PromoCodeErrorResponse
import com.vallaren.md_fashion.data.remote.dto.orderBpm.opderBonus.CanUseBonusesRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.opderBonus.Product
import com.vallaren.md_fashion.feature.main.views.BasketView
import com.vallaren.md_fashion.utils.FacebookAnalytics
import com.vallaren.md_fashion.utils.UpdateFavoriteViewInBasket
import com.vallaren.md_fashion.utils.UpdateProductBasketDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.applySchedulersMainThread
import com.vallaren.md_fashion.utils.extensions.toBasketUnavailableProductsResponseObject
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import java.util.Calendar

@InjectViewState
class BasketPresenter : BasePresenter<BasketView>() {

    /**
     * Sku ids of the basket as List.toString renders them, e.g. "[12, 15]". They are taken once at
     * construction and sent with every checkout analytics event.
     */
    private val fbContentId: String
    /**
     * Online products in cart order, one entry per DB row that matched a product. Positions passed
     * in by the view index this list. It is null before the first product load and again after
     * destroyView.
     */
    private var productBasketListResponse: ArrayList<ProductCardResponse>? = null
    /**
     * The last 422 answer from the unavailable-products check, kept so a later choice in the
     * dialog can delete its excludeSkuIds.
     */
    private var basketUnavailableProductsResponse: BasketUnavailableProductsResponse? = null
    /**
     * Result of the bonus check. A value of 1 routes checkout to the BPM order screen, and any
     * other value routes it to the regular one.
     */
    private var canUseBonuses: Int = 0
    // The latest totals request; an earlier answer still on its way would show an old basket's total.
    private var disposableSumFromBasket: Disposable? = null

    init {
        fbContentId = getProductBasketListDB().map { it.skuId }.toString()
    }

    /**
     * Injection comes first, because the bus subscription and the info text both read dataManager.
     */
    override fun inject() {
        App.appComponent.inject(this)
        updateFavoriteViewInBasket()
        showBasketInfoText()
    }

    /**
     * Emptying the basket also drops stored promo codes and certificates before the empty screen
     * opens.
     */
    private fun showEmptyBasket() {
        viewState.showProductSizeView(false)
        dataManager.removePromoCodes()
        dataManager.removeCertificates()
        viewState.openEmptyBasketFragment()
    }

    /**
     * type is only passed on to showProgressBar calls and defaults to 1.
     */
    fun getProductBasket(type: Int = 1) {
        // An empty DB ends in the empty screen only on the local path. On the server path the DB
        // is refreshed from the cart first, so getItemsInfo decides whether the basket is empty.
        when {
            getProductBasketListDB().isEmpty() && dataManager.isUserAuthorization() -> showEmptyBasket()
            !dataManager.isUserAuthorization() -> getItemsInfo(type)
            else -> {
                // The product and total loads start side by side from the same DB rows.
                getProductListFromId(getProductBasketListDB().joinToString(",") { it.id }, type)
                getSumFromBasket(getProductBasketListDB().map { it.skuId }, type)
            }
        }
    }

    private fun getItemsInfo(type: Int = 1) {
        viewState.showProgressBar(true, type)
        addToUndisposable(applySchedulers(dataManager.getCartItems())
            .subscribe({
                // A null body leaves the screen as it was.
                if (it != null) {
                    if (it.isNotEmpty()) {
                        // The server cart replaces the local copy, then the same product and total
                        // loads as on the local path run.
                        dataManager.saveItemsBasketDb(it)
                        updateProductBasketDbSizeg()

                        getProductListFromId(getProductBasketListDB().joinToString(",") { it.id }, type)
                        getSumFromBasket(getProductBasketListDB().map { it.skuId }, type)
                    } else {
                        dataManager.dellAllProductBasketDb()
                        updateProductBasketDbSizeg()

                        showEmptyBasket()
                    }
                }
            }, {
                viewState.showProgressBar(false, type)
                viewState.showErrorDialog()
            }))
    }

    private fun getAdditionalProducts(type: Int = 1) {
        viewState.showProgressBar(true, type)
        // Failures are ignored here, so the recommendations section keeps its last state.
        addToUndisposable(applySchedulers(dataManager.getAdditionalBasketProducts(BasketSyncItemsRequest(getProductBasketListDB().map { it.skuId.toInt() }))).subscribe({
            if (it != null) {
                viewState.showRvAdditionalProducts(it)
                viewState.showAdditionalProductView(it.isNotEmpty())
            }
            viewState.showProgressBar(false, type)
        }, {
        }))
    }

    private fun getProductListFromId(productIdStr: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(applySchedulers(dataManager.getProductFromIdAvailable(productIdStr))
            .subscribe({
                if (it != null) {

                    // A missing isOfflineOnly counts as 0, so only products flagged non-zero are
                    // dropped.
                    val productListOnline = it.filter { (it.isOfflineOnly ?: 0) == 0 }

                    if (productListOnline.isNotEmpty()) {
                        viewState.showProductSizeView(true)
                        // The new list is empty while the DB is read below, so
                        // getProductBasketListDB() gives every row key 0 and keeps DB order. Each
                        // DB row whose id matches adds that product, so two rows of one product
                        // add it twice.
                        productBasketListResponse = ArrayList()

                        for (product in getProductBasketListDB()) {
                            for (productApi in productListOnline) {
                                if (product.id == productApi.id) {
                                    // Skus with a null isOnline count as online. selectProductSize
                                    // and getProductSizeSelect index this filtered list.
                                    productApi.skus = productApi.skus?.filter { it.isOnline ?: 1 == 1 }
                                    productBasketListResponse?.add(productApi)
                                }
                            }
                        }

                        productBasketListResponse?.let {
                            if (it.size > 1)
                                // This list and getProductBasketListDB() both sort by orderInCart,
                                // which keeps row pos of each list on the same item.
                                it.sortBy { it.orderInCart ?: 0 }
                        }

                        productBasketListResponse?.let {
                            viewState.showRvBasket(it, getProductBasketListDB(), dataManager.getLanguageHeader())
                            viewState.showPriceView(true)

                            // Fewer matches than DB rows means some rows have no online product.
                            // For example, DB ids A and B with API id A removes row B.
                            if (it.size < getProductBasketListDB().size) {
                                deleteNotCorrectProductDb(
                                    it.map { it.id ?: "" },
                                    getProductBasketListDB().map { Pair(it.id, it.skuId) })
                            }
                        }

                        // Recommendations are requested only when
                        // dataManager.canAddingItemToBasket() allows it; otherwise their section
                        // is hidden.
                        if (dataManager.canAddingItemToBasket()) {
                            getAdditionalProducts()
                        } else {
                            viewState.showAdditionalProductView(false)
                        }

                    } else {
                        // Nothing is online, so the same clearing as showEmptyBasket runs, but the
                        // DB rows stay.
                        dataManager.removePromoCodes()
                        dataManager.removeCertificates()
                        viewState.openEmptyBasketFragment()
                    }
                }
                viewState.showProgressBar(false, type)
            }, {
                viewState.showProgressBar(false, type)
                viewState.showErrorDialog()
            }))
    }

    /**
     * Server-path delete. Success reloads the whole basket; failure shows an error.
     */
    private fun deleteBasketItemAPI(skuId: Int) {
        addToUndisposable(applySchedulers(dataManager.deleteCartItem(skuId))
            .subscribe({
                getProductBasket()
            }, {
                viewState.showErrorDialog()
            }))
    }

    /**
     * Swaps one cart sku for another and reloads on success. Errors are ignored.
     */
    private fun updateBasketItemAPI(skuId: Int, newSkuId: Int) {
        addToUndisposable(applySchedulers(dataManager.updateCartItem(skuId, newSkuId))
            .subscribe({
                getProductBasket()
            }, {
            }))
    }

    // Removes basket entries whose product is missing from the API response
    private fun deleteNotCorrectProductDb(productListApi: List<String>, productListDb: List<Pair<String, String>>) {
        // Each DB row is checked against every API id, and the flag ends true only when no id
        // matched. For example, API ids [A] with DB pairs (A,"10") and (B,"20") removes sku 20.
        for (i in productListDb.indices) {
            var isMissingFromApi = true
            for (j in productListApi.indices) {
                if (productListDb[i].first == productListApi[j]) {
                    isMissingFromApi = false
                    break
                } else {
                    isMissingFromApi = true
                }
            }
            if (isMissingFromApi) {
                dellProductBasketFromSkuIdDb(productListDb[i].second)
                // On the server path each removed row also deletes the cart item, and each such
                // delete reloads on success. The local path reloads once after the loop.
                if (!dataManager.isUserAuthorization()) deleteBasketItemAPI(productListDb[i].second.toInt())
            }
        }
        if (dataManager.isUserAuthorization()) getProductBasket()
    }

    private fun dellProductBasketFromSkuIdDb(skuId: String) {
        dataManager.dellProductBasketFromSkuIdDb(skuId)
        updateProductBasketDbSizeg()
    }

    /**
     * Totals are requested for the sku ids together with the stored promo codes.
     */
    private fun getSumFromBasket(arrayId: List<String>, type: Int) {
        disposableSumFromBasket?.dispose()
        addToUndisposable(applySchedulers(dataManager.getCartInfo(arrayId, dataManager.getPromoCode()))
            .subscribe({ basketResponse ->
                if (basketResponse != null) {
                    viewState.showBasketInfo(
                        basketResponse.nominalCost.toString(),
                        basketResponse.discountAmount.toString(),
                        basketResponse.promoCodeDiscountAmount.toString(),
                        basketResponse.totalCost.toString(),
                        basketResponse.orderCount ?: 1,
                        basketResponse.showOrderSeparationDialog ?: false
                    )
                    viewState.showShippingInfo(
                        basketResponse.totalCost ?: 0,
                        basketResponse.shipping?.message ?: "",
                        basketResponse.shipping?.freeShippingFrom ?: 0,
                        basketResponse.shipping?.deliveryForFree ?: true
                    )
                    // The delivery-cost row shows only when the answer says delivery is not free;
                    // a missing flag counts as free.
                    viewState.showDeliveryView(!(basketResponse.shipping?.deliveryForFree ?: true))
                    viewState.showPromoCodeInputView(basketResponse.showDiscountCodeInput ?: false)
                    FacebookAnalytics.logInitiateCheckoutEvent(
                        fbContentId,
                        arrayId.size,
                        basketResponse.nominalCost?.toDouble() ?: 0.0
                    )

                    viewState.showRvPromoCode(dataManager.getPromoCode())
                    // Discount rows appear only for non-zero amounts, with null counted as 0.
                    viewState.showDiscountView((basketResponse.discountAmount ?: 0) != 0)
                    viewState.showPromoCodeView((basketResponse.promoCodeDiscountAmount ?: 0) != 0)

                    dataManager.setOrderTotalAmount(basketResponse.totalCost ?: 0)

                    // A checkout request that waited for fresh totals resumes here. The flag is
                    // cleared first so a later totals reload does not start checkout again.
                    if (dataManager.getIsCreateOrder()) {
                        dataManager.setCreateIsOrder(false)
                        checkBasketProductSize(basketResponse.showOrderSeparationDialog ?: false)
                    }
                }
            }, {
                // Only the failure branch hides the progress bar here.
                viewState.showProgressBar(false, type)
                viewState.showErrorDialog()
            }).also { disposableSumFromBasket = it })
    }

    /**
     * The local path removes the row by its sistemTime key and reloads. The server path deletes by
     * sku, and the reload follows the API answer. An out-of-range pos does nothing.
     */
    fun dellProductBasketDb(pos: Int) {
        getProductBasketListDB().getOrNull(pos)?.let {
            if (dataManager.isUserAuthorization()) {
                dataManager.dellProductBasketDb(it.sistemTime)
                getProductBasket()
            } else deleteBasketItemAPI(it.skuId.toInt())

            updateProductBasketDbSizeg()
        }
    }

    fun showSizeGridView(pos: Int) {
        this.productBasketListResponse?.let {
            viewState.showSizeGridView(it.getOrNull(pos)?.skus ?: arrayListOf())
        }
    }

    /**
     * Finds which filtered sku matches the row's saved skuId by comparing them as strings. For
     * example, saved "15" with skus 12, 15, 18 gives 1. No match, or no product at pos, gives 0.
     */
    fun getProductSizeSelect(pos: Int): Int {
        val productSizeListSize = productBasketListResponse?.getOrNull(pos)?.skus?.size ?: 0
        for (i in 0 until productSizeListSize) {
            val skuId = getProductBasketListDB().getOrNull(pos)?.skuId ?: ""
            if (skuId == productBasketListResponse?.getOrNull(pos)?.skus?.getOrNull(i)?.skuId.toString()) return i
        }
        return 0
    }

    /**
     * Only products with a non-zero gender open the size table. Gender, category and brand id are
     * passed as strings, so a missing value arrives as "null".
     */
    fun openTableProductSizeActivity(pos: Int) {
        val productlist = productBasketListResponse
        if (productlist != null && productlist.size > pos) {
            val gender = productlist.getOrNull(pos)?.gender ?: 0
            if (gender != 0) {
                viewState.openProductTableSizeActivity(
                    productlist.getOrNull(pos)?.gender.toString(),
                    productlist.getOrNull(pos)?.categoryId.toString(),
                    productlist.getOrNull(pos)?.brand?.id.toString(),
                    productlist.getOrNull(pos)?.article ?: ""
                )
            }
        }
    }

    fun openProductFragment(pos: Int) {
        productBasketListResponse?.let {
            viewState.openProductFragment(
                it.getOrNull(pos)?.id ?: "",
                it.getOrNull(pos)?.imagesUrl?.firstOrNull() ?: "",
                it.getOrNull(pos)?.name ?: "",
                it.getOrNull(pos)?.firstPrice ?: 0,
                it.getOrNull(pos)?.salePrice ?: 0
            )
        }
    }

    /**
     * Asks for the product's size table and shows the button only if it has rows. A zero gender
     * skips the request, and errors leave the button unchanged.
     */
    fun showTableProductSizeButton(pos: Int) {
        val productlist = productBasketListResponse
        if (productlist != null && productlist.size > pos) {
            val gender = productlist.getOrNull(pos)?.gender ?: 0
            if (gender != 0) {
                addToUndisposable(applySchedulers(dataManager.getTableProductSize(
                    productlist.getOrNull(pos)?.gender.toString(),
                    productlist.getOrNull(pos)?.categoryId.toString(),
                    productlist.getOrNull(pos)?.brand?.id.toString(),
                    productlist.getOrNull(pos)?.article ?: ""
                )).subscribe({
                    if (it.sizeTable != null && it.sizeTable.isNotEmpty()) {
                        viewState.showTableSizeButton(true)
                    } else {
                        viewState.showTableSizeButton(false)
                    }
                }, {

                }))
            }
        }
    }

    /**
     * skuIndex indexes the filtered online skus of the product at pos.
     */
    fun selectProductSize(pos: Int, skuIndex: Int) {
        // The local path writes the new size and sku id into the row keyed by sistemTime, then
        // reloads.
        if (dataManager.isUserAuthorization()) {
            dataManager.setSizeProductBasketDb(
                getProductBasketListDB().getOrNull(pos)?.sistemTime ?: 0,
                productBasketListResponse?.getOrNull(pos)?.skus?.getOrNull(skuIndex)?.size
                    ?: "",
                productBasketListResponse?.getOrNull(pos)?.skus?.getOrNull(skuIndex)?.skuId.toString()
            )
            getProductBasket()
        } else {
            // The server path needs both the old and the new sku. If either is missing nothing
            // happens; otherwise the cart item is swapped.
            val skuId = getProductBasketListDB().getOrNull(pos)?.skuId?.toInt()
            val newSkuId = productBasketListResponse?.getOrNull(pos)?.skus?.getOrNull(skuIndex)?.skuId
            if (skuId != null && newSkuId != null) {
                updateBasketItemAPI(skuId, newSkuId)
            }
        }
    }

    fun updateProductBasketDbSizeg() {
        // Tells bus listeners that the basket count may have changed.
        dataManager.getMRxBus().post(UpdateProductBasketDbSize())
    }

    /**
     * Checkout step one. On the local path it flags a return to the basket, clears the
     * create-order flag and opens authorization.
     */
    fun checkBasketProductSize(isShowManyOrderDialog: Boolean) {
        if (!dataManager.isUserAuthorization()) {
            // Over the limit, for example 31 rows against a limit of 30, shows the limit dialog
            // and stops the chain.
            if (dataManager.getProductBasketDbSize() > dataManager.getMaxBasketProductSize()) {
                viewState.checkBasketProductSizeDialog(
                    dataManager.getCustomCartInfoMessage(),
                    dataManager.getMaxBasketProductSize()
                )
            } else {
                if (getProductBasketListDB().isNotEmpty()) {
                    val products = arrayListOf<Product>()
                    for (product in getProductBasketListDB()) {
                        // One Product is built per DB row, each from 1 and its skuId.
                        products.add(Product(1, product.skuId))
                    }
                    canUseBonuses(CanUseBonusesRequest(products), isShowManyOrderDialog)
                }
            }
        } else {
            dataManager.setIsBackToBasket(true)
            dataManager.setCreateIsOrder(false)
            viewState.openAuthorization()
        }
    }

    /**
     * Moves an item from the basket to favorites. The local path writes a favorite row stamped
     * with the current time and removes the basket row at once. The server path adds the favorite
     * through the API and removes the basket item only after success. pos must lie within the
     * loaded product list.
     */
    fun saveProductFavoriteDb(pos: Int) {
        val productBasketListoDb = getProductBasketListDB()
        if ((productBasketListResponse?.size ?: 0) > pos) {
            if (dataManager.isUserAuthorization()) {
                dataManager.saveProductFavoriteDb(
                    ProductFavoriteDb(
                        productBasketListoDb.getOrNull(pos)?.id ?: "",
                        productBasketListoDb.getOrNull(pos)?.skuId ?: "",
                        productBasketListoDb.getOrNull(pos)?.skuName ?: "",
                        Calendar.getInstance().timeInMillis
                    )
                )

                updateProductFavoriteDbSizeg()
                updateProductBasketDbSizeg()

                dellProductBasketDb(pos)
            } else {
                addProductFavorites(pos, productBasketListoDb.getOrNull(pos)?.skuId ?: "")
                updateProductBasketDbSizeg()
                updateProductFavoriteDbSizeg()
            }
        }
    }

    /**
     * Local and server favorites post different bus events.
     */
    private fun updateProductFavoriteDbSizeg() {
        if (dataManager.isUserAuthorization()) {
            dataManager.getMRxBus().post(UpdateProductFavoriteDbSize())
        } else {
            dataManager.getMRxBus().post(UpdateProductFavoriteDbSizeApi())
        }
    }

    /**
     * id is a basket position, passed on to dellProductBasketDb. An empty skuId sends nothing.
     */
    fun addProductFavorites(id: Int, skuId: String) {
        if (skuId != "") {
            addToUndisposable(applySchedulers(dataManager.addFavorites(skuId))
                .subscribe({
                    dellProductBasketDb(id)
                    dataManager.getMRxBus().post(UpdateProductFavoriteDbSizeApi())
                }, {
                }))
        }
    }

    private fun updateFavoriteViewInBasket() {
        // Lives as long as the presenter and shows the go-to-favorites button each time the bus
        // posts UpdateFavoriteViewInBasket, delivered on the main thread.
        addToUndisposable(applySchedulersMainThread(dataManager.getMRxBus().filteredFlowable(UpdateFavoriteViewInBasket::class.java))
            .subscribe({
                viewState.showButtonGoFavorite()
            }, {
            }))
    }

    /**
     * Checkout step two. A null answer stops the chain with the progress bar hidden. A failed call
     * skips the remaining checks and opens the regular order screen.
     */
    private fun canUseBonuses(body: CanUseBonusesRequest, isShowManyOrderDialog: Boolean) {
        viewState.showProgressBar(true, 1)
        addToUndisposable(applySchedulers(dataManager.canUseBonuses(body))
            .subscribe({
                if (it != null) {
                    canUseBonuses = it.canUseBonuses

                    getBasketUnavailableProducts(body, isShowManyOrderDialog)
                } else {
                    viewState.showProgressBar(false, 1)
                }
            }, {
                viewState.openOrderActivity()
                viewState.showProgressBar(false, 1)
            }))
    }

    /**
     * Checkout step three, with the answer handled inside map. A 200 opens the many-order dialog
     * when isShowManyOrderDialog is set, and the order screen otherwise. A 422 carries the
     * unavailable skus and shows their dialog with the number of requested products. Any other
     * code opens the order screen.
     */
    private fun getBasketUnavailableProducts(body: CanUseBonusesRequest, isShowManyOrderDialog: Boolean) {
        addToUndisposable(applySchedulers(dataManager.getBasketUnavailableProducts(body))
            .map {
                when (it.code()) {
                    200 -> {
                        if (isShowManyOrderDialog) viewState.showManyOrderDialog(canUseBonuses)
                        else openOrderActivity()
                    }
                    422 -> {
                        val value = it.toBasketUnavailableProductsResponseObject()
                        if (value != null) {
                            basketUnavailableProductsResponse = value
                            viewState.showBasketUnavailableProductsDialog(
                                value,
                                body.products.size
                            )
                        }
                    }
                    else -> {
                        openOrderActivity()
                    }
                }
                viewState.showProgressBar(false, 1)
            }
            .subscribe({

            }, {
                viewState.showProgressBar(false, 1)
                viewState.showErrorDialog()
            }))
    }

    /**
     * The bonus check result picks between the BPM and the regular order screen.
     */
    private fun openOrderActivity() {
        if (canUseBonuses == 1) viewState.openOrderBpmActivity()
        else viewState.openOrderActivity()
    }

    /**
     * Runs after the unavailable-products dialog: it removes the excluded skus and continues to
     * the order screen. Without a stored answer it only opens that screen.
     */
    fun openOrderActivityDeleteUnavailableProduct() {
        basketUnavailableProductsResponse?.let {
            deleteUnavailableProductDb(it.excludeSkuIds)
        }
        openOrderActivity()
    }

    /**
     * Each excluded sku leaves the local DB. On the server path each one is also deleted from the
     * cart, and each delete reloads on success. Only the local path reloads and posts the count,
     * once at the end. Null or empty input does nothing.
     */
    private fun deleteUnavailableProductDb(excludeSkuIds: List<Int>?) {
        if (!excludeSkuIds.isNullOrEmpty()) {
            for (excludedSkuId in excludeSkuIds) {
                dataManager.dellProductBasketFromSkuIdDb(excludedSkuId.toString())

                if (!dataManager.isUserAuthorization()) deleteBasketItemAPI(excludedSkuId)
            }

            if (dataManager.isUserAuthorization()) {
                getProductBasket()
                updateProductBasketDbSizeg()
            }
        }
    }

    /**
     * The request carries the new code, the codes already applied and the basket's sku ids. A 200
     * with a body stores the code and reloads totals with it. A 422 shows the server's message on
     * the promoCode field. Any other code only hides the progress bar.
     */
    fun validationPromoCode(promoCode: String, type: Int) {
        viewState.showProgressBar(true, type)
        val productIds = getProductBasketListDB().map { it.skuId }
        if (productIds.isNotEmpty()) {
            addToUndisposable(
                applySchedulers(
                    dataManager.validationPromoCodeInBasket(
                        BasketValidationPromoCodeRequest(
                            productIds,
                            promoCode,
                            dataManager.getPromoCode()
                        )
                    )
                )
                    .map {
                        viewState.showProgressBar(false, type)
                        if (it.code() == 200 && it.body() != null) {
                            dataManager.addPromoCode(promoCode)
                            viewState.showButtonPromoCode()
                            viewState.showRvPromoCode(dataManager.getPromoCode())
                            getSumFromBasket(productIds, 1)
                        } else if (it.code() == 422) {
                            val gson = GsonBuilder().create()
                            val gsonData = gson.fromJson(it.errorBody()!!.string(), PromoCodeErrorResponse::class.java)
                            viewState.errorInfo("promoCode", gsonData.message)
                        }
                    }
                    .subscribe({
                    }, {
                        viewState.showProgressBar(false, type)
                        viewState.showErrorDialog()
                    })
            )
        }
    }

    /**
     * Removes the code locally, then refreshes the code list and the totals without it.
     */
    fun deletePromoCode(promoCode: String) {
        dataManager.deletePromoCode(promoCode)
        viewState.showRvPromoCode(dataManager.getPromoCode())
        getSumFromBasket(getProductBasketListDB().map { it.skuId }, 1)
    }

    private fun showBasketInfoText() {
        viewState.setBasketInfoText(dataManager.getCustomCartInfoMessage())
    }

    override fun destroyView(view: BasketView?) {
        super.destroyView(view)
        // Clearing the product list also makes getProductBasketListDB() fall back to plain DB
        // order.
        productBasketListResponse = null
        System.gc()
    }

    // Basket items sorted by the cart order of the loaded products
    private fun getProductBasketListDB(): ArrayList<ProductBasketDb> {
        // Returns a fresh copy sorted by the orderInCart of each row's loaded product. Rows
        // without one get key 0, and because sortedBy is stable, ties keep DB order. For example,
        // rows keyed 2, 0, 1 come out keyed 0, 1, 2.
        return ArrayList(dataManager.getListProductBasketDb().sortedBy { productBasketDb ->
            productBasketListResponse?.find { it.id == productBasketDb.id }?.orderInCart ?: 0
        })
    }

}
