package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.Product
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method except openProductFragment uses AddToEndSingleStrategy, so only the newest call of each kind is queued and
 * replayed to a view attached after it.
 */
interface OrderDetailedView : BaseMvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvHistory(list: List<Product>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showInfo(list: UserDetailedHistoryResponse)

    /**
     * The navigation command runs once and is not kept in the queue, so a view that attaches again
     * later does not receive the product screen call again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openProductFragment(url: String, placeHolderUrl: String)
}
