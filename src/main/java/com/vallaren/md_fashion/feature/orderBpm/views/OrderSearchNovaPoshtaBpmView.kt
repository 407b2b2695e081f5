/*
 * Declares the NovaPoshta search screen calls a presenter may make. Each is tagged with
 * AddToEndSingleStrategy, so the generated state keeps only the newest call per method.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta.Data
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderSearchNovaPoshtaBpmView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showToolbar(deliveryId: String)

    /**
     * A reattached view gets only the last list sent, with its hasMorePages flag.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvNovaPoshtaAddress(list: List<Data>, hasMorePages: Boolean)

    /**
     * A reattached view gets only the last show and type pair sent.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
}
