/*
 * Declares the calls that drive a search screen: a progress display, a toolbar for a delivery id,
 * and a list with a more-pages flag. Each call keeps only its newest instance, which is replayed
 * when a view attaches.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta.Data
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderSearchNovaPoshtaView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showToolbar(deliveryId: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvNovaPoshtaAddress(list: List<Data>, hasMorePages: Boolean)
}
