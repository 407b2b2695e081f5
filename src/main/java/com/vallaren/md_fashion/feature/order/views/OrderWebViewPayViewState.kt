/*
 * Replays and forwards the two calls inherited from BaseMvpView for OrderWebViewPayView. Each
 * method queues a command through viewCommands.beforeApply and returns early if no view is
 * attached. Otherwise it calls each view and then afterApply. A newly attached view receives the
 * newest showDialogError and stateProgressBar commands.
 */
package com.vallaren.md_fashion.feature.order.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderWebViewPayView$$State` : MvpViewState<OrderWebViewPayView>(), OrderWebViewPayView {

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showDialogError(message)
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        // Repeated calls keep a single queued state, so true followed by false leaves false to
        // replay.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.stateProgressBar(state)
        viewCommands.afterApply(command)
    }


    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<OrderWebViewPayView>("showDialogError", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderWebViewPayView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<OrderWebViewPayView>("stateProgressBar", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderWebViewPayView) {
            view.stateProgressBar(state)
        }
    }

}
