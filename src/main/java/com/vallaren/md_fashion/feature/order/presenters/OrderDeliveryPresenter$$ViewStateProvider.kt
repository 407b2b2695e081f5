/*
 * Returns a new OrderDeliveryView$$State to Moxy so OrderDeliveryPresenter's view commands are
 * recorded and replayed to attached views.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`OrderDeliveryView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderDeliveryPresenter$$ViewStateProvider`: ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderDeliveryView$$State`()
    }
}
