package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each navigation call keeps only its latest copy, which is replayed when a view attaches again.
 */
interface PushView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openWellcomeActivity()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openMainActivity()
}
