package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method except openDiscountChildrenFragment uses AddToEndSingleStrategy. The state keeps only
 * the latest call of each such method and reapplies it to any view that attaches later.
 * openDiscountChildrenFragment runs once and is not replayed.
 */
interface DiscountsView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDiscounts(list: List<DiscountsResponse>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDiscountChildrenFragment(discount: DiscountsResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateToolbar(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean)
}
