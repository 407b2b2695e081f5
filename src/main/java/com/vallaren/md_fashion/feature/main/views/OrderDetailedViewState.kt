/*
 * Lets the presenter of the order detail screen issue display calls whether or not a screen is
 * attached. Each method wraps its arguments in a command and hands it to viewCommands so its
 * strategy can update the replay queue. It then calls the same method on every attached view and
 * finally lets the strategy act again through afterApply. All methods share one queue, and the tag
 * string of each command decides which earlier entry a new one replaces.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.Product
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Records each call as a command for replay and forwards it to every view attached now. A view
 * attaching later gets the queued commands. openProductFragment is the exception: it leaves the
 * queue once delivered, so it is not replayed.
 */
class `OrderDetailedView$$State` : MvpViewState<OrderDetailedView>(), OrderDetailedView {

    /**
     * Holds the arguments of one showProgressBar call so that apply can repeat it on a view that
     * attaches later; AddToEndSingleStrategy matches on the tag "showProgressBar", so a newer call
     * removes this one from the queue.
     */
    inner class ShowProgressBarCommand internal constructor(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OrderDetailedView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderDetailedView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing comes before the view check so that a call made while no view is attached is
        // still delivered on the next attach; for example showProgressBar(true, 1) followed by
        // showProgressBar(false, 1) leaves only the second command queued.
        viewCommands.beforeApply(command)

        // With no view attached the call stops here, and the queued command is the only record of
        // it.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show, type)
        }

        // For AddToEndSingleStrategy this step leaves the queue unchanged, so the command stays
        // there for replay.
        viewCommands.afterApply(command)
    }

    inner class ShowRvHistoryCommand internal constructor(
        val list: List<Product>
    ) : ViewCommand<OrderDetailedView>(
        "showRvHistory",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderDetailedView) {
            view.showRvHistory(list)
        }
    }

    override fun showRvHistory(list: List<Product>) {
        val command = ShowRvHistoryCommand(list)
        // Queuing replaces any earlier showRvHistory command, so a view that attaches later
        // receives only the newest list and never several lists in a row.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRvHistory(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowInfoCommand internal constructor(
        val list: UserDetailedHistoryResponse
    ) : ViewCommand<OrderDetailedView>(
        "showInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderDetailedView) {
            view.showInfo(list)
        }
    }

    override fun showInfo(list: UserDetailedHistoryResponse) {
        val command = ShowInfoCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showInfo(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Tagged with OneExecutionStateStrategy, unlike every other command in this class.
     */
    inner class OpenProductFragmentCommand internal constructor(
        val url: String,
        val placeHolderUrl: String
    ) : ViewCommand<OrderDetailedView>(
        "openProductFragment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: OrderDetailedView) {
            view.openProductFragment(url, placeHolderUrl)
        }
    }

    override fun openProductFragment(url: String, placeHolderUrl: String) {
        val command = OpenProductFragmentCommand(url, placeHolderUrl)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openProductFragment(url, placeHolderUrl)
        }

        // Under OneExecutionStateStrategy this removes the command again, so only the views
        // attached now receive it; if none was attached, the early return keeps it queued until
        // the next attach delivers it once.
        viewCommands.afterApply(command)
    }

    /**
     * An error message is queued like the display calls, so the newest one is shown again to a
     * view that attaches later.
     */
    inner class ShowDialogErrorCommand internal constructor(
        val message: String
    ) : ViewCommand<OrderDetailedView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderDetailedView) {
            view.showDialogError(message)
        }
    }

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

    /**
     * Its tag differs from "showProgressBar", so the two progress commands never replace each
     * other and both can sit in the queue at once.
     */
    inner class StateProgressBarCommand internal constructor(
        val state: Boolean
    ) : ViewCommand<OrderDetailedView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderDetailedView) {
            view.stateProgressBar(state)
        }
    }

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

}
