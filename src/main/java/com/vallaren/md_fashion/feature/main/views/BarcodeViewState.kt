/*
 * Implements BarcodeView as a Moxy view state that records each call as a command before it
 * forwards the call to attached views. Both commands use the single strategy. A view that attaches
 * later therefore gets only the newest error message and the newest progress state.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `BarcodeView$$State` : MvpViewState<BarcodeView>(), BarcodeView {

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        // Returning here still leaves the command that beforeApply queued, so it reaches the view
        // once one attaches.
        if (hasNotView()) {
            return
        }

        views.forEach { it.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the message so that a replayed command calls the view with the same argument.
     */
    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<BarcodeView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BarcodeView) = view.showDialogError(message)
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
        ViewCommand<BarcodeView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: BarcodeView) = view.stateProgressBar(state)
    }

}
