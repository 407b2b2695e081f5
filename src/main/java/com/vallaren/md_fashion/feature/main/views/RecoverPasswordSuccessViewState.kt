/*
 * Relays the two BaseMvpView calls of RecoverPasswordSuccessView, showDialogError and
 * stateProgressBar, through Moxy's command queue. Each call is wrapped in a ViewCommand, queued by
 * viewCommands.beforeApply and sent to every attached view, after which viewCommands.afterApply
 * runs. With no view attached, only the queued command remains for later replay.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RecoverPasswordSuccessView$$State` : MvpViewState<RecoverPasswordSuccessView>(), RecoverPasswordSuccessView {

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<RecoverPasswordSuccessView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordSuccessView) {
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

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<RecoverPasswordSuccessView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordSuccessView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        // AddToEndSingleStrategy drops any earlier StateProgressBarCommand here, so repeated calls
        // such as true then false leave just false to replay.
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
