/*
 * Declares the calls that drive a street search screen: a progress display and a street list with
 * a more-pages flag. Each call keeps only its newest instance for replay.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderStreet.Data
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderSearchStreetView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryStreet(list: List<Data>, hasMorePages: Boolean)
}
