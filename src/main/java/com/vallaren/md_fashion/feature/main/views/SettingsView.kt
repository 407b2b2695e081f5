/*
 * Declares the settings screen's only own call, progress with a type; the rest comes from
 * BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SettingsView : BaseMvpView {
    fun showProgressBar(show: Boolean, type: Int)
}
