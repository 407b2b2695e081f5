/*
 * Gives Moxy a new OrderCourierNovaPoshtaView$$State for this presenter, which records commands
 * sent to the view and replays them to attached views.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`OrderCourierNovaPoshtaView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderCourierNovaPoshtaPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderCourierNovaPoshtaView$$State`()
    }
}
