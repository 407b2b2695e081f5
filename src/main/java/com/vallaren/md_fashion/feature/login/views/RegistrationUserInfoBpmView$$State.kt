/*
 * Records and delivers the calls a presenter makes on RegistrationUserInfoBpmView, replaying them
 * to a view that attaches later. Each override builds an inner command holding its arguments and
 * passes it to viewCommands.beforeApply. It then forwards the call to every attached view and
 * calls afterApply. Eight of the nine commands use AddToEndSingleStrategy and keep only their
 * latest call. openAccountFragment uses OneExecutionStateStrategy and is dropped from the queue
 * once delivered. Restored commands reach the view in the order they sit in the queue.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RegistrationUserInfoBpmView$$State` : MvpViewState<RegistrationUserInfoBpmView>(),
    RegistrationUserInfoBpmView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Recording happens before the view check, so a call made while no view is attached is
        // still queued and later replayed.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both show and type are stored, but a newer call replaces this command whatever its type. For
     * example, showProgressBar(true, 2) after showProgressBar(true, 1) leaves only the type 2
     * command queued.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<RegistrationUserInfoBpmView>(
            "showProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.showProgressBar(show, type)
        }
    }

    override fun openAccountFragment() {
        // The command leaves the queue after delivery, so a later attach does not call
        // openAccountFragment again.
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)

        // If no view is attached, afterApply is never reached, so the one-shot command stays
        // queued; the first view to attach receives it, and only then is it removed.
        if (hasNotView()) return

        for (view in views) {
            view.openAccountFragment()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; the strategy alone decides that it is delivered a single time.
     */
    inner class OpenAccountFragmentCommand :
        ViewCommand<RegistrationUserInfoBpmView>(
            "openAccountFragment", OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.openAccountFragment()
        }
    }

    /**
     * type and error are nullable and are queued and replayed exactly as given.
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
        ViewCommand<RegistrationUserInfoBpmView>(
            "errorInfo", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.errorInfo(type, error)
        }
    }

    override fun showSaveInfo(show: Boolean) {
        // Only the latest value survives: calling showSaveInfo(true) then showSaveInfo(false)
        // while detached leaves one command, so reattaching delivers showSaveInfo(false) once.
        val command = ShowSaveInfoCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showSaveInfo(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowSaveInfoCommand(val show: Boolean) :
        ViewCommand<RegistrationUserInfoBpmView>(
            "showSaveInfo", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.showSaveInfo(show)
        }
    }

    /**
     * Same replay rule as showSaveInfo: only the latest show value is restored.
     */
    override fun showUserInfoButton(show: Boolean) {
        val command = ShowUserInfoButtonCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showUserInfoButton(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowUserInfoButtonCommand(val show: Boolean) :
        ViewCommand<RegistrationUserInfoBpmView>(
            "showUserInfoButton", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.showUserInfoButton(show)
        }
    }

    override fun setUserData(firstName: String, lastName: String, email: String) {
        // All three fields travel in one command, so a later call replaces every field.
        val command = SetUserDataCommand(firstName, lastName, email)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setUserData(firstName, lastName, email)
        }

        viewCommands.afterApply(command)
    }

    inner class SetUserDataCommand(val firstName: String, val lastName: String, val email: String) :
        ViewCommand<RegistrationUserInfoBpmView>(
            "setUserData", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.setUserData(firstName, lastName, email)
        }
    }

    override fun openConfirmRegistrationEmailFragment() {
        // Unlike openAccountFragment, this navigation is kept and reapplied on each attach. Both
        // commands can sit in the queue together.
        val command = OpenConfirmRegistrationEmailFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openConfirmRegistrationEmailFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenConfirmRegistrationEmailFragmentCommand :
        ViewCommand<RegistrationUserInfoBpmView>(
            "openConfirmRegistrationEmailFragment", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.openConfirmRegistrationEmailFragment()
        }
    }

    /**
     * showDialogError and stateProgressBar are not declared on RegistrationUserInfoBpmView; they
     * come through BaseMvpView and are recorded the same way.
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
        ViewCommand<RegistrationUserInfoBpmView>(
            "showDialogError", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.showDialogError(message)
        }
    }

    /**
     * A later stateProgressBar call replaces the queued one, so an attaching view sees only the
     * last state passed.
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
        ViewCommand<RegistrationUserInfoBpmView>(
            "stateProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationUserInfoBpmView) {
            view.stateProgressBar(state)
        }
    }
}
