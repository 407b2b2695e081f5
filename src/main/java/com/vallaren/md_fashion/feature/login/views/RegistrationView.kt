/*
 * Declares the calls a presenter makes on the registration screen; all four use
 * AddToEndSingleStrategy, so a reattached view gets each method's latest call, navigation
 * included.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RegistrationView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String?, error: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openConfirmRegistrationEmailFragment()
}
