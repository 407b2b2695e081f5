/*
 * Loads one product card from the data manager and pushes it to the Moxy view state: images,
 * prices, availability, size-table button, related-product carousels and reviews. It also handles
 * the basket, favourites, sharing and review actions that the screen triggers. getProduct or
 * getProductFromInfoId must run first, because they store the response in product, and most other
 * public methods do nothing while that field is null. The selected size index posSku, the
 * availability list and flag, and the review sort and all-reviews settings are shared state that
 * later calls read, such as setPosSkuAdapter, saveProductDb and getReviewsInfo. Most Rx
 * subscriptions are registered through addToUndisposable.
 */
package com.vallaren.md_fashion.feature.main.presenters

import android.content.Context

import com.appsflyer.AppsFlyerLib
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productHistory.ProductUserViewedDb
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityProductIdRequest
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.ProductAvailabilityResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.mapToProductWidget
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewReactionRequest
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import com.vallaren.md_fashion.feature.main.views.ProductView
import com.vallaren.md_fashion.utils.FacebookAnalytics
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.OpenAddReviewsActivity
import com.vallaren.md_fashion.utils.UpdateProductBasketDbSize
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Locale

import moxy.InjectViewState

import kotlin.Pair

/**
 * Moxy resolves this presenter's view state through ProductPresenter$$ViewStateProvider. The class
 * keeps the loaded product and the size, favourites-count, availability and review-sorting state
 * that its methods share.
 */
@InjectViewState
class ProductPresenter : BasePresenter<ProductView>() {
    /**
     * Set only inside a successful load callback. Most methods guard on null before reading it,
     * and the helpers called after a load read this field rather than their caller's local value.
     */
    var product: ProductCardResponse? = null
    /**
     * Starts from the server's favoritesCount on each load, is raised by the local favourites
     * count in updateFavoriteCount, and moves by one on each add or remove made from the card
     * itself.
     */
    private var favoritesCount = 0
    // 99999 means that no sku is selected
    private var posSku = 99999
    /**
     * True when the availability response was an empty list, or when setPosSkuAdapter gets a
     * one-size product. checkShowButtonCheckAvailability then shows the availability button with
     * no city but clickable once a size is chosen.
     */
    private var isEmptyListProductsAvailability = false
    /**
     * Holds the last non-empty availability response. An error response leaves it unchanged, and
     * checkShowButtonCheckAvailability filters it by the chosen SKU's id.
     */
    private var listProductsAvailability: List<ProductAvailabilityResponse>? =
        null

    /**
     * Cached reviews response. openReviewsSorting, openAddReviewsActivity and the bus handler do
     * nothing with it while it is null.
     */
    private var reviewsAllInfoResponse: ReviewsAllInfoResponse? = null
    /**
     * Default review sort value "new". initSortingObjectLocalization rebuilds it so that its label
     * comes from an activity context's resources.
     */
    private var selectSortingObject = SortingItemResponse(
        value = "new",
        label = context.getString(R.string.product_fragment_text35),
        isSelect = false
    )
    /**
     * Sent with every review request. Once showAllReviews sets it, later sort changes keep
     * requesting all reviews, because nothing resets it to false.
     */
    private var allReviews = false

    override fun inject() {
        App.appComponent.inject(this)
        // The add-review bus subscription starts here, after injection, because it needs
        // dataManager.
        subscribeOpenAddReviewsActivity()
    }

