/*
 * Declares the contract for a password recovery screen: a progress toggle, a showSave flag, a
 * typed error, and navigation to the success screen. Moxy keeps the newest call of each for
 * replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RecoverPasswordView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSave(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRecoverPasswordSuccessFragment()
}
