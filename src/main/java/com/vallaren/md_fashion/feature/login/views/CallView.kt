/*
 * Lists the call-screen commands a presenter sends to its view. Every one is marked
 * AddToEndSingleStrategy, so a view that attaches later gets only the latest call of each, with
 * its arguments.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface CallView :BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean,type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInfo(phone:String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTvSendCall(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String,error:String)
}
