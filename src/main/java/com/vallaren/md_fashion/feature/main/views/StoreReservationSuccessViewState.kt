/*
 * Wraps each call on the reservation success screen in a command, queues it in viewCommands under
 * AddToEndSingleStrategy, and forwards it to every attached view. The queue therefore holds at
 * most three commands, one per class, ordered by each class's latest call, and replays them to a
 * view that attaches later.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `StoreReservationSuccessView$$State` :
    MvpViewState<StoreReservationSuccessView>(), StoreReservationSuccessView {

    inner class ShowRezervationInfoCommand(val info: String) :
        ViewCommand<StoreReservationSuccessView>(
            "showRezervationInfo",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreReservationSuccessView) {
            view.showRezervationInfo(info)
        }
    }

    override fun showRezervationInfo(info: String) {
        val command = ShowRezervationInfoCommand(info)
        // A second showRezervationInfo call replaces the first in the queue: info "A" followed by
        // "B" leaves only "B" for replay.
        viewCommands.beforeApply(command)

        // With no view attached, return early and leave the queued info to be shown on attach.
        if ((hasNotView())) return

        views.forEach {
            it.showRezervationInfo(info)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<StoreReservationSuccessView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreReservationSuccessView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<StoreReservationSuccessView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreReservationSuccessView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        // Progress state and error message are queued independently of each other and of the
        // reservation info, so one replay can deliver all three.
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
}
