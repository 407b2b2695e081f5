package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * State methods use AddToEndSingleStrategy, so at most one call per method stays queued and only
 * its latest arguments are replayed when a view attaches. One-time commands execute once.
 */
interface AdditionalBasketProductView: BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar (show: Boolean, type: Int)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvAdditionalProduct (list: List<AdditionalProductResponse>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTableSizeButton (show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun checkBasketProductSizeDialog (mes: String, maxCountProductsInBasket: Int)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProductTableSizeActivity (genderId: String, categoryId: String, brandId: String, article: String)
}
