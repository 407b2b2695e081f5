/*
 * Implements CallBackSuccessView as a Moxy view state for the two inherited calls, which show an
 * error dialog and set the progress state. Each call is queued as a command and forwarded to the
 * attached views, if there are any. Under the single strategy the command then stays in the queue.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CallBackSuccessView$$State` : MvpViewState<CallBackSuccessView>(), CallBackSuccessView {

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDialogError(message) }

        // The command remains queued after this, so a view that attaches later still receives the
        // latest message.
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<CallBackSuccessView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallBackSuccessView) = view.showDialogError(message)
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
        ViewCommand<CallBackSuccessView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallBackSuccessView) = view.stateProgressBar(state)
    }
}