    /**
     * Loads the card by its URL. type is passed only to the progress bar when it starts; both
     * completion paths hide the bar with type 1.
     */
    fun getProduct(url: String, type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.getProduct(url)
            .applySchedulers()
            .subscribe({ product ->
                if (product != null) {
                    val isOutOfStock = product.isOutOfStock ?: 0
                    val skus = product.skus
                    // The not-available screen opens unless all three hold: isOutOfStock is not 1,
                    // there is at least one SKU, and the sale price is non-zero. For example,
                    // isOutOfStock 0 with two SKUs but salePrice 0 still opens it. The card below
                    // is filled in either way.
                    if (!(isOutOfStock != 1 && !skus.isNullOrEmpty() && (product.salePrice
                            ?: 0) != 0)
                    ) {
                        viewState.openProductNotAvailableFragment(
                            product.id ?: "",
                            product.imagesUrl?.firstOrNull() ?: ""
                        )
                    }
                    val imagesUrl = product.imagesUrl ?: ArrayList()
                    viewState.showSlider(imagesUrl)

                    val brandName = product.brand?.name ?: ""
                    val salePrice = product.salePrice.toString()
                    viewState.initToolbar(brandName, salePrice)
                    // Must be assigned before the helper calls below, because
                    // showProductsAvailability, getUserViewedProducts, showTableProductSizeButton
                    // and getReviewsInfo read this field.
                    this.product = product
                    this.favoritesCount = product.favoritesCount ?: 0
                    viewState.showProductInfo(product)
                    // Runs after favoritesCount is reset from the response, so the local count is
                    // added only once per load.
                    updateFavoriteCount()
                    val isCertificate = (this.product?.isCertificate ?: 0) == 1
                    showProductsAvailability(
                        idProd = this.product?.id ?: "",
                        isCertificate = isCertificate
                    )
                    getProductAnalogs(
                        product.id ?: ""
                    )
                    getProductRecommendation(
                        product.id ?: ""
                    )
                    getUserViewedProducts()
                    dataManager.setLastProductId(product.id ?: "")
                    viewState.showTlSlider(product.imagesUrl?.size ?: 0)
                    showTableProductSizeButton()
                    FirebaseAnalytics.itemReviewEvent(
                        id = product.id ?: "",
                        locationId = dataManager.getCityBpm()
                    )
                    // The SKU id list is turned into its list text, so SKUs 11 and 12 give "[11,
                    // 12]". A product with no SKU list sends "[0]".
                    val idsSkuList = product.skus?.map { it.skuId }?.toString() ?: "[0]"
                    FacebookAnalytics.logViewContentEvent(
                        idsSkuList = idsSkuList,
                        valueSum = product.salePrice ?: 0
                    )
                    // Reviews are requested last, using the default or current sort and the
                    // allReviews flag.
                    getReviewsInfo()
                }
                // Runs after the product branch whether or not that branch ran, so the spinner
                // stops on every successful response.
                viewState.showProgressBar(false, 1)
            }, { error ->
                viewState.showProgressBar(false, 1)
                viewState.showErrorDialog()
            })
        addToUndisposable(disposable)
    }

    /**
     * Same flow as getProduct, but it fetches the card by id and also loads the favourite-brands
     * carousel.
     */
    fun getProductFromInfoId(id: String, type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.getProductFromId(id)
            .applySchedulers()
            .subscribe({ product ->
                if (product != null) {
                    val isOutOfStock = product.isOutOfStock ?: 0
                    val skus = product.skus
                    if (!(isOutOfStock != 1 && !skus.isNullOrEmpty() && (product.salePrice
                            ?: 0) != 0)
                    ) {
                        viewState.openProductNotAvailableFragment(
                            product.id ?: "",
                            if (product.imagesUrl.isNullOrEmpty()) "" else (product.imagesUrl ?: ArrayList())[0]
                        )
                    }
                    val imagesUrl = product.imagesUrl ?: ArrayList()
                    viewState.showSlider(imagesUrl)

                    val brandName = product.brand?.name ?: ""
                    val salePrice = product.salePrice.toString()
                    viewState.initToolbar(brandName, salePrice)
                    this.product = product
                    this.favoritesCount = product.favoritesCount ?: 0
                    viewState.showProductInfo(product)
                    updateFavoriteCount()
                    val isCertificate = (this.product?.isCertificate ?: 0) == 1
                    showProductsAvailability(
                        idProd = this.product?.id ?: "",
                        isCertificate = isCertificate
                    )
                    getProductAnalogs(
                        product.id ?: ""
                    )
                    getProductRecommendation(
                        product.id ?: ""
                    )

                    // Only this loader requests favourite-brand products. Its error path shows an
                    // empty list instead of leaving the section untouched.
                    getFavoriteBrandsProduct(product.id ?: "")

                    getUserViewedProducts()
                    dataManager.setLastProductId(product.id ?: "")
                    viewState.showTlSlider(product.imagesUrl?.size ?: 0)
                    showTableProductSizeButton()
                    FirebaseAnalytics.itemReviewEvent(
                        id = this.product?.id ?: "",
                        locationId = dataManager.getCityBpm()
                    )
                    val idsSkuList = product.skus?.map { it.skuId }?.toString() ?: "[0]"
                    FacebookAnalytics.logViewContentEvent(
                        idsSkuList = idsSkuList,
                        valueSum = product.salePrice ?: 0
                    )
                    getReviewsInfo()
                }
                viewState.showProgressBar(false, 1)
            }, { error ->
                viewState.showProgressBar(false, 1)
                viewState.showErrorDialog()
            })
        addToUndisposable(disposable)
    }

    /**
     * A non-empty token selects server-side history: the open product is reported to the server
     * and the viewed list comes from the API. Otherwise the product is saved to the local history
     * table and the list is built from it.
     */
    private fun getUserViewedProducts() {
        val isAuth = dataManager.getToken() != ""
        if (isAuth) {
            userViewedProductsAdd(
                productId = product?.id ?: ""
            )
            getUserViewedProductsApi()
        } else {
            saveProductHistoryDb()
            getUserViewedProductsDb()
        }
    }

