package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every command except openConfirmChangePhoneBpmFragment keeps only its latest call. Views attached later see the last progress, info,
 * SMS-label and error state.
 */
interface ChangePhoneBpmSmsView :BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean,type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInfo(phone:String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()

    /**
     * Unlike openAccountFragment, this runs once and is not replayed when a view attaches.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openConfirmChangePhoneBpmFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTvSendSms(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String,error:String)
}
