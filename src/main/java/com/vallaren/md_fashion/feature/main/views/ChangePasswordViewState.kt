/*
 * Moxy view state for ChangePasswordView: each call becomes an inner command, is queued by
 * viewCommands.beforeApply, and is forwarded to every attached view, if any. showProgressBar,
 * showSave, errorInfo and the two base-view members use AddToEndSingleStrategy, so only their
 * latest call is kept for replay. openAccountFragment uses OneExecutionStateStrategy instead, so
 * its command leaves the queue once it has been delivered to a view.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * The queued errorInfo and showSave commands are replayed together, so a reattached form shows
 * both the last error and the last save-button state.
 */
class `ChangePasswordView$$State` : MvpViewState<ChangePasswordView>(), ChangePasswordView {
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

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<ChangePasswordView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * Calling showSave(true) and then showSave(false) while detached replays only false.
     */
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

    inner class ShowSaveCommand(
        val show: Boolean
    ) : ViewCommand<ChangePasswordView>(
        "showSave",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.showSave(show)
        }
    }

    /**
     * The type and error replace the previous pair as a unit, so an errorInfo call for a new type
     * also drops the last message for any other type.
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

    inner class ErrorInfoCommand(
        val type: String,
        val error: String
    ) : ViewCommand<ChangePasswordView>(
        "errorInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.errorInfo(type, error)
        }
    }

    /**
     * If no view is attached, the early return skips afterApply, so the command stays queued and
     * runs when a view next attaches.
     */
    override fun openAccountFragment() {
        // This navigation call runs once and is not re-applied on a later attach.
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openAccountFragment()
        }

        // Under OneExecutionStateStrategy, this step removes the command from the queue after the
        // attached views have run it.
        viewCommands.afterApply(command)
    }

    /**
     * Its own class and strategy keep it apart from the replace-latest commands above, so
     * navigation does not disturb the queued display state.
     */
    inner class OpenAccountFragmentCommand() : ViewCommand<ChangePasswordView>(
        "openAccountFragment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: ChangePasswordView) {
            view.openAccountFragment()
        }
    }

    /**
     * Inherited from BaseMvpView and queued with AddToEndSingleStrategy, so a reattached view sees
     * only the most recent message.
     */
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

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<ChangePasswordView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.showDialogError(message)
        }
    }

    /**
     * Separate from showProgressBar: each one keeps its own latest value on replay.
     */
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

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<ChangePasswordView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePasswordView) {
            view.stateProgressBar(state)
        }
    }

}
