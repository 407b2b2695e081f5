/*
 * Supplies Moxy with a fresh OrderPaymentStoreReservationView$$State each time
 * OrderPaymentStoreReservationPresenter asks for the view state that records its commands.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`OrderPaymentStoreReservationView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderPaymentStoreReservationPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderPaymentStoreReservationView$$State`()
    }
}
