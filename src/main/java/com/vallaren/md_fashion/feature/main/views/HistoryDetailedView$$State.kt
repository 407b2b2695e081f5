/*
 * Queues HistoryDetailedView calls as commands and forwards them to every attached view, so a view
 * that attaches later catches up from the queue. Each method wraps its arguments in a command and
 * passes it to beforeApply before checking for views, so the queue changes even while detached. It
 * returns early when no view is attached, and otherwise calls every view and then afterApply. Two
 * strategies share one queue: AddToEndSingleStrategy commands replace the earlier command of the
 * same class and move to the end, while the OneExecutionStateStrategy commands are dropped by
 * afterApply once a view has been called.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.Product
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `HistoryDetailedView$$State` : MvpViewState<HistoryDetailedView>(),
    HistoryDetailedView {
    override fun showRvHistory(list: List<Product>) {
        // The list reference goes into the command as given. A second call drops the first
        // command, so a later view sees only the newest list.
        val command = ShowRvHistoryCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRvHistory(list) }
        viewCommands.afterApply(command)
    }

    inner class ShowRvHistoryCommand(val list: List<Product>)
        : ViewCommand<HistoryDetailedView>("showRvHistory", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryDetailedView) {
            view.showRvHistory(list)
        }
    }

    override fun showInfo(list: UserDetailedHistoryResponse) {
        // Although named list, this is a single UserDetailedHistoryResponse, queued apart from the
        // Product list. Replacement moves a command to the end, so calling showInfo, then
        // showRvHistory, then showInfo again replays showRvHistory before showInfo.
        val command = ShowInfoCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showInfo(list) }
        viewCommands.afterApply(command)
    }

    inner class ShowInfoCommand(val list: UserDetailedHistoryResponse)
        : ViewCommand<HistoryDetailedView>("showInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryDetailedView) {
            view.showInfo(list)
        }
    }

    override fun closeFragment() {
        // Runs once: the close request stays queued only until a view has received it, so a
        // reattached view does not receive it again.
        val command = CloseFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.closeFragment() }
        viewCommands.afterApply(command)
    }

    inner class CloseFragmentCommand
        : ViewCommand<HistoryDetailedView>("closeFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailedView) {
            view.closeFragment()
        }
    }

    /**
     * Calling showProgressBar(true, 1) and then showProgressBar(false, 1) before any view attaches
     * leaves one command, with show false, at the end of the queue.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int)
        : ViewCommand<HistoryDetailedView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryDetailedView) {
            view.showProgressBar(show, type)
        }
    }

    override fun openProductFragment(url: String, placeHolderUrl: String) {
        // Both URLs are captured in the command, so a delivery on attach opens the same product.
        // It runs once and is not replayed after that.
        val command = OpenProductFragmentCommand(url, placeHolderUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openProductFragment(url, placeHolderUrl) }
        viewCommands.afterApply(command)
    }

    inner class OpenProductFragmentCommand(val url: String, val placeHolderUrl: String)
        : ViewCommand<HistoryDetailedView>("openProductFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HistoryDetailedView) {
            view.openProductFragment(url, placeHolderUrl)
        }
    }

    /**
     * Kept like a state: the newest message stays in the queue and is shown again to each view
     * that attaches afterwards, until a new message replaces it.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<HistoryDetailedView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryDetailedView) {
            view.showDialogError(message)
        }
    }

    /**
     * Comes from BaseMvpView and is queued under the same one-per-class rule as the interface's
     * state methods.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<HistoryDetailedView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HistoryDetailedView) {
            view.stateProgressBar(state)
        }
    }
}
