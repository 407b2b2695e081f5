package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`StaticInfoPaymentDeliveryView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new StaticInfoPaymentDeliveryView$$State for StaticInfoPaymentDeliveryPresenter each time it asks for one.
 */
class `StaticInfoPaymentDeliveryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StaticInfoPaymentDeliveryView$$State`()
    }
}
