/*
 * Screen contract for confirming a registration email: a progress call and a move to the
 * unauthorized screen, each keeping only its latest call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ConfirmRegistrationEmailView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openUserUnauthorizedFragment()
}
