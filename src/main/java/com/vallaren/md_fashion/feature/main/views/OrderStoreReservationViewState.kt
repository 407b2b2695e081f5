/*
 * Records the calls made on the store reservation list screen and passes them on to whichever
 * screens are attached. Each method queues a command through viewCommands, stops if no view is
 * attached and otherwise calls every attached view before afterApply. All four commands use
 * AddToEndSingleStrategy with distinct tags. A view that attaches later therefore receives the
 * newest call of each kind, in queue order.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.orderStoreReservation.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderStoreReservationView$$State` : MvpViewState<OrderStoreReservationView>(),
    OrderStoreReservationView {

    inner class ShowProgressBarCommand internal constructor(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OrderStoreReservationView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderStoreReservationView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the reservation list passed to one call; the list is kept as given rather than
     * rebuilt, and apply hands that same object to a later view.
     */
    inner class ShowStoreReservationCommand internal constructor(
        val list: List<Data>
    ) : ViewCommand<OrderStoreReservationView>(
        "showStoreReservation",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderStoreReservationView) {
            view.showStoreReservation(list)
        }
    }

    override fun showStoreReservation(list: List<Data>) {
        val command = ShowStoreReservationCommand(list)
        // An earlier showStoreReservation command is dropped here, so after two calls with three
        // and then five entries only the five-entry list is replayed.
        viewCommands.beforeApply(command)

        // When no view is attached the method returns, leaving the command queued for the next
        // attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showStoreReservation(list)
        }

        // The command stays in the queue after delivery under this strategy.
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand internal constructor(
        val message: String
    ) : ViewCommand<OrderStoreReservationView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderStoreReservationView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged separately from showProgressBar, so queuing one progress command never drops the
     * other.
     */
    inner class StateProgressBarCommand internal constructor(
        val state: Boolean
    ) : ViewCommand<OrderStoreReservationView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderStoreReservationView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

}
