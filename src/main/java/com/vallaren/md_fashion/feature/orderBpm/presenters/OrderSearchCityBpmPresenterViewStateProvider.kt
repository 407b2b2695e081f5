/*
 * Gives Moxy a new OrderSearchCityBpmView$$State on each getViewState call, for use with
 * OrderSearchCityBpmPresenter.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.feature.orderBpm.views.`OrderSearchCityBpmView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderSearchCityBpmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `OrderSearchCityBpmView$$State`()
}
