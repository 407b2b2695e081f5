/*
 * Gives Moxy the view state for OrderSearchNovaPoshtaPresenter, returning a new
 * OrderSearchNovaPoshtaView$$State instance each time getViewState runs.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`OrderSearchNovaPoshtaView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderSearchNovaPoshtaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderSearchNovaPoshtaView$$State`()
    }
}
