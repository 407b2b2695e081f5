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
    fun showSlider(list: MutableList<String>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun initToolbar(name: String, prise: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProductInfo(productInfo: ProductCardResponse)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvAnalogProduct(list: MutableList<ProductWidgetResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvRecommendationProduct(list: MutableList<ProductWidgetResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvUserViewedProduct(list: MutableList<ProductWidgetResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvFavoriteBrandsProduct(list: MutableList<ProductWidgetResponse>)

    /**
     * The queued command stays after it runs. A view that attaches later, for example after
     * recreation, gets this call again with the same arguments.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductShopActivity(
        idProd: String, sku: String,
        brand: String,
        name: String,
        firstPrise: Int,
        salePrise: Int,
        size: String,
        color: String,
        imageLink: String
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showDialogProductBuyClick()

    /**
     * The placeholder arguments travel in the same command as url. A later call replaces all five
     * together, and none is kept from an earlier call.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductFragment(
        url: String,
        placeHolderUrl: String,
        placeHolderName: String,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int,
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showTableSizeButton(show: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showTlSlider(sliderSizeItem: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProductsAvailability(showButton: Boolean, showErrorMes: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun shareIn(title: String, link: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun initAddBasketDialog()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int)

    /**
     * Only the latest mes and limit are kept. A second call before attach drops the first pair.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setCheckedFavorite(isChecked: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setFavoritesCount(value: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showErrorDialog()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun selectProductSize(pos: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductNotAvailableFragment(url: String, placeHolderUrl: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openProductFragmentFromId(id: String, placeHolderUrl: String)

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
    fun showRvUnifiedSizes(list: MutableList<UnifiedSizes>)

    /**
     * All four arguments are one command. A later call replaces the whole set, so sortingLabel and
     * allReviews cannot come from different calls.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showReviewsInfo(
        data: ReviewsAllInfoResponse,
        sortingLabel: String,
        allReviews: Boolean,
        isUserAuthorization: Boolean
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openReviewsSortingActivity(sortList: MutableList<SortingItemResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openAddReviewsActivity(data: ReviewsAllInfoResponse, productId: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openDialogReviewsAuthorization()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openRegistrationFragment()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun closeNextStackFragment()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setReviewsAdapterAuthorization(isAuthorization: Boolean)

    /**
     * The three prices share one command, so a view never shows a first price from one call beside
     * a sale price from another.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setPriceBySku(firstPrice: Int, salePrice: Int, discountValue: Int)
}
