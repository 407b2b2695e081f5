/*
 * Declares the calls a presenter makes on the payment-method step of the order flow, each tagged
 * with AddToEndSingleStrategy so Moxy keeps only the latest call of each method for replay to a
 * reattached view.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderPaymentMethodBpmView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvPaymentMethod(list: List<PaymentMethodResponse>, id: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvPromoCode(list: List<String>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvCertificates(list: List<String>)

    /**
     * The state class forwards these nine values by position, so what each slot means is fixed by
     * its order, not by the parameter names used here or in the state class.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBasketInfo(
        nominalCost: String,
        deliveryNotification: String,
        totalCost: String,
        cashback: String,
        bonuses: String,
        promoCode: String,
        showPromoCode: Boolean,
        showCertificate: Boolean,
        paymentMessage: String
    )

    /**
     * It is annotated like the display calls, so this navigation request stays queued and is
     * applied again when a view attaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openWebViewPayActivity(id: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openOrderCreateConfirmActivity(id: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonDelivery(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonPromoCode()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonCertificate()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPromoCodeView(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCertificateView(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNewPromoCode()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openCertificateMessage(message: String)
}
