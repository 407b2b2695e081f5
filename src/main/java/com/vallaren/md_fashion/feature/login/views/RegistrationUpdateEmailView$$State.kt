/*
 * Queues and forwards view calls for RegistrationUpdateEmailView so the screen can be restored
 * when a view detaches and attaches again. Each override wraps its arguments in an inner command
 * and passes it to viewCommands.beforeApply. It then calls the same method on every attached view
 * and finishes with afterApply. All five commands use AddToEndSingleStrategy, so the queue keeps
 * only the latest call per method, and an attaching view receives those commands in queue order.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RegistrationUpdateEmailView$$State` : MvpViewState<RegistrationUpdateEmailView>(),
    RegistrationUpdateEmailView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // beforeApply runs ahead of the view check, so the call is recorded even when nothing is
        // attached. With no view, showProgressBar(true, 1) followed by showProgressBar(false, 1)
        // leaves only the (false, 1) command, and a view attaching later gets just that one call.
        viewCommands.beforeApply(command)

        // With no attached view the method stops here, skipping afterApply, and the command waits
        // in the queue for the next attach.
        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments for replay; apply is what the view state calls when restoring an
     * attaching view.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<RegistrationUpdateEmailView>(
            "showProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUpdateEmailView) {
            view.showProgressBar(show, type)
        }
    }

    override fun openConfirmSendEmailFragment(email: String?) {
        val command = OpenConfirmSendEmailFragmentCommand(email)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openConfirmSendEmailFragment(email)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenConfirmSendEmailFragmentCommand(val email: String?) :
        ViewCommand<RegistrationUpdateEmailView>(
            "openConfirmSendEmailFragment", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUpdateEmailView) {
            view.openConfirmSendEmailFragment(email)
        }
    }

    /**
     * Both arguments may be null and are stored and passed on unchanged.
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
        ViewCommand<RegistrationUpdateEmailView>(
            "errorInfo", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUpdateEmailView) {
            view.errorInfo(type, error)
        }
    }

    /**
     * showDialogError and stateProgressBar are not declared on RegistrationUpdateEmailView itself;
     * they arrive through BaseMvpView and are queued the same way.
     */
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
        ViewCommand<RegistrationUpdateEmailView>(
            "showDialogError", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUpdateEmailView) {
            view.showDialogError(message)
        }
    }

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
        ViewCommand<RegistrationUpdateEmailView>(
            "stateProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUpdateEmailView) {
            view.stateProgressBar(state)
        }
    }
}
