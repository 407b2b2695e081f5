/*
 * Queues and forwards the street search screen's calls through Moxy, so a view that attaches late
 * is brought to the newest state. Each method wraps its arguments in a command and passes it to
 * viewCommands.beforeApply. It returns if no view is attached, or else calls every attached view
 * and then viewCommands.afterApply. Each of the four commands uses AddToEndSingleStrategy, which
 * leaves at most one queued command per kind.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.data.remote.dto.order.orderStreet.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy locates view states by the "$$State" suffix of the view interface name
class `OrderSearchStreetBpmView$$State` : MvpViewState<OrderSearchStreetBpmView>(), OrderSearchStreetBpmView {

    inner class ShowProgressBarCommand(
            val show: Boolean,
            val type: Int) : ViewCommand<OrderSearchStreetBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchStreetBpmView) {
            v.showProgressBar(show, type)
        }
    }

    /**
     * Checking hasNotView only after beforeApply keeps the command queued for replay while no view
     * is attached. afterApply then runs only once the call has reached the views.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showProgressBar(show, type)
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest street list and its hasMorePages flag survive for replay. Earlier calls are
     * dropped from the queue.
     */
    inner class ShowRvDeliveryStreetCommand(val list: List<Data>,
                                            val hasMorePages: Boolean) : ViewCommand<OrderSearchStreetBpmView>("showRvDeliveryStreet", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchStreetBpmView) {
            v.showRvDeliveryStreet(list, hasMorePages)
        }
    }

    /**
     * The list and the flag are queued and delivered together as one command, so a replay never
     * pairs a list with another call's flag.
     */
    override fun showRvDeliveryStreet(list: List<Data>, hasMorePages: Boolean) {
        val command = ShowRvDeliveryStreetCommand(list, hasMorePages)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showRvDeliveryStreet(list, hasMorePages)
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<OrderSearchStreetBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchStreetBpmView) {
            v.showDialogError(message)
        }
    }

    /**
     * Only the newest error message stays queued. Two errors sent while detached give one dialog,
     * with the second message, on attach.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showDialogError(message)
        viewCommands.afterApply(command)
    }


    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<OrderSearchStreetBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchStreetBpmView) {
            v.stateProgressBar(state)
        }
    }

    /**
     * Follows the same queue-then-deliver order as the other methods, and a false state replaces a
     * queued true one.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.stateProgressBar(state)
        viewCommands.afterApply(command)
    }
}
