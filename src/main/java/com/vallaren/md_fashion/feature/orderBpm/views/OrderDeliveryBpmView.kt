package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method except the navigation call uses AddToEndSingleStrategy, so only the latest call of
 * each of those methods is kept and replayed to a view that attaches or is recreated.
 */
interface OrderDeliveryBpmView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDeliveryCity(city: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryMethod(list: MutableList<DataX>, idSaveDeliveryMethod: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryAddress(deliveryAddress: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun getMethodDeliveryFromId(id: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showHeaderInfoText(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonDelivery(show: Boolean)

    /**
     * The Boolean picks which screen opens. Unlike the other calls, it is executed only once
     * and is not replayed to a newly attached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openOrderBonusBpmActivityOrOrderPaymentStoreReservationActivity(isOpenOrderBonusBpm: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)

    fun setAdditionalProductTitle(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAdditionalProductButton(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRezervationInfo(info: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setButtonPayTitle(isSet: Boolean)

}
