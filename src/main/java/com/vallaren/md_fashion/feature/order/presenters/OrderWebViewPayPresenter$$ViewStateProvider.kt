/*
 * Returns a new OrderWebViewPayView$$State whenever Moxy asks this provider for the view state of
 * OrderWebViewPayPresenter.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`OrderWebViewPayView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderWebViewPayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderWebViewPayView$$State`()
    }
}
