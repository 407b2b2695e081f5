package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * All calls except openBasketFragment are kept as the latest call of each method and are replayed
 * to a view on attach; openBasketFragment runs once.
 */
interface EmptyBasketView : BaseMvpView {

    /**
     * type defaults to 1. Overrides inherit this default, so callers may omit it when calling the
     * state class too.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int = 1)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvRecommendationProduct(list: List<ProductWidgetResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvUserViewedProducts(list: List<ProductWidgetResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun visibleClUserViewedProducts(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonGoFavorite()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openBasketFragment()
}
