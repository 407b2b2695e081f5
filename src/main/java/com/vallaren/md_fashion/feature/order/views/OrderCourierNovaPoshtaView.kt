/*
 * Declares the calls that a courier delivery screen receives. Each uses AddToEndSingleStrategy, so
 * only the latest call of each method is kept for replay to a view that reattaches.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderCourierNovaPoshtaView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showStreet(street: String, home: String, apartment: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showToolbar(deliveryId: String)
}