    /**
     * Errors are ignored here and in the recommendation loader, so the carousel keeps whatever it
     * last showed.
     */
    private fun getProductAnalogs(productId: String) {
        val disposable = dataManager.getProductsAnalogCache(productId)
            .applySchedulers()
            .subscribe({ listItems ->
                if (listItems != null) {
                    viewState.showRvAnalogProduct(listItems)
                }
            }, {})
        addToUndisposable(disposable)
    }

    private fun getFavoriteBrandsProduct(productId: String) {
        val disposable = dataManager.getProductFavoriteBrandsProductsCache(productId)
            .applySchedulers()
            .subscribe({ listItems ->
                if (listItems != null) {
                    viewState.showRvFavoriteBrandsProduct(listItems)
                }
            }, { error ->
                viewState.showRvFavoriteBrandsProduct(ArrayList())
            })
        addToUndisposable(disposable)
    }

    private fun getProductRecommendation(productId: String) {
        val disposable = dataManager.getProductRecommendationCache(productId)
            .applySchedulers()
            .subscribe({ listItems ->
                if (listItems != null) {
                    viewState.showRvRecommendationProduct(listItems)
                }
            }, {})
        addToUndisposable(disposable)
    }

    /**
     * The open product is removed so it does not appear among its own viewed products.
     */
    private fun getUserViewedProductsApi() {
        val disposable = dataManager.getUserViewedProductsCache()
            .applySchedulers()
            .subscribe({ listItems ->
                if (listItems != null) {
                    val productId = product?.id ?: ""
                    viewState.showRvUserViewedProduct(
                        listItems
                            .filter { it.id != productId }
                    )
                }
            }, {})
        addToUndisposable(disposable)
    }

    /**
     * Builds a comma-separated id string from local history, skipping the open product and keeping
     * at most 12 ids. For example, history [a, b, c] with b open gives "a,c".
     */
    private fun getUserViewedProductsDb() {
        val productId = product?.id ?: ""
        val productsId = dataManager.getProductHistoryProductIdListDb()
            .filter { it != productId }
            .take(12)
            .joinToString(separator = ",")
        val disposable =
            dataManager.getUserProductFromIdCache(productsId)
                .applySchedulers()
                .subscribe({ list ->
                    if (list != null) {
                        viewState.showRvUserViewedProduct(list.map { it.mapToProductWidget() })
                    }
                }, {})
        addToUndisposable(disposable)
    }

    /**
     * pos 999 takes the no-size branch, which sends skuid "999" and an empty size. Any other pos
     * indexes skus directly, so it must be a valid index.
     */
    fun openProductShopActivity(pos: Int) {
        if (product != null) {
            if (pos != 999) {
                val id = product?.id ?: ""
                val skuid = product?.skus?.get(pos)?.skuId.toString()
                val brandName = product?.brand?.name ?: ""
                val name = product?.name ?: ""
                val firstPrice = product?.firstPrice ?: 0
                val salePrice = product?.salePrice ?: 0
                val sizeInt = product?.skus?.get(pos)?.size ?: ""
                // Only the first colour's name is passed, lower-cased with the device's default
                // locale.
                val colorProduct = (product?.colors?.firstOrNull()?.name ?: "").lowercase(Locale.getDefault())
                val imgUrl = product?.imagesUrl?.firstOrNull() ?: ""
                viewState.openProductShopActivity(
                    productId = id,
                    skuid = skuid,
                    brandName = brandName,
                    productName = name,
                    firstPrice = firstPrice,
                    salePrice = salePrice,
                    size = sizeInt,
                    color = colorProduct,
                    urlImg = imgUrl
                )
            } else {
                val id = product?.id ?: ""
                val brandName = product?.brand?.name ?: ""
                val name = product?.name ?: ""
                val firstPrice = product?.firstPrice ?: 0
                val salePrice = product?.salePrice ?: 0
                val colorProduct = (product?.colors?.firstOrNull()?.name ?: "").lowercase(Locale.getDefault())
                val imgUrl = product?.imagesUrl?.firstOrNull() ?: ""
                viewState.openProductShopActivity(
                    productId = id,
                    skuid = "999",
                    brandName = brandName,
                    productName = name,
                    firstPrice = firstPrice,
                    salePrice = salePrice,
                    size = "",
                    color = colorProduct,
                    urlImg = imgUrl
                )
            }
        }
    }

