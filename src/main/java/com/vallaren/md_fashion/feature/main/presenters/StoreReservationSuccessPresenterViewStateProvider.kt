/*
 * Gives Moxy the view state for StoreReservationSuccessPresenter. Each getViewState call returns a
 * new StoreReservationSuccessView$$State.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`StoreReservationSuccessView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `StoreReservationSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `StoreReservationSuccessView$$State`()

}
