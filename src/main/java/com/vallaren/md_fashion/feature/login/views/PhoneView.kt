package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Commands for the phone login screen. Fragment-opening SMS and call commands run once; the others
 * keep only their latest call in the view state queue, so a view that attaches again receives just that call.
 */
interface PhoneView : BaseMvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openSmsFragment()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openCallFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean,type:Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type:String,error:String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showKeyBord()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationPhoneSmsBpmFragment(code: String, completionOfRegistration: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationPhoneCallFragment(code: String, completionOfRegistration: Boolean)

}
