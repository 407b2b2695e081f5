package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues PushView calls and forwards them to the attached views. Queued commands reach any view
 * that attaches later; the two navigation commands are dropped once they have run.
 */
class `PushView$$State` : MvpViewState<PushView>(), PushView {
    inner class OpenWellcomeActivityCommand :
        ViewCommand<PushView>("openWellcomeActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PushView) {
            view.openWellcomeActivity()
        }
    }

    override fun openWellcomeActivity() {
        val command = OpenWellcomeActivityCommand()
        // Queued before the no-view check, so a navigation requested while no view is attached
        // still happens once one attaches.
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openWellcomeActivity()
        }

        this.viewCommands.afterApply(command)


    }

    inner class OpenMainActivityCommand :
        ViewCommand<PushView>("openMainActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PushView) {
            view.openMainActivity()
        }
    }

    /**
     * openWellcomeActivity and openMainActivity are separate commands. If both were called while
     * no view was attached, the next view to attach receives both, in call order, and only once.
     */
    override fun openMainActivity() {
        val command = OpenMainActivityCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openMainActivity()
        }

        this.viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<PushView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PushView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.showDialogError(message)
        }

        this.viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<PushView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PushView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * A later stateProgressBar call replaces the earlier one in the queue, so only the final state
     * is replayed.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.stateProgressBar(state)
        }

        this.viewCommands.afterApply(command)
    }
}
