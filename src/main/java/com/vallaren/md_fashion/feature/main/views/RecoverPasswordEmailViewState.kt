/*
 * Mirrors every RecoverPasswordEmailView call into Moxy's command queue and onto the attached
 * views. Each method builds an inner ViewCommand holding its arguments, passes it to
 * viewCommands.beforeApply, and returns at once when no view is attached. Otherwise it calls the
 * same method on each view in views and finishes with viewCommands.afterApply. All five commands
 * use AddToEndSingleStrategy, so the queue holds at most one command per class, the most recent. A
 * reattached view therefore receives the last progress, navigation, error and dialog states rather
 * than their history.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RecoverPasswordEmailView$$State` : MvpViewState<RecoverPasswordEmailView>(), RecoverPasswordEmailView {

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<RecoverPasswordEmailView>("showProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordEmailView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * Navigation is queued like any state. Under AddToEndSingleStrategy it stays in the queue and
     * is applied again to a view that reattaches, opening the confirm screen once more.
     */
    inner class OpenConfirmRecoverPasswordEmailFragmentCommand(
        val email: String
    ) : ViewCommand<RecoverPasswordEmailView>(
        "openConfirmRecoverPasswordEmailFragment",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: RecoverPasswordEmailView) {
            view.openConfirmRecoverPasswordEmailFragment(email)
        }
    }

    inner class ErrorInfoCommand(
        val type: String,
        val error: String
    ) : ViewCommand<RecoverPasswordEmailView>("errorInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordEmailView) {
            view.errorInfo(type, error)
        }
    }

    /**
     * For example, showProgressBar(true, 1) followed by showProgressBar(false, 1) leaves only the
     * second command queued, so a reattached view receives showProgressBar(false, 1) alone.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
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

    override fun openConfirmRecoverPasswordEmailFragment(email: String) {
        val command = OpenConfirmRecoverPasswordEmailFragmentCommand(email)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openConfirmRecoverPasswordEmailFragment(email)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The type and error strings are stored unchanged and replayed together as one
     * ErrorInfoCommand.
     */
    override fun errorInfo(type: String, error: String) {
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

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<RecoverPasswordEmailView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordEmailView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        // The message is queued and replayed; the view decides how to show it.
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
    ) : ViewCommand<RecoverPasswordEmailView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RecoverPasswordEmailView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        // Returning here leaves StateProgressBarCommand in the queue without calling afterApply,
        // and the next attached view gets it on replay.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
}
