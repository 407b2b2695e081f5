/*
 * Screen contract that adds one progress call to BaseMvpView, stored under AddToEndSingleStrategy
 * so only its latest call is replayed.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ConfirmRecoverPasswordEmailView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
}
