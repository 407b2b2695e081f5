/*
 * Supplies Moxy with the view state for OrderSearchCityPresenter, building a fresh
 * OrderSearchCityView$$State on every getViewState call.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`OrderSearchCityView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderSearchCityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderSearchCityView$$State`()
    }
}
