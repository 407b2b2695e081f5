/*
 * Moxy view state for AboutLoyaltyView. Each view method builds a command that holds its
 * arguments, hands it to the command queue, and then forwards the call to every attached view. All
 * three commands use AddToEndSingleStrategy, so the queue keeps at most one command per method. A
 * view that attaches later gets only the latest arguments of each method, replayed through the
 * command's apply.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Records view commands so they can be replayed to views attached later.
class `AboutLoyaltyView$$State` : MvpViewState<AboutLoyaltyView>(), AboutLoyaltyView {

    /**
     * Example: showProgressBar(true, 1) and then showProgressBar(false, 1) with no view attached
     * leave only the second command queued. A view attaching afterwards receives
     * showProgressBar(false, 1) once.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command: ViewCommand<AboutLoyaltyView> = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // With no view attached the call ends here. The command was already queued by beforeApply
        // and is replayed on attach, and afterApply is skipped.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) : ViewCommand<AboutLoyaltyView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AboutLoyaltyView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showDialogError(message: String) {
        val command: ViewCommand<AboutLoyaltyView> = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<AboutLoyaltyView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AboutLoyaltyView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command: ViewCommand<AboutLoyaltyView> = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<AboutLoyaltyView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AboutLoyaltyView) {
            view.stateProgressBar(state)
        }
    }

}
