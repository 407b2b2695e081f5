/*
 * Declares the calls a presenter makes on the store reservation list screen, progress and the list
 * of reservations, each keeping only its newest call for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.orderStoreReservation.Data
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderStoreReservationView : BaseMvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showStoreReservation(list: List<Data>)
}
