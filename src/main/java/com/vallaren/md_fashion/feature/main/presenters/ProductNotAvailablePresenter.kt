/*
 * Drives a product card screen: it loads a product by URL or by id, then fans out into parallel
 * requests for analogs, recommendations, viewed-product history and reviews, each pushing its
 * result to the view. The loaded `product` and the last `reviewsAllInfoResponse` are the shared
 * state that later user actions (share, sorting, reactions, adding a review) read. Reviews are
 * re-requested whenever the sort choice or the all-reviews flag changes. An event-bus subscription
 * made in `inject` reacts to add-review requests from elsewhere, refreshing profile data and
 * reopening the add-review screen.
 */
package com.vallaren.md_fashion.feature.main.presenters

import android.content.Context

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productHistory.ProductUserViewedDb
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.mapToProductWidget
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewReactionRequest
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import com.vallaren.md_fashion.feature.main.views.ProductNotAvailableView
import com.vallaren.md_fashion.utils.OpenAddReviewsActivity
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar

import moxy.InjectViewState

@InjectViewState
class ProductNotAvailablePresenter : BasePresenter<ProductNotAvailableView>() {

    /**
     * Set only by a successful product load; most actions below silently do nothing while it is
     * null.
     */
    var product: ProductCardResponse? = null
    /**
     * Last reviews response. It stays null until the first reviews load succeeds, which keeps
     * sorting and the add-review screen unavailable until then.
     */
    private var reviewsAllInfoResponse: ReviewsAllInfoResponse? = null


    /**
     * Current review sort. It starts as "new" and is replaced by `initSortingObjectLocalization`
     * or by a user choice.
     */
    private var selectSortingObject: SortingItemResponse = SortingItemResponse(
        value = "new",
        label = context.getString(R.string.product_fragment_text35)
    )
    /**
     * Once `showAllReviews` sets this to true, nothing in this class sets it back, so later sort
     * changes also request all reviews.
     */
    private var allReviews = false


    /**
     * The bus subscription is made here, so add-review events are handled for the whole life of
     * the presenter.
     */
    override fun inject() {
        App.appComponent.inject(this)
        subscribeOpenAddReviewsActivity()
    }

