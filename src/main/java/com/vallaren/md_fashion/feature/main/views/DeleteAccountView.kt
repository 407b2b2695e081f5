/*
 * Screen contract for account deletion: a move to the login form and a progress call, each keeping
 * only its latest call for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface DeleteAccountView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openUserLoginForm()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type:Int)
}
