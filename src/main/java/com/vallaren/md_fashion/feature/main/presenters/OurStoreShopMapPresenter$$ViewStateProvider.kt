/*
 * Gives Moxy the view state for the shop map presenter: each getViewState call builds a new
 * OurStoreShopMapView$$State object.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`OurStoreShopMapView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OurStoreShopMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OurStoreShopMapView$$State`()
    }
}
