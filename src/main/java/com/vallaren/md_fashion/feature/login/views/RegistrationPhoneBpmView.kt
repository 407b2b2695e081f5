/*
 * Declares the calls a presenter makes on this view. Every method uses AddToEndSingleStrategy, so
 * only the latest call of each method stays queued and is replayed to a view that attaches again,
 * navigation calls included.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RegistrationPhoneBpmView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean,type:Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type:String,error:String)

    /**
     * Takes no arguments, so its queued entry is replayed unchanged on every reattach until it is
     * replaced.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationPhoneSmsBpmFragment(code: String, completionOfRegistration: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationPhoneCallFragment(code: String, completionOfRegistration: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmailActivationDialog(message: String, showButton: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationPhoneErrorBpmFragment(phone: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openKeyBord()
}
