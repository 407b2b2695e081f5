/*
 * Gives Moxy the view state for StoreReservationErrorPresenter. Each getViewState call returns a
 * new StoreReservationErrorView$$State instance.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`StoreReservationErrorView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `StoreReservationErrorPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `StoreReservationErrorView$$State`()

}
