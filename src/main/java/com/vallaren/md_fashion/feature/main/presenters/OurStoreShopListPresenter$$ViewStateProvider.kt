/*
 * Gives Moxy the view state for the shop list presenter: each getViewState call builds a new
 * OurStoreShopListView$$State object.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`OurStoreShopListView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OurStoreShopListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OurStoreShopListView$$State`()
    }
}
