package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`ReservationCreateConfirmView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new ReservationCreateConfirmView$$State for ReservationCreateConfirmPresenter each time it asks for one.
 */
class `ReservationCreateConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReservationCreateConfirmView$$State`()
    }
}
