/*
 * Declares the calls a subscription screen accepts: progress, a SubscriptionResponse passed to
 * showRgGender, two save toggles, errors and opening the account fragment. AddToEndSingle on each
 * call means a reattached view gets only the latest call of every kind.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionResponse

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SubscriptionView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRgGender(subscription: SubscriptionResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSave(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSaveButton(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo (type: String, error: String)
}
