/*
 * Declares what the presenter may ask of the phone-change screen. Each method's
 * AddToEndSingleStrategy makes the view state keep only the latest call of that method and replay
 * it when a view attaches.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ChangePhoneBpmView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorInfo(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openSmsFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(error: String?)

    /**
     * value = is the named form of the same annotation argument and behaves like the other
     * declarations.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showKeyBord()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationPhoneSmsBpmFragment(code: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationPhoneErrorBpmFragment(phone: String?)
}
