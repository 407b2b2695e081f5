/*
 * Records each call made to OrderCourierNovaPoshtaView and forwards it to the attached views, so a
 * view that attaches later is brought up to date. Each method wraps its arguments in a command,
 * hands it to viewCommands before and after delivery, and calls every attached view directly. Each
 * command's apply repeats the same call during replay. All the commands here use
 * AddToEndSingleStrategy, so the queue holds at most the latest call of each method.
 */
package com.vallaren.md_fashion.feature.order.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderCourierNovaPoshtaView$$State` : MvpViewState<OrderCourierNovaPoshtaView>(), OrderCourierNovaPoshtaView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queues the command first so that it is kept even when no view is attached.
        viewCommands.beforeApply(command)

        // With no view attached the call ends here, and the queued command is applied once a view
        // attaches.
        if (hasNotView())
            return
        views.forEach {
            it.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Replays showProgressBar with the stored flag and type when the queue is applied to a newly
     * attached view.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) : ViewCommand<OrderCourierNovaPoshtaView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCourierNovaPoshtaView) {
            view.showProgressBar(show, type)
        }
    }
    override fun showStreet(street: String, home: String, apartment: String) {
        val command = ShowStreetCommand(street, home, apartment)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return
        views.forEach {
            it.showStreet(street, home, apartment)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Holds the street, home and apartment strings so that a view attached later shows the same
     * address.
     */
    inner class ShowStreetCommand(val street: String, val home: String, val apartment: String) : ViewCommand<OrderCourierNovaPoshtaView>("showStreet", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCourierNovaPoshtaView) {
            view.showStreet(street, home, apartment)
        }
    }
    override fun showToolbar(deliveryId: String) {
        val command = ShowToolbarCommand(deliveryId)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return
        views.forEach {
            it.showToolbar(deliveryId)
        }

        viewCommands.afterApply(command)
    }
    inner class ShowToolbarCommand(val deliveryId: String) : ViewCommand<OrderCourierNovaPoshtaView>("showToolbar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCourierNovaPoshtaView) {
            view.showToolbar(deliveryId)
        }
    }
    /**
     * A new error message replaces any earlier queued one, so only the last dialog is replayed.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return
        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }
    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<OrderCourierNovaPoshtaView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCourierNovaPoshtaView) {
            view.showDialogError(message)
        }
    }
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return
        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Replays the last stateProgressBar value to a view that attaches later.
     */
    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<OrderCourierNovaPoshtaView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCourierNovaPoshtaView) {
            view.stateProgressBar(state)
        }
    }
}
