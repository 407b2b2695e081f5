/*
 * Records SettingsView calls as commands and forwards them to attached views. When no view is
 * attached, the latest command of each kind waits in viewCommands and is replayed when a view
 * attaches.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SettingsView$$State` : MvpViewState<SettingsView>(),
    SettingsView {
    /**
     * Calling showProgressBar(true, 2) and then showProgressBar(false, 2) keeps only the second
     * command, so a view that attaches afterwards receives only showProgressBar(false, 2).
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show,type)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This is a separate queue entry from ShowProgressBarCommand, so a later view receives both
     * the last showProgressBar call and the last stateProgressBar call.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }


    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<SettingsView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<SettingsView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.showDialogError(message)
        }
    }

    /**
     * Replayed through apply onto each view that attaches after the call was recorded.
     */
    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<SettingsView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SettingsView) {
            view.stateProgressBar(state)
        }
    }
}
