/*
 * Relays the two BaseMvpView calls, error dialog and progress state, from a presenter to the
 * attached dialog views and stores them as commands. Each call goes through beforeApply, then the
 * live views, then afterApply. Only the newest command of each kind is kept for views that attach
 * later.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy finds the view state class by this exact name.
class `DialogClubProgramView$$State` : MvpViewState<DialogClubProgramView>(), DialogClubProgramView {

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

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<DialogClubProgramView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DialogClubProgramView) {
            view.showDialogError(message)
        }
    }

    /**
     * An early return still leaves this command queued, so the progress state reaches a dialog
     * view once it attaches.
     */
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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<DialogClubProgramView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DialogClubProgramView) {
            view.stateProgressBar(state)
        }
    }
}
