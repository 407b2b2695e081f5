/*
 * Declares what the city picker screen receives: progress with a type, and a page of city Data
 * plus an isLastPage flag that marks the final page.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SelectUserCityView : BaseMvpView {
    fun showProgressBar(show: Boolean, type: Int)
    fun showRvDeliveryCity(list: List<Data>, isLastPage: Boolean)
}