    /**
     * Sends gender, category, brand and article as text, built the same way as in
     * showTableProductSizeButton, except that a missing article is sent as an empty string here.
     */
    fun openTableProductSizeActivity() {
        if (product != null) {
            val gender = product?.gender.toString()
            val categoryID = product?.categoryId.toString()
            val brandID = product?.brand?.id.toString()
            val article = product?.article ?: ""
            viewState.openProductTableSizeActivity(
                gender = gender,
                categoryID = categoryID,
                brandID = brandID,
                article = article
            )
        }
    }

    /**
     * pos must be a valid SKU index. The SKU id is read before the limit check, so a bad pos fails
     * even when the basket is full.
     */
    fun saveProductDb(pos: Int) {
        if (product != null) {
            val skuID = product?.skus?.get(pos)?.skuId.toString()
            // The condition size > max − 1 means size ≥ max. With a maximum of 30, a basket of 30
            // shows the limit dialog and a basket of 29 accepts the item.
            if (dataManager.getProductBasketDbSize() > (dataManager.getMaxBasketProductSize() - 1)) {
                viewState.checkBasketProductSizeDialog(
                    message = dataManager.getCustomCartInfoMessage(),
                    size = dataManager.getMaxBasketProductSize()
                )
            } else {
                val id = product?.id ?: ""
                val sizeName = product?.skus?.get(pos)?.size ?: ""
                val datetime = Calendar.getInstance().timeInMillis
                val vendor_id = product?.vendor_id ?: ""
                // addBasketItem decides whether the item goes to the server cart or to the local
                // table.
                addBasketItem(
                    ProductBasketDb(
                        id = id,
                        skuId = skuID,
                        skuName = sizeName,
                        sistemTime = datetime,
                        vendor_id = vendor_id
                    )
                )
                // Posts the size-change event before the dialog is built, so listeners can update
                // right away.
                updateProductBasketDbSizeg()
                viewState.initAddBasketDialog()
                product?.let {
                    viewState.setProductAddBasketDialog(
                        product = it,
                        posSku = skuID.toInt()
                    )
                }
                // posSku is set to pos only because addEventAppsFlyerAddToCart reads it. It is
                // then reset to the no-selection value, so setCheckedFavorite does nothing until
                // setPosSkuAdapter picks a size again.
                posSku = pos
                addEventAppsFlyerAddToCart()
                posSku = 99999
                val categoryId = product?.categoryId.toString()
                val model = product?.name ?: ""
                val productId = product?.id ?: ""
                val price = product?.firstPrice ?: 0
                val salePrice = product?.salePrice ?: 0
                // The basket event sends the city from getCityBpm(), while the wishlist events
                // below send a fixed "noCity".
                FirebaseAnalytics.addToCardEvent(
                    category = categoryId,
                    name = model,
                    id = productId,
                    value = price,
                    price = salePrice,
                    locationId = dataManager.getCityBpm()
                )
                // A single SKU id is wrapped in a list so the text has the same "[id]" form as in
                // the view event. A missing id gives "[0]".
                val idsSkuList = listOf(product?.skus?.get(pos)?.skuId ?: "0").toString()
                FacebookAnalytics.logAddedToCartEvent(
                    idsSkuList = idsSkuList,
                    valueSum = product?.salePrice ?: 0
                )
            }
        }
    }

    /**
     * Sends the basket's SKU ids, ordered by vendor_id, with the saved promo code. The dialog
     * shows the returned totalCost (0 when absent) and the local item count rather than a count
     * from the server.
     */
    private fun getSumFromBasket() {
        val prodList = dataManager.getListProductBasketDb()
            .sortedBy { it.vendor_id }
            .map { it.skuId }
        val disposable = dataManager.getCartInfo(prodList, dataManager.getPromoCode())
            .applySchedulers()
            .subscribe({ item ->
                if (item != null) {
                    viewState.setCardInfoAddBasketDialog(
                        sum = item.totalCost ?: 0,
                        itemCount = prodList.size
                    )
                }
            }, {})
        addToUndisposable(disposable)
    }

    /**
     * When isUserAuthorization() is false, the item goes only to the server cart, and
     * product.skuId must parse as an Int. Otherwise the row is stored locally and the basket total
     * is requested.
     */
    override fun addBasketItem(product: ProductBasketDb) {
        if (!dataManager.isUserAuthorization()) {
            addBasketItemApi(product.skuId.toInt())
        } else {
            dataManager.saveProductBasketDb(product)
            getSumFromBasket()
        }
    }

    /**
     * After any response, including one that is not successful and shows the error dialog, the
     * local basket is refreshed from the server cart.
     */
    override fun addBasketItemApi(skuId: Int) {
        dataManager.addCartItem(skuId)
            .applySchedulers()
            .subscribe({
                if (!it.isSuccessful) viewState.showErrorDialog()
                updateProductInBasket()
            }, { viewState.showErrorDialog() })
    }

