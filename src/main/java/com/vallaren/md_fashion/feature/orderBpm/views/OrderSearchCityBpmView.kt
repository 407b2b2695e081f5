/*
 * Declares the delivery-city search screen's view calls, both kept by Moxy as the latest call per
 * method for replay when a view reattaches.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderSearchCityBpmView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryCity(list: List<Data>, hasMorePages: Boolean)
}
