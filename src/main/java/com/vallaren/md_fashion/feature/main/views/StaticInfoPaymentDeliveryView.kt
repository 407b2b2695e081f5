/*
 * Declares the screen contract for the payment-and-delivery info list, through which the list and
 * the progress bar are driven; each method keeps only its latest call so it can be replayed to a
 * view that attaches later.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface StaticInfoPaymentDeliveryView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvInfoPaymentsDelivery(infoList: List<StaticInfoResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
}
