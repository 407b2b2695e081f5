/*
 * Gives Moxy a new view state for the saved-addresses checkout presenter, which queues its view
 * commands and replays them to the views attached to it.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`SavedAddressesCheckoutView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SavedAddressesCheckoutPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SavedAddressesCheckoutView$$State`()
}
