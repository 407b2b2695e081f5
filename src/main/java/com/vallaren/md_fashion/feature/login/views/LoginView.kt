/*
 * Declares the login screen's calls. Each uses AddToEndSingleStrategy, so the view state keeps
 * only the latest call of each method, including the two navigation calls, and replays it to a
 * newly attached view.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LoginView: BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openPhoneFragment()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showEmailActivationDialog(message: String?, showButton: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String?, error: String?)
}
