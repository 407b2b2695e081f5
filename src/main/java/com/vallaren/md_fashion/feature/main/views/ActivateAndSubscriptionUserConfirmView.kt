/*
 * Adds showProgressBar and showError to BaseMvpView. Both use AddToEndSingleStrategy, so only each
 * method's latest call is replayed to a view on attach.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ActivateAndSubscriptionUserConfirmView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(message: String)

}
