/*
 * Declares a view whose only own call, showProgressBar, keeps just its newest call for views that
 * attach later.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RegistrationPhoneErrorBpmView: BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
}
