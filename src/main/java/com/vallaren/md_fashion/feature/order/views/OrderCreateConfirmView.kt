/*
 * Lists the calls the order confirmation screen receives on top of BaseMvpView: progress display,
 * the recommended products list and opening a product by url. AddToEndSingleStrategy keeps the
 * latest call of each for replay.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderCreateConfirmView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvRecommendationProduct(list: List<ProductWidgetResponse>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openProductFragment(url: String)
}
