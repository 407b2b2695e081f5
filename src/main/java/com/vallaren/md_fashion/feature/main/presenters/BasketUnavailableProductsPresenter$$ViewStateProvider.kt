/*
 * Supplies Moxy with a new BasketUnavailableProductsView$$State whenever
 * BasketUnavailableProductsPresenter needs its view state, so its view commands pass through it.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`BasketUnavailableProductsView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BasketUnavailableProductsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `BasketUnavailableProductsView$$State`()
    }
}
