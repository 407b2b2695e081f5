/*
 * Declares the HintView calls that its state class queues, each annotated so only the newest call
 * per method is kept and replayed to attaching views.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface HintView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openHintSuccessFragment(count: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int = 1)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)
}