    /**
     * Runs on the same branch as the server cart. A non-empty server list is saved locally and the
     * total refreshed, an empty list clears the local basket, and the size update runs in both
     * cases.
     */
    override fun updateProductInBasket() {
        if (!dataManager.isUserAuthorization()) {
            dataManager.getCartItems()
                .applySchedulers()
                .subscribe({
                    if (it != null) {
                        if (it.isNotEmpty()) {
                            dataManager.saveItemsBasketDb(it)
                            getSumFromBasket()
                        } else {
                            dataManager.dellAllProductBasketDb()
                        }
                        updateProductBasketDbSize()
                    }
                }, {})
        }
    }

    /**
     * pos must be a valid SKU index. The counter is raised and shown before addProductFavorite
     * runs, without waiting for its outcome.
     */
    fun saveProductFavoriteDb(pos: Int) {
        if (product != null) {
            val id = product?.id ?: ""
            val skuID = product?.skus?.get(pos)?.skuId.toString()
            favoritesCount++
            viewState.setFavoritesCount(favoritesCount)
            addProductFavorite(
                id = id,
                skuId = skuID
            )
            val categoryId = product?.categoryId.toString()
            val model = product?.name ?: ""
            val productId = product?.id ?: ""
            val price = product?.firstPrice ?: 0
            val salePrice = product?.salePrice ?: 0
            FirebaseAnalytics.addWishList(
                category = categoryId,
                name = model,
                id = productId,
                value = price,
                price = salePrice,
                locationId = "noCity"
            )
            val idsSkuList = listOf(product?.skus?.get(pos)?.skuId ?: "0").toString()
            FacebookAnalytics.logAddedToWishlistEvent(
                idsSkuList = idsSkuList,
                valueSum = product?.salePrice ?: 0
            )
        }
    }

    /**
     * Used for carousel items whose ids are passed in. favoritesCount is not changed, and the
     * analytics category, name and prices still come from the open card's product, not the item.
     */
    fun saveProductFavoriteWidgetDb(id: String, skuId: String) {
        addProductFavorite(
            id = id,
            skuId = skuId
        )
        val categoryId = product?.categoryId.toString()
        val model = product?.name ?: ""
        val productId = product?.id ?: ""
        val price = product?.firstPrice ?: 0
        val salePrice = product?.salePrice ?: 0
        FirebaseAnalytics.addWishList(
            category = categoryId,
            name = model,
            id = productId,
            value = price,
            price = salePrice,
            locationId = "noCity"
        )
        val idsSkuList = listOf(skuId).toString()
        FacebookAnalytics.logAddedToWishlistEvent(
            idsSkuList = idsSkuList,
            valueSum = product?.salePrice ?: 0
        )
    }

    /**
     * Removes by product and SKU id and leaves the card counter unchanged.
     */
    fun dellProductFavoriteWidgetDb(id: String, skuId: String) {
        removeProductFavorite(
            id = id,
            skuId = skuId
        )
    }

    /**
     * Removes by SKU id only, and decrements the card counter first.
     */
    fun dellProductFavoriteDb(pos: Int) {
        if (product != null) {
            val skuID = product?.skus?.get(pos)?.skuId.toString()
            favoritesCount--
            viewState.setFavoritesCount(favoritesCount)
            removeProductFavoriteBySkuId(skuId = skuID)
        }
    }

    /**
     * Records the first SKU of the product with the current time. Products without SKUs are not
     * recorded.
     */
    private fun saveProductHistoryDb() {
        if (product != null) {
            if (!product!!.skus.isNullOrEmpty()) {
                val id = product?.id ?: ""
                val skuId = product!!.skus!!.first().skuId
                val datetime = Calendar.getInstance().timeInMillis
                dataManager.saveProductHistoryDb(
                    ProductUserViewedDb(
                        idProduct = id,
                        skuId = skuId.toString(),
                        sistemTime = datetime
                    )
                )
            }
        }
    }

    /**
     * Only forwards the variant's URL and placeholder name and prices to the view; presenter state
     * is unchanged.
     */
    fun openProductFragmentColor(
        url: String,
        imageUrl: String,
        placeHolderName: String,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int
    ) {
        viewState.openProductFragment(
            url = url,
            imageUrl = imageUrl,
            placeHolderName = placeHolderName,
            placeHolderFirstPrice = placeHolderFirstPrice,
            placeHolderSalePrice = placeHolderSalePrice
        )
    }

