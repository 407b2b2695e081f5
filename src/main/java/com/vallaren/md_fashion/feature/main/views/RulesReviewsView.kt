/*
 * Declares a progress command and a rules command, each replayed newest-only.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.reviews.RulesReviewsResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface RulesReviewsView : BaseMvpView {
    /**
     * type defaults to 1 when omitted, also for calls made through the view state.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int = 1)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRules(rules: RulesReviewsResponse)
}
