/*
 * Implements SubscriptionView as a Moxy view state: each call becomes a command that is queued
 * through viewCommands.beforeApply and then sent to every attached view, with afterApply last.
 * AddToEndSingleStrategy puts the new command at the end of the queue and removes an older command
 * of the same class, so the queue holds at most one of each kind. If no view is attached the
 * method returns after queueing, and the command's apply method replays the call when a view
 * attaches. showDialogError and stateProgressBar come from BaseMvpView and follow the same path.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionResponse

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SubscriptionView$$State` : MvpViewState<SubscriptionView>(),
    SubscriptionView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // Returning here leaves the command in the queue for a later view while skipping
        // afterApply.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps this SubscriptionResponse reference, not a copy, so later changes to that
     * object appear when it is replayed.
     */
    override fun showRgGender(subscription: SubscriptionResponse) {
        val command = ShowRgGenderCommand(subscription)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRgGender(subscription)
        }
        viewCommands.afterApply(command)
    }

    /**
     * showSave and showSaveButton build different command classes, so each keeps its own latest
     * Boolean; calling one never removes the other from the queue.
     */
    override fun showSave(show: Boolean) {
        val command = ShowSaveCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showSave(show)
        }
        viewCommands.afterApply(command)
    }

    override fun openAccountFragment() {
        // The command has no arguments, so repeated calls queue identical commands, of which
        // AddToEndSingle keeps one. It is not removed after delivery, so a view attached later is
        // told to open the account fragment again.
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openAccountFragment()
        }
        viewCommands.afterApply(command)
    }

    override fun showSaveButton(show: Boolean) {
        val command = ShowSaveButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showSaveButton(show)
        }
        viewCommands.afterApply(command)
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.errorInfo(type, error)
        }
        viewCommands.afterApply(command)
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

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command stores the arguments of one call, and its apply repeats that call on a view
     * during replay. The first ViewCommand argument is the tag and matches the method name.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean, val type: Int
    ) : ViewCommand<SubscriptionView>("showProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SubscriptionView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowRgGenderCommand(
        val subscription: SubscriptionResponse
    ) : ViewCommand<SubscriptionView>("showRgGender", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SubscriptionView) {
            view.showRgGender(subscription)
        }
    }

    inner class ShowSaveCommand(
        val show: Boolean
    ) : ViewCommand<SubscriptionView>("showSave", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SubscriptionView) {
            view.showSave(show)
        }
    }

    inner class OpenAccountFragmentCommand
        : ViewCommand<SubscriptionView>("openAccountFragment", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SubscriptionView) {
            view.openAccountFragment()
        }
    }

    inner class ShowSaveButtonCommand(
        val show: Boolean
    ) : ViewCommand<SubscriptionView>("showSaveButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SubscriptionView) {
            view.showSaveButton(show)
        }
    }

    inner class ErrorInfoCommand(
        val type: String, val error: String
    ) : ViewCommand<SubscriptionView>("errorInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SubscriptionView) {
            view.errorInfo(type, error)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<SubscriptionView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SubscriptionView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<SubscriptionView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: SubscriptionView) {
            view.stateProgressBar(state)
        }
    }
}
