/*
 * Declares what a presenter can ask the payment-method screen to do: show progress, payment
 * methods, promo codes and certificates, and basket totals; toggle buttons and inputs; report
 * errors; and open payment or order confirmation. Every method uses Moxy's AddToEndSingleStrategy,
 * so the view state keeps only the latest call of each method and replays it to a view that
 * attaches later.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderPaymentMethodView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    /**
     * The id travels in the same command as the list, so a replay delivers both from the same
     * call.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvPaymentMethod(list: List<PaymentMethodResponse>, id: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvPromoCode(list: List<String>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvCertificates(list: List<String>)

    /**
     * Amounts and the message arrive as preformatted Strings. All nine arguments form one command,
     * so a replay restores them together.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBasketInfo(nominalCost: String, deliveryCost: String, totalCost: String, disc: String,clubCardDiscountAmount:String,promoCodeDiscountAmount:String,showDiscountCodeInput:Boolean,showCertificateInput:Boolean,paymentMessage:String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openWebViewPayActivity(id: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openOrderCreateConfirmActivity(id: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonCertificate()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonDelivery(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonPromoCode()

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
