/*
 * Declares the courier-address screen calls a presenter makes; each is queued with
 * AddToEndSingleStrategy, so only its latest call is kept and replayed to a view that attaches
 * later.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderCourierNovaPoshtaBpmView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showToolbar(deliveryId: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showStreet(street: String, home: String, apartment: String)
}
