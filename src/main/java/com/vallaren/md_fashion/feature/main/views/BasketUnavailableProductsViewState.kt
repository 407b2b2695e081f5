/*
 * Implements BasketUnavailableProductsView as a Moxy view state that queues each call as a command
 * and forwards it to every attached view. It covers the screen's own progress call and the two
 * inherited ones. All three use the single strategy, so the queue holds at most one command of
 * each kind and replays them to a view when it attaches.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `BasketUnavailableProductsView$$State` :
    MvpViewState<BasketUnavailableProductsView>(),
    BasketUnavailableProductsView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // The command is queued first, and the single strategy drops any earlier
        // ShowProgressBarCommand. Calling (true, 1) and then (false, 1) leaves only (false, 1) to
        // replay.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showProgressBar(show, type) }

        // Runs after every attached view has handled the call; the single strategy keeps the
        // command queued for views that attach later.
        viewCommands.afterApply(command)
    }

    /**
     * Stores both arguments so that a replayed call passes the same show flag and type.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<BasketUnavailableProductsView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BasketUnavailableProductsView) = view.showProgressBar(show, type)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<BasketUnavailableProductsView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BasketUnavailableProductsView) = view.showDialogError(message)
    }


    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<BasketUnavailableProductsView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BasketUnavailableProductsView) = view.stateProgressBar(state)
    }
}
