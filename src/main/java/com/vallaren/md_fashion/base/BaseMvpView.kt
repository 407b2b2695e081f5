/*
 * Shared MVP view commands; AddToEndSingleStrategy keeps only each command's latest call and
 * replays it to a reattached view.
 */
package com.vallaren.md_fashion.base

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface BaseMvpView : MvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showDialogError(message: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun stateProgressBar(state: Boolean = true)

}
