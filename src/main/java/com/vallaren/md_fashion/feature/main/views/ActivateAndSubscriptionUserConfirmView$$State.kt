/*
 * Moxy view state for ActivateAndSubscriptionUserConfirmView that queues every call as a command
 * and forwards it to each attached view. Each method builds its command, passes it to beforeApply,
 * and returns early when no view is attached. Otherwise it calls the views and then calls
 * afterApply. All four commands use AddToEndSingleStrategy, so the queue keeps one command per
 * method and a later attach replays the newest of each through apply. showDialogError and
 * stateProgressBar are reached through BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Records view commands so they can be replayed to views attached later.
class `ActivateAndSubscriptionUserConfirmView$$State` :
    MvpViewState<ActivateAndSubscriptionUserConfirmView>(),
    ActivateAndSubscriptionUserConfirmView {

    /**
     * With showProgressBar(true, 1) and then showProgressBar(false, 1) while detached, the
     * attaching view gets only showProgressBar(false, 1).
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command: ViewCommand<ActivateAndSubscriptionUserConfirmView> = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // Returning here leaves the command queued for replay and skips afterApply.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<ActivateAndSubscriptionUserConfirmView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ActivateAndSubscriptionUserConfirmView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showError(message: String) {
        // Only the latest showError is kept.
        val command: ViewCommand<ActivateAndSubscriptionUserConfirmView> = ShowErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val message: String) :
        ViewCommand<ActivateAndSubscriptionUserConfirmView>(
            "showError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ActivateAndSubscriptionUserConfirmView) {
            view.showError(message)
        }
    }

    /**
     * showDialogError and showError have separate commands, so the latest message of each can be
     * queued and replayed side by side.
     */
    override fun showDialogError(message: String) {
        val command: ViewCommand<ActivateAndSubscriptionUserConfirmView> = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<ActivateAndSubscriptionUserConfirmView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ActivateAndSubscriptionUserConfirmView) {
            view.showDialogError(message)
        }
    }

    /**
     * Only the newest state survives in the queue, so true followed by false replays just false.
     */
    override fun stateProgressBar(state: Boolean) {
        val command: ViewCommand<ActivateAndSubscriptionUserConfirmView> = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<ActivateAndSubscriptionUserConfirmView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ActivateAndSubscriptionUserConfirmView) {
            view.stateProgressBar(state)
        }
    }

}
