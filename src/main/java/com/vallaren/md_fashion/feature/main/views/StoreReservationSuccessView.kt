/*
 * Success-screen contract that adds one call handing over reservation details as a single string;
 * only its latest call is kept for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface StoreReservationSuccessView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRezervationInfo(info : String)
}
