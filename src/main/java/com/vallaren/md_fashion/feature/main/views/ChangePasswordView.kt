package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * All four calls are replayed on attach. The latest errorInfo, showSave and progress state survive
 * the view detaching and reattaching.
 */
interface ChangePasswordView  : BaseMvpView{
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showSave(show: Boolean)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun errorInfo(type: String,error: String)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openAccountFragment()
}
