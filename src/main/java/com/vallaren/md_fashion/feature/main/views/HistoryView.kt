/*
 * Declares the history screen calls. All three keep only the newest call in the state queue, so a
 * reattached view gets the last list, progress state and payment message.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userHistory.UserHistoryResponse

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface HistoryView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvHistory(list: List<UserHistoryResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPaymentMessage(message: String)
}
