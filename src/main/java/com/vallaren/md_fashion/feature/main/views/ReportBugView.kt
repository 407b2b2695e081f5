/*
 * Declares the calls a presenter makes on this view: progress, error text, save state and account
 * navigation. Every one uses AddToEndSingleStrategy, so only its newest call is kept for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ReportBugView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSaveInfo(show: Boolean)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSaveText(show: Boolean)
}
