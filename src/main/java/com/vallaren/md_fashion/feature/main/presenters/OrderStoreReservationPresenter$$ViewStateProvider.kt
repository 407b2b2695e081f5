/*
 * Supplies Moxy with a fresh OrderStoreReservationView$$State whenever
 * OrderStoreReservationPresenter requests the view state that records its commands.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`OrderStoreReservationView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderStoreReservationPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrderStoreReservationView$$State`()
    }
}
