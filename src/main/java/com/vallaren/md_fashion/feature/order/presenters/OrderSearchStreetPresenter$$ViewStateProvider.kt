/*
 * Provides Moxy with the view state for OrderSearchStreetPresenter by creating a new
 * OrderSearchStreetView$$State on each getViewState call.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`OrderSearchStreetView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderSearchStreetPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderSearchStreetView$$State`()
    }
}
