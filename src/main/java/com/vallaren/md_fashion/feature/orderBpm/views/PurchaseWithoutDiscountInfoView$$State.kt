/*
 * Queues and forwards the two calls this view takes, the error dialog and the progress state, so a
 * view attaching late gets the newest of each. Each method queues its command with
 * viewCommands.beforeApply and returns when no view is attached. Otherwise it calls every view and
 * then viewCommands.afterApply.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy locates view states by the "$$State" suffix of the view interface name
class `PurchaseWithoutDiscountInfoView$$State` : MvpViewState<PurchaseWithoutDiscountInfoView>(), PurchaseWithoutDiscountInfoView {

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<PurchaseWithoutDiscountInfoView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(v: PurchaseWithoutDiscountInfoView) {
            v.showDialogError(message)
        }
    }

    /**
     * With no view attached, the message is kept for replay, and a later message replaces it.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showDialogError(message)
        viewCommands.afterApply(command)
    }


    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<PurchaseWithoutDiscountInfoView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(v: PurchaseWithoutDiscountInfoView) {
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
