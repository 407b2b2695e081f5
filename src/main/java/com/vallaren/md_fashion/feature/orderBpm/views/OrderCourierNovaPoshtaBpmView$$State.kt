/*
 * Keeps the latest call of each courier-address screen method and forwards calls to attached
 * views. Each method builds an inner command and queues it with viewCommands.beforeApply. It
 * returns early if no view is attached; otherwise it calls every attached view and then
 * afterApply. All commands use AddToEndSingleStrategy, so a view that attaches later gets one
 * replay per method, in the order those latest calls arrived.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderCourierNovaPoshtaBpmView$$State` : MvpViewState<OrderCourierNovaPoshtaBpmView>(),
    OrderCourierNovaPoshtaBpmView {

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<OrderCourierNovaPoshtaBpmView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderCourierNovaPoshtaBpmView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing comes first so that a call made while the screen is detached is still replayed
        // when it attaches.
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
     * street, home and apartment are stored and replaced together: calling showStreet("A", "1",
     * "") and then showStreet("B", "2", "5") leaves only the second triple to replay.
     */
    inner class ShowStreetCommand(
        val street: String,
        val home: String,
        val apartment: String
    ) :
        ViewCommand<OrderCourierNovaPoshtaBpmView>(
            "showStreet",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderCourierNovaPoshtaBpmView) {
            view.showStreet(street, home, apartment)
        }
    }

    override fun showStreet(street: String, home: String, apartment: String) {
        val command = ShowStreetCommand(street, home, apartment)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showStreet(street, home, apartment)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowToolbarCommand(
        val deliveryId: String
    ) :
        ViewCommand<OrderCourierNovaPoshtaBpmView>("showToolbar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCourierNovaPoshtaBpmView) {
            view.showToolbar(deliveryId)
        }
    }

    /**
     * Only the most recent deliveryId is kept, so a view attaching later builds its toolbar from
     * the last id passed, not the first.
     */
    override fun showToolbar(deliveryId: String) {
        val command = ShowToolbarCommand(deliveryId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showToolbar(deliveryId)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<OrderCourierNovaPoshtaBpmView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderCourierNovaPoshtaBpmView) {
            view.showDialogError(message)
        }
    }

    /**
     * showDialogError and stateProgressBar override methods inherited through BaseMvpView; the
     * last message is kept and passed again to a view that attaches later.
     */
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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<OrderCourierNovaPoshtaBpmView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderCourierNovaPoshtaBpmView) {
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

        // afterApply changes nothing under AddToEndSingleStrategy, so the state value stays queued
        // for replay after it has been delivered.
        viewCommands.afterApply(command)
    }

}
