/*
 * Gives Moxy a new OrderPaymentMethodBpmView$$State to hold and replay the view commands of
 * OrderPaymentMethodBpmPresenter.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.feature.orderBpm.views.`OrderPaymentMethodBpmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OrderPaymentMethodBpmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `OrderPaymentMethodBpmView$$State`()
}
