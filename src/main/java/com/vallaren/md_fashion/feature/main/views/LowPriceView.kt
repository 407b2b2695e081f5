package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.lowPrice.LowPriceResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method uses AddToEndSingleStrategy, so the view state keeps only the latest call of each
 * method and replays it to a view that attaches later. A second showRvLowPrice call replaces the
 * first rather than adding to it.
 */
interface LowPriceView : BaseMvpView {

    //LowPriceFragment----START
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvLowPrice(list: List<LowPriceResponse>, isFirstPage: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorDialog()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun loadFirstPage()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun loadNextPage()

    @StateStrategyType(AddToEndSingleStrategy::class)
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
     * Like the other calls, this one stays queued, so a view that attaches afterwards opens the
     * size table again.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String, article: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun closeLowPriceFragment()
    //-----END
}
