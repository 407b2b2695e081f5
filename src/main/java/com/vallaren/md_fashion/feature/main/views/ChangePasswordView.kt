package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The first three calls are replayed on attach; openAccountFragment runs only once. The latest errorInfo, showSave and progress state survive
 * the view detaching and reattaching.
 */
interface ChangePasswordView  : BaseMvpView{
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showSave(show: Boolean)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun errorInfo(type: String,error: String)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openAccountFragment()
}
