/*
 * Gives Moxy a new OrderDeliveryBpmView$$State on each getViewState call, for use with
 * OrderDeliveryBpmPresenter.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.feature.orderBpm.views.`OrderDeliveryBpmView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderDeliveryBpmPresenter$$ViewStateProvider` :
        ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `OrderDeliveryBpmView$$State`()
}
