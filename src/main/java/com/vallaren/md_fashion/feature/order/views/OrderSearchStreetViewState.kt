/*
 * Queues presenter calls for OrderSearchStreetView and forwards them to the attached views. Each
 * method builds a command and lets viewCommands.beforeApply place it in the replay queue. It
 * returns early when no view is attached; otherwise it calls every attached view and then
 * afterApply. The inner command classes re-issue the stored calls when a view attaches, which also
 * restores showDialogError and stateProgressBar from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.data.remote.dto.order.orderStreet.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderSearchStreetView$$State` : MvpViewState<OrderSearchStreetView>(), OrderSearchStreetView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showProgressBar(show, type)
        viewCommands.afterApply(command)
    }

    override fun showRvDeliveryStreet(list: List<Data>, hasMorePages: Boolean) {
        // Queuing happens before the attach check, so a street list pushed while the screen is
        // detached is kept. A second call replaces the first, leaving one list to replay.
        val command = ShowRvDeliveryStreetCommand(list, hasMorePages)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showRvDeliveryStreet(list, hasMorePages)
        // afterApply keeps the command queued, so a re-attached view gets this same list and
        // hasMorePages flag again.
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
        // A later stateProgressBar call replaces this one in the queue, so only the last true or
        // false value is restored.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.stateProgressBar(state)
        viewCommands.afterApply(command)
    }


    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<OrderSearchStreetView>("showProgressBar", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchStreetView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowRvDeliveryStreetCommand(val list: List<Data>, val hasMorePages: Boolean) :
        ViewCommand<OrderSearchStreetView>("showRvDeliveryStreet", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchStreetView) {
            view.showRvDeliveryStreet(list, hasMorePages)
        }
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<OrderSearchStreetView>("showDialogError", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchStreetView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<OrderSearchStreetView>("stateProgressBar", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderSearchStreetView) {
            view.stateProgressBar(state)
        }
    }

}
