/*
 * Routes only the two BaseMvpView calls, an error dialog and the progress state, through Moxy's
 * command queue, since VendorWobblerInfoView adds none of its own.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `VendorWobblerInfoView$$State` : MvpViewState<VendorWobblerInfoView>(), VendorWobblerInfoView {

    /**
     * The message is queued before the view check, so an error raised while detached appears once
     * a view attaches; a later message replaces it.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String,
        ) : ViewCommand<VendorWobblerInfoView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VendorWobblerInfoView) {
            view.showDialogError(message)
        }
    }

    /**
     * Only the latest state survives in the queue; for example, true then false leaves false.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(
        val state: Boolean,
        ) : ViewCommand<VendorWobblerInfoView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: VendorWobblerInfoView) {
            view.stateProgressBar(state)
        }
    }
}
