/*
 * Declares the navigation calls a presenter can make on this view, each queued under
 * AddToEndSingleStrategy for replay to a reattached view.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SplashView: BaseMvpView {
    fun openPushActivity()
    fun openMainActivity()
    fun openWellcomeActivity()
}