    /**
     * The button is shown only when the response has a non-empty sizeTable. Errors leave the
     * button as it is.
     */
    private fun showTableProductSizeButton() {
        if (product != null) {
            val gender = product?.gender.toString()
            val categoryID = product?.categoryId.toString()
            val brandID = product?.brand?.id.toString()
            val article = product?.article.toString()
            val disposable =
                dataManager.getTableProductSize(gender, categoryID, brandID, article)
                    .applySchedulers()
                    .subscribe({
                        viewState.showTableSizeButton(!it.sizeTable.isNullOrEmpty())
                    }, {})
            addToUndisposable(disposable)
        }
    }

    /**
     * Certificate products skip the request and only call hideViewIsCertificate. An empty response
     * sets the flag and disables the button, a non-empty one is stored and enables it with a city,
     * and an error disables the button without touching the flag or the stored list.
     */
    private fun showProductsAvailability(idProd: String, isCertificate: Boolean) {
        val idProdList = arrayListOf(idProd)
        if (!isCertificate) {
            val disposable =
                dataManager.getProductsAvailabilityInProductId(ProductAvailabilityProductIdRequest(idProdList))
                    .applySchedulers()
                    .subscribe({ listItems ->
                        if (listItems.isEmpty()) {
                            isEmptyListProductsAvailability = true
                            viewState.showProductsAvailability(
                                isCity = false,
                                isClick = false
                            )
                        } else {
                            isEmptyListProductsAvailability = false
                            listProductsAvailability = listItems
                            viewState.showProductsAvailability(
                                isCity = true,
                                isClick = true
                            )
                        }
                    }, {
                        viewState.showProductsAvailability(
                            isCity = false,
                            isClick = false
                        )
                    })
            addToUndisposable(disposable)
        } else {
            viewState.hideViewIsCertificate(true)
        }
    }

    fun shareIn() {
        if (product != null) {
            val name = product?.name ?: ""
            val value = product?.url ?: ""
            viewState.shareIn(
                name = name,
                value = value
            )
            FirebaseAnalytics.shareEvent(
                contentType = "product",
                id = product?.id ?: ""
            )
        }
    }

    /**
     * Posts a data-less UpdateProductBasketDbSize event on the shared Rx bus.
     */
    private fun updateProductBasketDbSizeg() {
        dataManager.getMRxBus().post(UpdateProductBasketDbSize())
    }

    /**
     * Looks for the selected SKU's id, as text, among the saved favourite SKU ids. getOrNull
     * avoids an index exception when posSku is out of range.
     */
    fun setCheckedFavorite() {
        if (product != null) {
            val skus = product?.skus
            if (skus != null && posSku != 99999) {
                val favoritesSkuIds = dataManager.getSelectFavoritesIdPref()
                val isContainsId = favoritesSkuIds.contains(skus.getOrNull(posSku)?.skuId.toString())
                viewState.setCheckedFavorite(isContainsId)
            }
        }
    }

    /**
     * When isUserAuthorization() is true, the local count for this product is added to the server
     * count; for example, server 5 and local 2 shows 7. The result is shown in both cases.
     */
    private fun updateFavoriteCount() {
        if (dataManager.isUserAuthorization()) {
            val needCount=dataManager
                .getProductFavoriteDbSizeById(product?.id ?: "")
            favoritesCount +=needCount

        }
        viewState.setFavoritesCount(favoritesCount)
    }

    /**
     * pos must be a valid SKU index. Each price falls back from the SKU to the product and then to
     * 0; for example, a SKU salePrice of null with a product salePrice of 900 gives 900. The
     * basket and availability checks run first, with the default buttons.
     */
    fun setPosSkuAdapter(pos: Int, isOneSize: Boolean) {
        posSku = pos
        if (isOneSize) {
            isEmptyListProductsAvailability = true
        }
        checkIsEnableBasketButton(true, pos)
        checkShowButtonCheckAvailability(true, posSku)

        val firstPrice = this.product?.skus?.get(posSku)?.firstPrice
            ?: this.product?.firstPrice
            ?: 0
        val salePrice = this.product?.skus?.get(posSku)?.salePrice
            ?: this.product?.salePrice
            ?: 0
        // The discount falls back to the product's wobbler discount when the SKU has none.
        val discountValue = this.product?.skus?.get(posSku)?.discountValue
            ?: this.product?.wobblers?.discountValue
            ?: 0
        val brandName = this.product?.brand?.name ?: ""
        viewState.setPriceBySku(
            firstPrice = firstPrice,
            salePrice = salePrice,
            percent = discountValue
        )
        viewState.initToolbar(
            brandName = brandName,
            salePrice = salePrice.toString()
        )
        val skusList = this.product?.skus?.get(posSku)?.unifiedSizes ?: ArrayList()
        viewState.showRvUnifiedSizes(skusList)
        // Logs the product's first SKU id, not the chosen one, so SKUs 11 and 12 give "[11]".
        val idsSkuList =
            listOf(this.product?.skus?.map { it.skuId }?.firstOrNull() ?: "[0]").toString()
        FacebookAnalytics.logViewContentEvent(
            idsSkuList = idsSkuList,
            valueSum = product?.salePrice ?: 0
        )
        // Runs last, so it sees the posSku assigned above.
        setCheckedFavorite()
    }

