/*
 * Supplies Moxy with a new `OrderCourierNovaPoshtaBpmView$$State` instance whenever the view state
 * of OrderCourierNovaPoshtaBpmPresenter is requested.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.feature.orderBpm.views.`OrderCourierNovaPoshtaBpmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderCourierNovaPoshtaBpmPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderCourierNovaPoshtaBpmView$$State`()
    }

}
