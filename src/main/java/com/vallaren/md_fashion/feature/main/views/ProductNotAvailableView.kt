/*
 * Declares the screen calls a presenter can make for a product card and its reviews: toolbar,
 * image slider, product lists, navigation and dialogs. ProductNotAvailableView$$State implements
 * it, queuing each call and replaying it to views that attach later.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Sets AddToEndSingleStrategy as the default for every method here. This matches the strategy that
 * each command in the state class passes explicitly.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProductNotAvailableView : BaseMvpView {

    fun showSlider(list: List<String>)

    fun showProgressBar(show: Boolean, type: Int)

    fun initToolbar(name: String, prise: String)

    fun showProductInfo(productInfo: ProductCardResponse)

    fun showRvAnalogProduct(list: List<ProductWidgetResponse>)

    fun showRvRecommendationProduct(list: List<ProductWidgetResponse>)

    fun showRvUserViewedProduct(list: List<ProductWidgetResponse>)

    fun openProductShopActivity(idProd: String, sku: String)

    fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String)

    fun showTlSlider(sliderSizeItem: Int)

    fun shareIn(title: String, link: String)

    fun showErrorDialog()

    fun openProductFragment(url: String)

    /**
     * The four arguments form one replayed call, so a later call replaces all of them together.
     */
    fun showReviewsInfo(
        data: ReviewsAllInfoResponse,
        sortingLabel: String,
        allReviews: Boolean,
        isUserAuthorization: Boolean
    )

    fun openReviewsSortingActivity(sortList: List<SortingItemResponse>)

    fun openAddReviewsActivity(data: ReviewsAllInfoResponse, productId: String)

    fun openDialogReviewsAuthorization()

    fun openRegistrationFragment()

    fun openAccountFragment()

    fun closeNextStackFragment()

    /**
     * Carries a single flag, and the latest value is the one a reattaching view receives.
     */
    fun setReviewsAdapterAuthorization(isAuthorization: Boolean)
}
