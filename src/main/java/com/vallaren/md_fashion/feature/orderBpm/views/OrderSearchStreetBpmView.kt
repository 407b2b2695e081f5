/*
 * Declares the street search screen calls a presenter can make. Both keep only their newest call
 * for a view that attaches later.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderStreet.Data
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderSearchStreetBpmView : BaseMvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvDeliveryStreet(list: List<Data>, hasMorePages: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
}
