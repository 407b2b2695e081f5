package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LanguageView : BaseMvpView {
    /**
     * The list is held as-is by the queued command; pos is passed through unchanged.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun addList(list: List<String>, pos: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun finishActivity()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun restartApp()
}
