/*
 * Declares view calls for showing progress, a delivery city, a delivery-method list with a saved
 * method id, a delivery address and a checkbox, and for finishing the activity. All seven use
 * AddToEndSingleStrategy, so the state keeps each method's newest call and reapplies it to a view
 * that attaches.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface EditUserAddressView : BaseMvpView {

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
    fun showCheckboxMain(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun finishActivity()
}
