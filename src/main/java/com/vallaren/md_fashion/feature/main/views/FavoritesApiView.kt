package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * State methods use AddToEndSingleStrategy; one-shot commands use OneExecutionStateStrategy. The
 * view state keeps only the latest call of each state method and replays it to a view that attaches
 * later, so a second call replaces the first instead of stacking.
 */
interface FavoritesApiView : BaseMvpView {

    /**
     * The list, page flag and counters travel in one call, so the single stored command replays
     * them together.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvFavoriteApi(
            list: List<FavoritesResponse>,
            isShowCategoryTitle: Boolean,
            isFirstPage: Boolean,
            productSizeAll: Int,
            availableNumberOfHints: Int,
            language: String,
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openEmptyFavoriteFragment()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String, article: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTableSizeButton(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initAddBasketDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateProductFavoriteSize(sizeAll: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog()

    /**
     * Paging triggers run once and are not stored as screen state. A view that reattaches does not
     * receive loadFirstPage or loadNextPage again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun loadFirstPage(type: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun loadNextPage()


    @StateStrategyType(AddToEndSingleStrategy::class)
    fun removeAtSkuId(skuId: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateNumberOfHints(availableNumberOfHints: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean)

}
