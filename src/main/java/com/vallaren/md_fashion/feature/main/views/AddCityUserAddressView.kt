/*
 * Declares two view calls on top of BaseMvpView: a progress state and a list of Data with a
 * last-page flag. Each call keeps only its latest invocation for replay to a reattached view.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface AddCityUserAddressView: BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvDeliveryCity(list: List<Data>, isLastPage:Boolean)
}
