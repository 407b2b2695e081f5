/*
 * Records RegistrationPhoneBpmView calls as Moxy view commands and forwards them to every attached
 * view. Each method builds its command and queues it through viewCommands.beforeApply. It returns
 * early when no view is attached; otherwise it calls every view and then afterApply. All ten
 * command classes use AddToEndSingleStrategy, which drops a queued command of the same class
 * before appending the new one. The queue therefore holds at most one entry per method, no entry
 * is removed after it runs, and views that attach later receive each queued command, navigation
 * and dialog commands included.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RegistrationPhoneBpmView$$State` : MvpViewState<RegistrationPhoneBpmView>(),
    RegistrationPhoneBpmView {
    /**
     * Keeps show and type together, and a later call replaces this one even when its type differs,
     * because replacement goes by command class.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) :
        ViewCommand<RegistrationPhoneBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing comes before the attach check so calls made while detached are not lost.
        // showProgressBar(true, 2) then showProgressBar(false, 2) leaves only the second queued.
        this.viewCommands.beforeApply(command)
        // Returning here skips both the direct calls and afterApply, and the queued command is
        // applied when a view attaches.
        if (this.hasNotView()) return

        // Each attached view receives the call directly, and the command object serves only the
        // queue.
        for (view in views) {
            view.showProgressBar(show, type)
        }

        // afterApply changes nothing under AddToEndSingleStrategy, so the command stays queued for
        // any view attaching later.
        this.viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand(
        val type: String,
        val error: String
    ) : ViewCommand<RegistrationPhoneBpmView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.errorInfo(type, error)
        }
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.errorInfo(type, error)
        }

        this.viewCommands.afterApply(command)
    }

    inner class OpenAccountFragmentCommand :
        ViewCommand<RegistrationPhoneBpmView>(
            "openAccountFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.openAccountFragment()
        }
    }

    /**
     * This command stays queued after it runs, so a view that detaches and reattaches receives
     * openAccountFragment again.
     */
    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openAccountFragment()
        }

        this.viewCommands.afterApply(command)
    }

    /**
     * The SMS and call registration commands are separate classes and do not replace each other.
     * If both were called, a reattaching view receives both, ordered by their latest calls.
     */
    inner class OpenRegistrationPhoneSmsBpmFragmentCommand(
        val code: String,
        val completionOfRegistration: Boolean
    ) :
        ViewCommand<RegistrationPhoneBpmView>(
            "openRegistrationPhoneSmsBpmFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.openRegistrationPhoneSmsBpmFragment(code, completionOfRegistration)
        }
    }

    override fun openRegistrationPhoneSmsBpmFragment(
        code: String,
        completionOfRegistration: Boolean
    ) {
        val command = OpenRegistrationPhoneSmsBpmFragmentCommand(code, completionOfRegistration)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openRegistrationPhoneSmsBpmFragment(code, completionOfRegistration)
        }

        this.viewCommands.afterApply(command)
    }

    inner class OpenRegistrationPhoneCallFragmentCommand(
        val code: String,
        val completionOfRegistration: Boolean
    ) :
        ViewCommand<RegistrationPhoneBpmView>(
            "openRegistrationPhoneCallFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.openRegistrationPhoneCallFragment(code, completionOfRegistration)
        }
    }

    override fun openRegistrationPhoneCallFragment(
        code: String,
        completionOfRegistration: Boolean
    ) {
        val command = OpenRegistrationPhoneCallFragmentCommand(code, completionOfRegistration)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openRegistrationPhoneCallFragment(code, completionOfRegistration)
        }

        this.viewCommands.afterApply(command)
    }

    /**
     * message and showButton are replayed together: showEmailActivationDialog("a", true) then
     * showEmailActivationDialog("b", false) leaves only the "b", false command queued.
     */
    inner class ShowEmailActivationDialogCommand(
        val message: String,
        val showButton: Boolean
    ) :
        ViewCommand<RegistrationPhoneBpmView>(
            "showEmailActivationDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.showEmailActivationDialog(message, showButton)
        }
    }

    override fun showEmailActivationDialog(message: String, showButton: Boolean) {
        val command = ShowEmailActivationDialogCommand(message, showButton)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.showEmailActivationDialog(message, showButton)
        }

        this.viewCommands.afterApply(command)
    }

    inner class OpenRegistrationPhoneErrorBpmFragmentCommand(
        val phone: String
    ) :
        ViewCommand<RegistrationPhoneBpmView>(
            "openRegistrationPhoneErrorBpmFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.openRegistrationPhoneErrorBpmFragment(phone)
        }
    }

    /**
     * Each new phone number replaces the previously queued one.
     */
    override fun openRegistrationPhoneErrorBpmFragment(phone: String) {
        val command = OpenRegistrationPhoneErrorBpmFragmentCommand(phone)
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openRegistrationPhoneErrorBpmFragment(phone)
        }

        this.viewCommands.afterApply(command)
    }

    inner class OpenKeyBordCommand :
        ViewCommand<RegistrationPhoneBpmView>("openKeyBord", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.openKeyBord()
        }
    }

    /**
     * A repeated openKeyBord call removes the earlier queued entry and appends a new one, which
     * moves it to the end of the replay order.
     */
    override fun openKeyBord() {
        val command = OpenKeyBordCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openKeyBord()
        }

        this.viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<RegistrationPhoneBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.showDialogError(message)
        }
    }

    /**
     * showDialogError and stateProgressBar override members inherited through BaseMvpView and
     * follow the same queue-then-forward steps.
     */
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
    ) : ViewCommand<RegistrationPhoneBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneBpmView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * stateProgressBar has its own command class, so it neither replaces nor is replaced by a
     * queued showProgressBar command.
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
