package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Screen contract for choosing delivery. State calls are recorded as commands, so a view that
 * attaches later still receives the latest state.
 */
interface OrderDeliveryView : BaseMvpView {


    /**
     * Each state method here keeps only its most recent call queued. Replay restores the last
     * value, not the sequence of calls.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDeliveryCity(city: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryMethod(list: List<DataX>, idSaveDeliveryMethod: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryAddress(deliveryAddress: String)


    @StateStrategyType(AddToEndSingleStrategy::class)
    fun getMethodDeliveryFromId(id: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHeaderInfoText(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonDelivery(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAdditionalProductTitle(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAdditionalProductButton(show: Boolean)

    /**
     * The flag picks which screen opens next. It runs once and is not replayed on
     * re-attach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivity(isOpenOrderPayment: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRezervationInfo(info: String)


}
