/*
 * Gives Moxy the view state for StoreReservationPresenter. Each getViewState call returns a new
 * StoreReservationView$$State.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`StoreReservationView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `StoreReservationPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `StoreReservationView$$State`()

}
