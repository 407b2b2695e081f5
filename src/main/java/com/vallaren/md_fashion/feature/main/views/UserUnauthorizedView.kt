/*
 * Declares the two navigation requests a presenter can send from the unauthorized user screen,
 * each kept as a single latest entry in Moxy's queue.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface UserUnauthorizedView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openLoginFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationPhoneBpmFragment()
}
