/*
 * Declares five view calls on top of BaseMvpView. Each is annotated with AddToEndSingleStrategy,
 * so only its latest call is queued and replayed, including the two that open other activities.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface AddReviewsView: BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRulesReviewsActivity()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openReviewsSuccessActivity()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserInfo(name: String, surname: String)
}