    /**
     * `type` is only passed through to `showProgressBar`, so each call shows and hides the same
     * progress indicator.
     */
    fun getProduct(url: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.getProduct(url)
                .applySchedulers()
                .subscribe(
                    { productCardResponse: ProductCardResponse? ->
                        if (productCardResponse != null) {
                            viewState.showSlider(productCardResponse.imagesUrl ?: arrayListOf())
                            viewState.initToolbar(
                                productCardResponse.brand?.name ?: "",
                                productCardResponse.salePrice.toString()
                            )
                            viewState.showProductInfo(productCardResponse)
                            // `product` must be stored before the calls below, since history
                            // saving, the viewed-list filter and the reviews request all read it.
                            product = productCardResponse
                            // A missing id becomes an empty string, so the follow-up requests
                            // still run.
                            getProductAnalogs(productCardResponse.id ?: "")
                            getProductRecommendation(productCardResponse.id ?: "")
                            getUserViewedProducts()
                            dataManager.setLastProductId(productCardResponse.id ?: "")
                            viewState.showTlSlider(productCardResponse.imagesUrl?.size ?: 0)
                            getReviewsInfo()
                            viewState.showProgressBar(false, type)
                        } else {
                            // A null body only hides the progress bar and shows no error dialog.
                            viewState.showProgressBar(false, type)
                        }
                    },
                    {
                        // A failed request leaves `product` and the rest of the screen unchanged.
                        viewState.showProgressBar(false, type)
                        viewState.showErrorDialog()
                    })
        )
    }

    /**
     * Follows the same success and failure path as `getProduct`, but looks the product up by id.
     */
    fun getProductFromInfoId(id: String, type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.getProductFromId(id)
                .applySchedulers()
                .subscribe(
                    { productCardResponse: ProductCardResponse? ->
                        if (productCardResponse != null) {
                            viewState.showSlider(productCardResponse.imagesUrl ?: arrayListOf())
                            viewState.initToolbar(
                                productCardResponse.brand?.name ?: "",
                                productCardResponse.salePrice.toString()
                            )
                            viewState.showProductInfo(productCardResponse)
                            product = productCardResponse
                            getProductAnalogs(productCardResponse.id ?: "")
                            getProductRecommendation(productCardResponse.id ?: "")
                            getUserViewedProducts()
                            dataManager.setLastProductId(productCardResponse.id ?: "")
                            viewState.showTlSlider(productCardResponse.imagesUrl?.size ?: 0)
                            getReviewsInfo()
                            viewState.showProgressBar(false, type)
                        } else {
                            viewState.showProgressBar(false, type)
                        }
                    },
                    {
                        viewState.showProgressBar(false, type)
                        viewState.showErrorDialog()
                    })
        )
    }

    private fun getUserViewedProducts() {
        // Logged-in users keep their history on the server, guests in the local database
        if (dataManager.getToken() != "") {
            // The add request and the list fetch are subscribed independently; the fetch does not
            // wait for the add to finish.
            userViewedProductsAdd(product?.id ?: "")
            getUserViewedProductsApi()
        } else {
            saveProductHistoryDb()
            getUserViewedProductsDb()
        }
    }

    /**
     * Errors are ignored here, so a failed request shows no analog list and no error.
     */
    private fun getProductAnalogs(productId: String) {
        addToUndisposable(
            dataManager.getProductsAnalogCache(productId)
                .applySchedulers()
                .subscribe(
                    { productAnalog: List<ProductWidgetResponse>? ->
                        if (productAnalog != null) viewState.showRvAnalogProduct(
                            productAnalog
                        )
                    },
                    {

                    })
        )
    }

    /**
     * Errors are ignored here, so a failed request shows no recommendation list and no error.
     */
    private fun getProductRecommendation(productId: String) {
        addToUndisposable(
            dataManager.getProductRecommendationCache(productId)
                .applySchedulers()
                .subscribe(
                    { productRecommendation: List<ProductWidgetResponse>? ->
                        if (productRecommendation != null) viewState.showRvRecommendationProduct(
                            productRecommendation
                        )
                    },
                    {

                    })
        )
    }

    /**
     * Errors are ignored, so a failure leaves the viewed-products list empty.
     */
    private fun getUserViewedProductsApi() {
        addToUndisposable(
            dataManager.getUserViewedProductsCache()
                .applySchedulers()
                .subscribe(
                    { userViewedProducts: List<ProductWidgetResponse>? ->
                        if (userViewedProducts != null) {
                            viewState.showRvUserViewedProduct(
                                ArrayList(
                                    userViewedProducts.filter {
                                        // Drops the product now on screen so it is not listed
                                        // among its own viewed products.
                                        it.id != product?.id ?: ""
                                    }
                                )
                            )
                        }
                    },
                    {

                    })
        )
    }

    private fun getUserViewedProductsDb() {
        // Builds a comma-separated id list from local history. The current product is excluded and
        // at most 12 ids are kept. For example, ids [a, b, c] with current b give "a,c".
        val productIdsList = ArrayList<String>(
            dataManager.getProductHistoryProductIdListDb()
                .filter { it != product?.id ?: "" }
                .take(12)
        ).joinToString(separator = ",")
        addToUndisposable(
            dataManager.getUserProductFromIdCache(productIdsList)
                .applySchedulers()
                .subscribe(
                    { userProductFromId: List<ProductCardResponse>? ->
                        if (userProductFromId != null) {
                            // The full product cards are reduced to widget form so the same
                            // viewed-products list method can be used for both guests and
                            // logged-in users.
                            viewState.showRvUserViewedProduct(
                                ArrayList(userProductFromId.map { it.mapToProductWidget() })
                            )
                        }
                    },
                    {

                    })
        )
    }

    private fun saveProductHistoryDb() {
        // Nothing is saved when `skus` is null. An empty sku list still saves an entry, and its
        // `skuId` becomes the string "null" because of `toString()` on a null value.
        product?.skus?.let {
            dataManager.saveProductHistoryDb(
                ProductUserViewedDb(
                    idProduct = product?.id ?: "",
                    skuId = it.firstOrNull()?.skuId.toString(),
                    sistemTime = Calendar.getInstance().timeInMillis
                )
            )
        }
    }

    /**
     * Does nothing until a product has loaded.
     */
    fun shareIn() {
        product?.apply {
            viewState.shareIn(this.name ?: "", this.url ?: "")
        }
    }

    /**
     * The result and any error are both discarded; the call only registers the view on the server.
     */
    private fun userViewedProductsAdd(id: String) {
        addToUndisposable(
            dataManager.userViewedProductsAdd(id)
                .applySchedulers()
                .subscribe({

                }, {

                })
        )
    }

    /**
     * The request uses the current product id, the all-reviews flag and the sort value, with "new"
     * as the fallback when the sort value is null.
     */
    private fun getReviewsInfo() {
        product?.apply {
            addToUndisposable(
                dataManager.getReviewsInfo(
                    productId = this.id ?: "",
                    allReviews = allReviews,
                    selectSort = selectSortingObject.value ?: "new"
                )
                    .applySchedulers()
                    .subscribe({ reviewsAllInfo: ReviewsAllInfoResponse? ->
                        if (reviewsAllInfo != null) {
                            // Kept so that sorting and the add-review screen can reuse the sort
                            // list and review data.
                            reviewsAllInfoResponse = reviewsAllInfo
                            viewState.showReviewsInfo(
                                reviewsAllInfo,
                                selectSortingObject.label ?: "",
                                allReviews,
                                dataManager.isUserAuthorization()
                            )
                        }
                    }, {

                    })
            )
        }
    }

    fun openReviewsSorting() {
        // Nothing opens before reviews have loaded. Each option is copied with `isSelect` set by
        // comparing its value to the current sort. For example, with the current sort "new", the
        // list [new, rating] marks only "new".
        reviewsAllInfoResponse?.sortList?.let {
            viewState.openReviewsSortingActivity(ArrayList(it.map { item ->
                SortingItemResponse(
                    value = item.value,
                    label = item.label,
                    isSelect = item.value == selectSortingObject.value
                )
            }))
        }
    }

    /**
     * Replaces the sort and reloads reviews. The all-reviews flag keeps its current value.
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
     * A null `user_like` or `user_dislike` counts as 0. The item's current flags are sent as they
     * are.
     */
    fun setReaction(item: ReviewsItemResponse) {
        product?.let {
            setReactionApi(
                ReviewReactionRequest(
                    productId = it.id,
                    reviewId = item.id,
                    like = if (item.user_like == true) 1 else 0,
                    dislike = if (item.user_dislike == true) 1 else 0
                )
            )
        }
    }

    fun openAddReviewsActivity() {
        if (!dataManager.isUserAuthorization())
            reviewsAllInfoResponse?.let {
                viewState.openAddReviewsActivity(it, product?.id ?: "")
            }
        else viewState.openDialogReviewsAuthorization()
    }

    /**
     * The blocking profile call runs in `map` after `observeOn(Schedulers.io())`. `runCatching`
     * turns a profile failure into a null second value, so the event is still handled instead of
     * ending the stream.
     */
    private fun subscribeOpenAddReviewsActivity() {
        addToUndisposable(
            dataManager.mRxBus.filteredFlowable(OpenAddReviewsActivity::class.java)
                .observeOn(Schedulers.io())
                .map {
                    // The profile is fetched with a blocking call on an io thread, and only when
                    // isOpenAddReviews is true. Otherwise the second value is null and the stored
                    // names and phone stay as they are.
                    Pair(
                        it.isOpenAddReviews,
                        if (it.isOpenAddReviews) runCatching {
                            // This call blocks the io thread until the profile arrives or fails.
                            dataManager.getUserProfileBpm().blockingGet()
                        }.getOrNull() else null
                    )
                }
                .applySchedulers()
                .subscribe({ pair ->
                    if (pair != null) {
                        // Refreshes the adapter's authorization state on every event, even when
                        // reviews have not loaded.
                        viewState.setReviewsAdapterAuthorization(dataManager.isUserAuthorization())

                        // Stored profile fields are overwritten only when a profile was fetched;
                        // missing fields are saved as empty strings.
                        pair.second?.apply {
                            dataManager.setFirstNameBpm(this.firstName ?: "")
                            dataManager.setLastNameBpm(this.lastName ?: "")
                            dataManager.setPhoneBpm(this.phone ?: "")
                        }
                        // If no reviews response exists yet, the next fragment is not closed and
                        // the add-review screen is not opened.
                        reviewsAllInfoResponse?.let {
                            viewState.closeNextStackFragment()
                            if (pair.first) viewState.openAddReviewsActivity(
                                it,
                                product?.id ?: ""
                            )
                        }
                    }
                }, {

                })
        )
    }

    /**
     * Sets the back flag before navigating, so the flag is already stored when the registration
     * screen opens.
     */
    fun openRegistration() {
        dataManager.setIsBackProductCard(true)
        viewState.openRegistrationFragment()
    }

    /**
     * Sets the same back flag before opening the account screen.
     */
    fun openAccount() {
        dataManager.setIsBackProductCard(true)
        viewState.openAccountFragment()
    }

    /**
     * Rebuilds the default sort with a label read through the given activity context; the sort
     * value stays "new".
     */
    fun initSortingObjectLocalization(activityContext: Context) {
        selectSortingObject = SortingItemResponse(
            value = "new",
            label = activityContext.getString(R.string.product_fragment_text35)
        )
    }

    /**
     * The back flag is set again whenever the view is destroyed, in addition to the navigation
     * methods above.
     */
    override fun destroyView(view: ProductNotAvailableView?) {
        super.destroyView(view)
        dataManager.setIsBackProductCard(true)
        System.gc()
    }

}