    /**
     * The dialog variants pass false, so results go to the dialog's buttons and posSku is left
     * unchanged.
     */
    fun checkShowButtonCheckAvailabilityDialog(posSku: Int) {
        checkShowButtonCheckAvailability(false, posSku)
    }

    fun checkIsEnableBasketButtonDialog(posSku: Int) {
        checkIsEnableBasketButton(false, posSku)
    }

    /**
     * Reads posSku, which saveProductDb sets just before calling. Price and category are sent as
     * text, the quantity is fixed at "1" and the currency at "UAH".
     */
    private fun addEventAppsFlyerAddToCart() {
        if (product != null) {
            val paramsMap = HashMap<String, String>()
            paramsMap["af_price"] = product?.salePrice.toString()
            paramsMap["af_content_type"] = product?.categoryId.toString()
            paramsMap["af_content_id"] = product?.skus?.get(posSku)?.skuId.toString()
            paramsMap["af_content"] = product?.name ?: ""
            paramsMap["af_currency"] = "UAH"
            paramsMap["af_quantity"] = "1"
            AppsFlyerLib.getInstance().logEvent(context, "af_add_to_cart", paramsMap.toMap())
        }
    }

    private fun checkShowButtonCheckAvailability(
        isDefButtonCheckAvailability: Boolean,
        posSkuId: Int
    ) {
        // Any exception inside, such as an index outside skus, is swallowed, and then no button
        // state is sent.
        try {
            if (product != null) {
                if (!listProductsAvailability.isNullOrEmpty() && posSkuId != 99999) {
                    var isEnableProductsAvailabilityButton = false
                    val currentSkuId = product?.skus?.get(posSkuId)?.skuId ?: 0
                    // Availability entries are matched to the chosen size by skuId. A missing id
                    // compares as 0.
                    val listItemsList =
                        listProductsAvailability!!.filter { it.skuId == currentSkuId }
                    // any entry with a store in a city enables the button
                    outer@ for (i in listItemsList.indices) {
                        for (v in 0 until listItemsList[i].stores.size) {
                            val city = listItemsList[i].stores[v].city ?: ""
                            if (city.trim() != "") {
                                isEnableProductsAvailabilityButton = true
                                break@outer
                            }
                            isEnableProductsAvailabilityButton = false
                        }
                    }
                    // true updates the card's availability button, false updates the one in the
                    // dialog.
                    if (isDefButtonCheckAvailability) {
                        viewState.showProductsAvailability(
                            isCity = isEnableProductsAvailabilityButton,
                            isClick = true
                        )
                    } else {
                        viewState.isEnableProductsAvailabilityButtonDialog(
                            isEnable = isEnableProductsAvailabilityButton
                        )
                    }
                }
                // Runs after the block above, so for a one-size product it overrides a city result
                // with no city but clickable.
                if (isEmptyListProductsAvailability && posSkuId != 99999) {
                    viewState.showProductsAvailability(
                        isCity = false,
                        isClick = true
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun checkIsEnableBasketButton(isDefBasketButton: Boolean, posSkuId: Int) {
        if (product != null && posSkuId != 99999) {
            if (!product?.skus.isNullOrEmpty()) {
                // A SKU whose isOnline is null counts as 1, and only 1 enables the basket button.
                val isOnline = product?.skus?.get(posSkuId)?.isOnline ?: 1
                if (isDefBasketButton) viewState.isEnableBasketButton(isOnline == 1)
                else viewState.isEnableBasketButtonDialog(isOnline == 1)
            }
        }
    }

    /**
     * Result and errors are both ignored.
     */
    private fun userViewedProductsAdd(productId: String) {
        val disposable = dataManager.userViewedProductsAdd(productId)
            .applySchedulers()
            .subscribe({}, {})
        addToUndisposable(disposable)
    }

    /**
     * Requests reviews with the current sort value (defaulting to "new") and the all-reviews flag.
     * The response is cached for sorting and adding reviews; errors keep the previous cache and
     * view.
     */
    private fun getReviewsInfo() {
        if (product != null) {
            val disposable =
                dataManager.getReviewsInfo(
                    productId = product?.id ?: "",
                    allReviews = allReviews,
                    selectSort = selectSortingObject.value ?: "new"
                )
                    .applySchedulers()
                    .subscribe({
                        if (it != null) {
                            reviewsAllInfoResponse = it
                            viewState.showReviewsInfo(
                                reviewsInfoResponse = it,
                                selectSort = selectSortingObject.label ?: "",
                                allReviews = allReviews,
                                isAuth = dataManager.isUserAuthorization()
                            )
                        }
                    }, {})
            addToUndisposable(disposable)
        }
    }

    /**
     * Rebuilds the options from the cached sortList, marking as selected each entry whose value
     * equals the current sort value.
     */
    fun openReviewsSorting() {
        reviewsAllInfoResponse?.sortList?.let { list ->
            val listSorting = list.map {
                SortingItemResponse(
                    value = it.value,
                    label = it.label,
                    isSelect = it.value == selectSortingObject.value
                )
            }
            viewState.openReviewsSortingActivity(listSorting)
        }
    }

    /**
     * Replaces the selection and reloads. allReviews keeps its current value.
     */
    fun updateReviewsSortingValue(selectValue: SortingItemResponse) {
        selectSortingObject = selectValue
        getReviewsInfo()
    }

    fun showAllReviews() {
        allReviews = true
        getReviewsInfo()
    }

    /**
     * The item's like and dislike flags are sent as 1 or 0 exactly as the item holds them, with
     * null counting as 0.
     */
    fun setReaction(item: ReviewsItemResponse) {
        if (product != null) {
            val request = ReviewReactionRequest(
                productId = product?.id,
                reviewId = item.id,
                like = if (item.user_like == true) 1 else 0,
                dislike = if (item.user_dislike == true) 1 else 0
            )
            setReactionApi(request)
        }
    }

    /**
     * The add-review screen opens only when isUserAuthorization() is false and reviews are cached.
     * Otherwise the authorization dialog is shown.
     */
    fun openAddReviewsActivity() {
        if (!dataManager.isUserAuthorization()) {
            reviewsAllInfoResponse?.let { item ->
                val productId = product?.id ?: ""
                viewState.openAddReviewsActivity(
                    item = item,
                    productId = productId
                )
            }
        } else {
            viewState.openDialogReviewsAuthorization()
        }
    }

    /**
     * Reacts to OpenAddReviewsActivity events on the shared bus for as long as the subscription
     * lives. Profile loading blocks on an io thread, and results are handled on the thread chosen
     * by applySchedulers.
     */
    private fun subscribeOpenAddReviewsActivity() {
        val disposable =
            dataManager.getMRxBus()
                .filteredFlowable(OpenAddReviewsActivity::class.java)
                .observeOn(Schedulers.io())
                .map {
                    // When isOpenAddReviews is true, blockingGet waits for the profile inside map,
                    // on an io thread. Otherwise, or when the profile cannot be loaded, second is
                    // null.
                    Pair(
                        it.isOpenAddReviews,
                        if (it.isOpenAddReviews) runCatching {
                            dataManager.getUserProfileBpm().blockingGet()
                        }.getOrNull() else null
                    )
                }
                .applySchedulers()
                .subscribe({
                    if (it != null) {
                        // The adapter's authorization state is refreshed on every event, before
                        // the profile and reviews checks.
                        viewState.setReviewsAdapterAuthorization(dataManager.isUserAuthorization())
                        it.second?.let { item ->
                            dataManager.setFirstNameBpm(item.firstName ?: "")
                            dataManager.setLastNameBpm(item.lastName ?: "")
                            dataManager.setPhoneBpm(item.phone ?: "")
                        }
                        // With reviews cached, the next stacked fragment is closed every time, but
                        // the add-review screen opens only when the event asked for it.
                        reviewsAllInfoResponse?.let { item ->
                            viewState.closeNextStackFragment()
                            if (it.first) {
                                viewState.openAddReviewsActivity(
                                    item = item,
                                    productId = product?.id ?: ""
                                )
                            }
                        }
                    }
                }, {})
        addToUndisposable(disposable)
    }

    fun openRegistration() {
        // The back-to-card flag is set before navigating and cleared again in destroyView.
        dataManager.setIsBackProductCard(true)
        viewState.openRegistrationFragment()
    }

    fun openAccount() {
        dataManager.setIsBackProductCard(true)
        viewState.openAccountFragment()
    }

    /**
     * Replaces the default built from the presenter's context. It also resets any chosen sort back
     * to "new".
     */
    fun initSortingObjectLocalization(activityContext: Context) {
        selectSortingObject = SortingItemResponse(
            value = "new",
            label = activityContext.getString(R.string.product_fragment_text35),
            isSelect = false
        )
    }

    override fun destroyView(view: ProductView?) {
        super.destroyView(view)
        // Clears the back-to-card flag on every view destruction, then asks the JVM to run garbage
        // collection.
        dataManager.setIsBackProductCard(false)
        System.gc()
    }
}
