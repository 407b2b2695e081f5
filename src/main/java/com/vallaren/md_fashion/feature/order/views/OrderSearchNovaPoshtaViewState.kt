/*
 * Buffers presenter calls for OrderSearchNovaPoshtaView so they reach the views attached now and
 * any view that attaches later. Each public method wraps its arguments in one of the inner command
 * classes and passes it to viewCommands.beforeApply to update the queue. It then forwards the call
 * to each attached view and finishes with afterApply. When Moxy restores state to a newly attached
 * view, the queued commands replay the same calls in queue order. showDialogError and
 * stateProgressBar come from BaseMvpView and are queued the same way.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderSearchNovaPoshtaView$$State` : MvpViewState<OrderSearchNovaPoshtaView>(), OrderSearchNovaPoshtaView {
    override fun showProgressBar(show: Boolean, type: Int) {
        // beforeApply runs before the attach check, so the queue is updated even when no view is
        // attached. Under AddToEndSingleStrategy the earlier ShowProgressBarCommand is dropped, so
        // calls of (true, 1) and then (false, 1) while detached leave only (false, 1) to replay.
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // With no view attached the method stops here. The command stays queued and is delivered
        // when a view attaches.
        if (hasNotView()) return
        for (i in views)
            i!!.showProgressBar(show, type)
        viewCommands.afterApply(command)
    }

    override fun showToolbar(deliveryId: String) {
        val command = ShowToolbarCommand(deliveryId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showToolbar(deliveryId)
        viewCommands.afterApply(command)
    }

    override fun showRvNovaPoshtaAddress(list: List<Data>, hasMorePages: Boolean) {
        // Replaying this command hands the same list and hasMorePages values to a re-attached
        // view, so a restored screen shows the list from the latest call.
        val command = ShowRvNovaPoshtaAddressCommand(list, hasMorePages)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showRvNovaPoshtaAddress(list, hasMorePages)
        viewCommands.afterApply(command)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showDialogError(message)
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.stateProgressBar(state)
        viewCommands.afterApply(command)
    }


    /**
     * Each method has its own command class, so under the single-entry rule each method keeps only
     * its own newest entry in the queue.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<OrderSearchNovaPoshtaView>("showProgressBar", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchNovaPoshtaView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowToolbarCommand(val deliveryId: String) :
        ViewCommand<OrderSearchNovaPoshtaView>("showToolbar", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchNovaPoshtaView) {
            view.showToolbar(deliveryId)
        }
    }

    inner class ShowRvNovaPoshtaAddressCommand(val list: List<Data>, val hasMorePages: Boolean) :
        ViewCommand<OrderSearchNovaPoshtaView>("showRvNovaPoshtaAddress", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchNovaPoshtaView) {
            view.showRvNovaPoshtaAddress(list, hasMorePages)
        }
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<OrderSearchNovaPoshtaView>("showDialogError", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchNovaPoshtaView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<OrderSearchNovaPoshtaView>("stateProgressBar", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchNovaPoshtaView) {
            view.stateProgressBar(state)
        }
    }

}
