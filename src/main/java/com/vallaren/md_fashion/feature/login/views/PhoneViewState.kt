/*
 * Records PhoneView calls as Moxy view commands and forwards them to every attached view, so a
 * presenter can call the view while no view is attached. Each method follows one order: build the
 * command, queue it through viewCommands.beforeApply, stop if no view is attached, otherwise call
 * each view and then afterApply. The SMS and call fragment commands leave the queue once they have
 * run. Every other command replaces any queued command of its own class and stays queued, so it is
 * replayed to views that attach later.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `PhoneView$$State` : MvpViewState<PhoneView>(), PhoneView {
    /**
     * Holds both arguments so the call can be replayed to a view that attaches later, and apply
     * passes them through unchanged.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<PhoneView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PhoneView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing comes before the attach check so a call made while detached is kept.
        // AddToEndSingleStrategy first drops any queued ShowProgressBarCommand, so
        // showProgressBar(true, 1) then showProgressBar(false, 1) leaves only the second.
        this.viewCommands.beforeApply(command)
        // With no view attached, both the direct calls and afterApply are skipped, and the queued
        // command is applied to the next view that attaches.
        if (this.hasNotView()) return

        for (view in views) {
            view.showProgressBar(show, type)
        }

        // Under AddToEndSingleStrategy, afterApply leaves the queue unchanged, so the command
        // stays queued for views attaching later.
        this.viewCommands.afterApply(command)
    }

    inner class OpenSmsFragmentCommand :
        ViewCommand<PhoneView>("openSmsFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhoneView) {
            view.openSmsFragment()
        }
    }

    /**
     * openSmsFragment and openCallFragment are separate commands that run once. A call made while
     * no view is attached waits for the next attach; after it has run it is not replayed.
     */
    override fun openSmsFragment() {
        val command = OpenSmsFragmentCommand()
        // OneExecutionStateStrategy appends without removing earlier entries. Two calls made while
        // detached leave two commands, and the next attached view receives openSmsFragment twice.
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openSmsFragment()
        }

        // Under OneExecutionStateStrategy this removes the command that beforeApply added, so only
        // the views attached now receive it.
        this.viewCommands.afterApply(command)
    }

    inner class OpenCallFragmentCommand :
        ViewCommand<PhoneView>("openCallFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhoneView) {
            view.openCallFragment()
        }
    }

    override fun openCallFragment() {
        val command = OpenCallFragmentCommand()
        // An SMS command and a call command queued together stay separate and run in call order.
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.openCallFragment()
        }

        this.viewCommands.afterApply(command)
    }

    /**
     * Replacement goes by command class, not arguments, so any later errorInfo call replaces this
     * one whatever its type value.
     */
    inner class ErrorInfoCommand(
        val type: String,
        val error: String
    ) : ViewCommand<PhoneView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PhoneView) {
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

    inner class ShowKeyBordCommand :
        ViewCommand<PhoneView>("showKeyBord", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PhoneView) {
            view.showKeyBord()
        }
    }

    override fun showKeyBord() {
        val command = ShowKeyBordCommand()
        this.viewCommands.beforeApply(command)
        if (this.hasNotView()) return

        for (view in views) {
            view.showKeyBord()
        }

        this.viewCommands.afterApply(command)
    }

    inner class OpenRegistrationPhoneSmsBpmFragmentCommand(
        val code: String,
        val completionOfRegistration: Boolean
    ) :
        ViewCommand<PhoneView>(
            "openRegistrationPhoneSmsBpmFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PhoneView) {
            view.openRegistrationPhoneSmsBpmFragment(code, completionOfRegistration)
        }
    }

    override fun openRegistrationPhoneSmsBpmFragment(
        code: String,
        completionOfRegistration: Boolean
    ) {
        // The SMS and call registration commands are separate classes, so queuing one does not
        // drop the other, and a reattaching view can receive both.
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
        ViewCommand<PhoneView>(
            "openRegistrationPhoneCallFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PhoneView) {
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

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<PhoneView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PhoneView) {
            view.showDialogError(message)
        }
    }

    /**
     * showDialogError and stateProgressBar override members PhoneView inherits through
     * BaseMvpView, and they queue and forward like the calls above.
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
    ) : ViewCommand<PhoneView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: PhoneView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * stateProgressBar(true) then stateProgressBar(false) leaves only the false command queued,
     * alongside any queued showProgressBar command.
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
