package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.AvailableBonusesResponse

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Screen contract for the bonus step. Every method except navigation keeps only its latest call,
 * and Moxy replays that call to a view that attaches later.
 */
interface OrderBonusBpmView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showBonusesInfo(info: AvailableBonusesResponse)

    /**
     * This call is delivered once and is not replayed to a view that attaches later.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openOrderPaymentMethodBpmActivity()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showBasketInfo(nominalCost: String, deliveryCost: String, totalCost: String, disc: String, clubCardDiscountAmount: String, promoCodeDiscountAmount: String, showDiscountCodeInput: Boolean)

}
