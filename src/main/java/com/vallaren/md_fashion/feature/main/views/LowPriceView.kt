package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.lowPrice.LowPriceResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Most methods use AddToEndSingleStrategy, so the view state keeps only the latest call of each
 * method and replays it to a view that attaches later. A second showRvLowPrice call replaces the
 * first rather than adding to it. showErrorDialog, checkBasketProductSizeDialog and
 * openProductTableSizeActivity run only once.
 */
interface LowPriceView : BaseMvpView {

    //LowPriceFragment----START
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvLowPrice(list: List<LowPriceResponse>, isFirstPage: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun loadFirstPage()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun loadNextPage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initAddBasketDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTableSizeButton(show: Boolean)

    /**
     * This call runs once and is not replayed, so a view that attaches afterwards does not open
     * the size table again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String, article: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun closeLowPriceFragment()
    //-----END
}
