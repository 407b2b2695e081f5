/*
 * Records each presenter call to the NovaPoshta search screen as a Moxy command, forwards it to
 * every attached view, and keeps it in the viewCommands queue so that a view attaching later is
 * replayed to the same state. Each public method builds its command and hands it to
 * viewCommands.beforeApply. It then stops if no view is attached, or else calls each view directly
 * and finishes with viewCommands.afterApply. All five commands use AddToEndSingleStrategy, so the
 * queue holds at most one command of each kind, the newest.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy locates view states by the "$$State" suffix of the view interface name
class `OrderSearchNovaPoshtaBpmView$$State` : MvpViewState<OrderSearchNovaPoshtaBpmView>(), OrderSearchNovaPoshtaBpmView {

    /**
     * Keeps the show and type pair as sent, and replay passes both values to the view unchanged. A
     * later call with show false replaces a queued show true instead of stacking after it.
     */
    inner class ShowProgressBarCommand(
            val show: Boolean,
            val type: Int) : ViewCommand<OrderSearchNovaPoshtaBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchNovaPoshtaBpmView) {
            v.showProgressBar(show, type)
        }
    }

    /**
     * beforeApply runs before the view check, so the command is queued even when nothing is
     * attached. For example, showProgressBar(true, 1) made while detached is replayed on attach,
     * unless a later showProgressBar call has replaced it first.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showProgressBar(show, type)
        viewCommands.afterApply(command)
    }

    inner class ShowRvNovaPoshtaAddressCommand(val list: List<Data>,
                                               val hasMorePages: Boolean) : ViewCommand<OrderSearchNovaPoshtaBpmView>("showRvNovaPoshtaAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchNovaPoshtaBpmView) {
            v.showRvNovaPoshtaAddress(list, hasMorePages)
        }
    }

    override fun showRvNovaPoshtaAddress(list: List<Data>, hasMorePages: Boolean) {
        val command = ShowRvNovaPoshtaAddressCommand(list, hasMorePages)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showRvNovaPoshtaAddress(list, hasMorePages)
        viewCommands.afterApply(command)
    }

    inner class ShowToolbarCommand(val deliveryId: String) : ViewCommand<OrderSearchNovaPoshtaBpmView>("showToolbar", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchNovaPoshtaBpmView) {
            v.showToolbar(deliveryId)
        }
    }

    /**
     * afterApply is reached only after each attached view has had the call. With no view, the
     * method returns right after queueing.
     */
    override fun showToolbar(deliveryId: String) {
        val command = ShowToolbarCommand(deliveryId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showToolbar(deliveryId)
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<OrderSearchNovaPoshtaBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchNovaPoshtaBpmView) {
            v.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showDialogError(message)
        viewCommands.afterApply(command)
    }


    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<OrderSearchNovaPoshtaBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderSearchNovaPoshtaBpmView) {
            v.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.stateProgressBar(state)
        viewCommands.afterApply(command)
    }
}
