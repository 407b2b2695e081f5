/*
 * Keeps a replayable record of RecoverPasswordView calls and forwards each call to the views
 * attached now. Every method wraps its arguments in an inner ViewCommand, queues it through
 * viewCommands.beforeApply, and returns early when hasNotView reports no view. Otherwise it
 * invokes the same method on each view before viewCommands.afterApply. The six command classes all
 * use AddToEndSingleStrategy, so the queue holds only the latest command of each class.
 * showDialogError and stateProgressBar come from BaseMvpView, the other four from
 * RecoverPasswordView.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RecoverPasswordView$$State` : MvpViewState<RecoverPasswordView>(), RecoverPasswordView {

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<RecoverPasswordView>("showProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowSaveCommand(
        val show: Boolean
    ) : ViewCommand<RecoverPasswordView>("showSave", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordView) {
            view.showSave(show)
        }
    }

    inner class ErrorInfoCommand(
        val type: String,
        val error: String
    ) : ViewCommand<RecoverPasswordView>("errorInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordView) {
            view.errorInfo(type, error)
        }
    }

    /**
     * This command carries no arguments, so every instance is alike. AddToEndSingleStrategy still
     * replaces the earlier one, and the navigation call is replayed to a view that reattaches.
     */
    inner class OpenRecoverPasswordSuccessFragmentCommand : ViewCommand<RecoverPasswordView>(
        "openRecoverPasswordSuccessFragment",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: RecoverPasswordView) {
            view.openRecoverPasswordSuccessFragment()
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // For example, showProgressBar(true, 2) followed by showSave(true) queues both, since they
        // are different command classes. A later showProgressBar(false, 2) removes the first and
        // appends itself after ShowSaveCommand.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    override fun showSave(show: Boolean) {
        val command = ShowSaveCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSave(show)
        }

        viewCommands.afterApply(command)
    }

    override fun errorInfo(type: String, error: String) {
        // The command is queued before the attach check, so an error reported while the screen is
        // detached is still delivered once a view attaches.
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.errorInfo(type, error)
        }

        viewCommands.afterApply(command)
    }

    override fun openRecoverPasswordSuccessFragment() {
        val command = OpenRecoverPasswordSuccessFragmentCommand()
        viewCommands.beforeApply(command)

        // When no view is attached, the navigation waits in the queue and runs on the next attach
        // instead of being lost.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openRecoverPasswordSuccessFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<RecoverPasswordView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordView) {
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
    ) : ViewCommand<RecoverPasswordView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordView) {
            view.stateProgressBar(state)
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
}
