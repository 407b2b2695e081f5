/*
 * Declares every call a presenter can make on the product screen: product data, prices, size
 * controls, related-product lists, the add-to-basket dialog, favorites, reviews and navigation.
 * ProductView$$State receives each call, records it as a command and forwards it to attached
 * views. Every method returns Unit, so data flows only from presenter to view, never back. Each
 * method's argument list becomes the fields of one command class in ProductView$$State. That class
 * matches arguments by position, not by name.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.UnifiedSizes
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Contract between the product screen presenter and its view, driven through ProductView$$State.
 * Each method is queued with AddToEndSingleStrategy. A view that attaches gets the latest call of
 * each method once, in the order those latest calls were made.
 */
interface ProductView : BaseMvpView {
    /**
     * ProductView$$State sets AddToEndSingleStrategy inside every command it builds. Changing an
     * annotation here does not change how that class queues the call, so keep the two in step.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showSlider(list: List<String>)

    /**
     * show and type form one command, so a later call replaces both values. For example, a call
     * with show=true, type=1 followed by show=false, type=2 leaves only the second pair for a view
     * that attaches afterward.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    /**
     * ProductView$$State names these parameters name and prise. Named arguments only follow those
     * names when a caller holds that class rather than a ProductView.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun initToolbar(brandName: String, salePrice: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProductInfo(productInfo: ProductCardResponse)

    /**
     * The four list methods share a parameter type but are four command classes. Each list keeps
     * its own latest value, and replacing one list leaves the other three queued.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvAnalogProduct(list: List<ProductWidgetResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvRecommendationProduct(list: List<ProductWidgetResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvUserViewedProduct(list: List<ProductWidgetResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvFavoriteBrandsProduct(list: List<ProductWidgetResponse>)

    /**
     * All nine values sit in one command, so a second call replaces the whole set. The two prices
     * here are Int, while initToolbar takes its price as a String.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductShopActivity(
        productId: String, skuid: String,
        brandName: String,
        productName: String,
        firstPrice: Int,
        salePrice: Int,
        size: String,
        color: String,
        urlImg: String
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductTableSizeActivity(
        gender: String,
        categoryID: String,
        brandID: String,
        article: String
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showDialogProductBuyClick()

    /**
     * The second value is stored in ProductView$$State as placeHolderUrl. The five values always
     * replay together from the same call.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductFragment(
        url: String,
        imageUrl: String,
        placeHolderName: String,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int,
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showTableSizeButton(show: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showTlSlider(sliderSizeItem: Int)

    /**
     * ProductView$$State receives these by position as showButton and showErrorMes, so isCity
     * lands in showButton and isClick lands in showErrorMes.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProductsAvailability(isCity: Boolean, isClick: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun shareIn(name: String, value: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun initAddBasketDialog()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setProductAddBasketDialog(product: ProductCardResponse, posSku: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setCardInfoAddBasketDialog(sum: Int, itemCount: Int)

    /**
     * Only the latest message and size are kept. A second call before attach drops the first pair.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun checkBasketProductSizeDialog(message: String, size: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setCheckedFavorite(isChecked: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setFavoritesCount(value: Int)

    /**
     * This method has no message and is a different command from showDialogError, so queuing one
     * never replaces the other.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showErrorDialog()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun selectProductSize(pos: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductNotAvailableFragment(url: String, placeHolderUrl: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductFragmentFromId(id: String, placeHolderUrl: String)

    /**
     * This method, isEnableBasketButtonDialog and the two availability-button methods below are
     * four independent commands. Enabling the screen button leaves a queued dialog value as it
     * was.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun isEnableBasketButton(isEnable: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun isEnableProductsAvailabilityButton(isEnable: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun isEnableBasketButtonDialog(isEnable: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun isEnableProductsAvailabilityButtonDialog(isEnable: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun hideViewIsCertificate(isHide: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvUnifiedSizes(list: List<UnifiedSizes>)

    /**
     * All four arguments are one command. A later call replaces the whole set, so selectSort and
     * allReviews cannot come from different calls.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showReviewsInfo(
        reviewsInfoResponse: ReviewsAllInfoResponse,
        selectSort: String,
        allReviews: Boolean,
        isAuth: Boolean
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openReviewsSortingActivity(sortList: List<SortingItemResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openAddReviewsActivity(item: ReviewsAllInfoResponse, productId: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openDialogReviewsAuthorization()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openRegistrationFragment()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun closeNextStackFragment()

    /**
     * This flag is queued apart from the isAuth value that showReviewsInfo carries. A later view
     * receives both, in the order of their latest calls.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setReviewsAdapterAuthorization(isAuthorization: Boolean)

    /**
     * ProductView$$State stores percent as discountValue. The three Ints are replaced together, so
     * a view never gets a firstPrice from one call and a percent from another.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setPriceBySku(firstPrice: Int, salePrice: Int, percent: Int)
}
