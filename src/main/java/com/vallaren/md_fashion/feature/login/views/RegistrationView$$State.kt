/*
 * Keeps the call history for RegistrationView so a view that attaches or reattaches is brought
 * back to the latest state. Each override wraps its arguments in an inner command and queues it
 * through viewCommands.beforeApply. It then forwards the call to every attached view and finishes
 * with afterApply. All six commands use AddToEndSingleStrategy, so each method keeps only its most
 * recent call in the queue.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RegistrationView$$State` : MvpViewState<RegistrationView>(),
    RegistrationView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        // Stopping here when no view is attached leaves the freshly queued command to be replayed
        // on the next attach.
        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<RegistrationView>(
            "showProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * Nullable type and error pass through unchanged; a second call replaces the first, so only
     * the latest error pair is replayed.
     */
    override fun errorInfo(type: String?, error: String?) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.errorInfo(type, error)
        }

        viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand(val type: String?, val error: String?) :
        ViewCommand<RegistrationView>(
            "errorInfo", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationView) {
            view.errorInfo(type, error)
        }
    }

    /**
     * openAccountFragment is queued with AddToEndSingleStrategy here, so it stays after delivery,
     * and a view that attaches again receives openAccountFragment again.
     */
    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openAccountFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenAccountFragmentCommand :
        ViewCommand<RegistrationView>(
            "openAccountFragment", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationView) {
            view.openAccountFragment()
        }
    }

    /**
     * This navigation command and openAccountFragment are separate kinds, so neither removes the
     * other. If both are queued, an attaching view gets both, in the order they were last called.
     */
    override fun openConfirmRegistrationEmailFragment() {
        val command = OpenConfirmRegistrationEmailFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openConfirmRegistrationEmailFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenConfirmRegistrationEmailFragmentCommand :
        ViewCommand<RegistrationView>(
            "openConfirmRegistrationEmailFragment", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationView) {
            view.openConfirmRegistrationEmailFragment()
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<RegistrationView>(
            "showDialogError", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationView) {
            view.showDialogError(message)
        }
    }

    /**
     * showDialogError and stateProgressBar come through BaseMvpView rather than RegistrationView
     * and are queued like the rest.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<RegistrationView>(
            "stateProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationView) {
            view.stateProgressBar(state)
        }
    }
}
