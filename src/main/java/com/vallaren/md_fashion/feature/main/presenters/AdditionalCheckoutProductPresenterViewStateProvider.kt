/*
 * Gives Moxy the view state for AdditionalCheckoutProductPresenter, creating a new
 * AdditionalCheckoutProductView$$State on each getViewState call.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`AdditionalCheckoutProductView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AdditionalCheckoutProductPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AdditionalCheckoutProductView$$State`()
    }
}
