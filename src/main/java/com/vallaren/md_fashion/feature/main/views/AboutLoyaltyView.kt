/*
 * Adds showProgressBar to the BaseMvpView members, queued with AddToEndSingleStrategy so only its
 * latest call is replayed.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface AboutLoyaltyView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

}
