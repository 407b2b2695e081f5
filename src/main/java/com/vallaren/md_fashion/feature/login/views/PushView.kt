package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each navigation call is executed once and is not replayed when a view attaches again.
 */
interface PushView : BaseMvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openWellcomeActivity()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openMainActivity()
}
