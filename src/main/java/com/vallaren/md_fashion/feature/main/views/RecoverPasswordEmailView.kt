/*
 * Declares the contract for an email password recovery screen: a progress toggle, opening the
 * confirm screen with the email, and a typed error. Each keeps its newest call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RecoverPasswordEmailView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openConfirmRecoverPasswordEmailFragment(email: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)
}
