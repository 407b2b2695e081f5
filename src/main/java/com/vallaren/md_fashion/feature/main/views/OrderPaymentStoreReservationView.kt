/*
 * Declares the calls a presenter makes on the store reservation payment screen: progress, a
 * payment summary whose amounts arrive already formatted as strings, and opening the confirmation
 * step. Each call keeps only its newest instance for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderPaymentStoreReservationView : BaseMvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showPaymentInfo(nominalCost: String, deliveryCost: String, totalCost: String,
                        disc: String, clubCardDiscountAmount: String, promoCodeDiscountAmount: String,
                        showDiscountCodeInput: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openReservationCreateConfirmFragment()
}
