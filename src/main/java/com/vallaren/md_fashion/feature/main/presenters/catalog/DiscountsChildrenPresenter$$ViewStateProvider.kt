/*
 * Supplies Moxy with the view state for DiscountsChildrenPresenter by building a new
 * DiscountChildrenView$$State on each getViewState call.
 */
package com.vallaren.md_fashion.feature.main.presenters.catalog

import com.vallaren.md_fashion.feature.main.views.catalog.`DiscountChildrenView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DiscountsChildrenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DiscountChildrenView$$State`()
    }
}
