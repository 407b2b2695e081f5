/*
 * Hands Moxy a new OrderPaymentMethodView$$State on each getViewState call, as the view state for
 * OrderPaymentMethodPresenter.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.feature.order.views.`OrderPaymentMethodView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderPaymentMethodPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `OrderPaymentMethodView$$State`()
}
