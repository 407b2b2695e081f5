/*
 * Records DeleteAccountView calls as commands and forwards them to every attached view, keeping
 * them for views that attach later. Every method follows the same order. First, beforeApply lets
 * AddToEndSingleStrategy swap out the older command of that kind. Next, the attached views are
 * called directly. Last, afterApply runs, but only when at least one view was present. Replay
 * later calls each command's apply with the arguments it captured.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy finds the view state class by this exact name.
class `DeleteAccountView$$State` : MvpViewState<DeleteAccountView>(), DeleteAccountView {

    /**
     * Because this command stays queued, a view that attaches after the call is sent to the login
     * form again during replay.
     */
    override fun openUserLoginForm() {
        val command = OpenUserLoginFormCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openUserLoginForm()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenUserLoginFormCommand :
        ViewCommand<DeleteAccountView>("openUserLoginForm", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeleteAccountView) {
            view.openUserLoginForm()
        }
    }

    override fun showProgressBar(show: Boolean, type:Int) {
        val command = ShowProgressBarCommand(show, type)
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
     * Holds the flag and type so that replay gives a new view the latest progress state, for
     * example show=false after a finished request.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<DeleteAccountView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeleteAccountView) {
            view.showProgressBar(show, type)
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

    /**
     * Captures the message so that a recreated view can be shown the same error.
     */
    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<DeleteAccountView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeleteAccountView) {
            view.showDialogError(message)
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
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<DeleteAccountView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeleteAccountView) {
            view.stateProgressBar(state)
        }
    }
}
