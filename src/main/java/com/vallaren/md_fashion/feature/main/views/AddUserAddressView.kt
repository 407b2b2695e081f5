/*
 * Declares seven view calls on top of BaseMvpView. Their annotations match the strategies that
 * AddUserAddressView$$State passes to each command class. Changing an annotation here without
 * changing the matching command there leaves the two out of step.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Only the latest call of each method is kept and replayed, including finishActivity;
 * addAddressErrorDialog is executed once and not replayed.
 */
interface AddUserAddressView: BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDeliveryCity(city: String)

    /**
     * The list is typed as MutableList, and the state class keeps that same list object for
     * replay.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryMethod(list: MutableList<DataX>,idSaveDeliveryMethod: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryAddress(deliveryAddress: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun getMethodDeliveryFromId(id: String)


    @StateStrategyType(AddToEndSingleStrategy::class)
    fun finishActivity()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun addAddressErrorDialog()

}
