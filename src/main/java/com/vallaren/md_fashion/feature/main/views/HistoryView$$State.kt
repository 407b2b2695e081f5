/*
 * Stands between a presenter and HistoryView screens: each call is stored as a command in
 * viewCommands and, when views are attached, applied to every one of them. beforeApply always runs
 * first, so a call made while detached still lands in the queue and is replayed when a view
 * attaches; afterApply runs only after a real delivery. All five commands use
 * AddToEndSingleStrategy, so the queue holds at most one command of each class, always the latest.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userHistory.UserHistoryResponse

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `HistoryView$$State` : MvpViewState<HistoryView>(),
    HistoryView {
    override fun showRvHistory(list: List<UserHistoryResponse>) {
        val command = ShowRvHistoryCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // Each attached view receives the same list instance.
        views.forEach { it.showRvHistory(list) }
        viewCommands.afterApply(command)
    }

    inner class ShowRvHistoryCommand(val list: List<UserHistoryResponse>)
        : ViewCommand<HistoryView>("showRvHistory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryView) {
            view.showRvHistory(list)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int)
        : ViewCommand<HistoryView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * If showPaymentMessage("a") and then showDialogError("b") run while detached, the queue ends
     * with the payment command and then the error command, and an attaching view gets them in that
     * order. A second payment message would remove "a" and go after "b".
     */
    override fun showPaymentMessage(message: String) {
        val command = ShowPaymentMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showPaymentMessage(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowPaymentMessageCommand(val message: String)
        : ViewCommand<HistoryView>("showPaymentMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryView) {
            view.showPaymentMessage(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<HistoryView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryView) {
            view.showDialogError(message)
        }
    }

    /**
     * Inherited through BaseMvpView; its command is queued under the same latest-only rule.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<HistoryView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryView) {
            view.stateProgressBar(state)
        }
    }
}
