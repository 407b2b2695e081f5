package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.Product
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * State methods use AddToEndSingleStrategy, so only the last call of each method is kept and
 * replayed when a view reattaches. closeFragment and openProductFragment run once and are not replayed.
 */
interface HistoryDetailedView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInfo(list: UserDetailedHistoryResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvHistory(list: List<Product>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openProductFragment(url: String, placeHolderUrl: String)
}
