/*
 * Declares the confirm screen's progress call, which is kept once and replayed on attach; any
 * other calls are inherited from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ConfirmChangePhoneBpmView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
}
