/*
 * Keeps view state for the store-reservation error screen, which has only the two calls inherited
 * from BaseMvpView: an error message and a progress state. Each call is queued under
 * AddToEndSingleStrategy, so at most one of each waits for replay, and is then forwarded to every
 * attached view.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `StoreReservationErrorView$$State` :
    MvpViewState<StoreReservationErrorView>(), StoreReservationErrorView {

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<StoreReservationErrorView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreReservationErrorView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        // Queuing comes before the view check, so an error raised while detached is shown when a
        // view attaches.
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<StoreReservationErrorView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreReservationErrorView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
}
