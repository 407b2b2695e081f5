/*
 * Records and forwards the calls of the delivery-city search view so that Moxy can replay them to
 * a view that attaches later. Each override creates an inner ViewCommand and queues it through
 * beforeApply with AddToEndSingleStrategy. It then delivers the call to every attached view and
 * calls afterApply; with no view attached it returns after queuing. The inner classes' apply
 * methods repeat the stored call during replay.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderSearchCityBpmView$$State` : MvpViewState<OrderSearchCityBpmView>(), OrderSearchCityBpmView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    override fun showRvDeliveryCity(list: List<Data>, hasMorePages: Boolean) {
        // Only the latest page survives in the queue. After showRvDeliveryCity(page1, false) and
        // then showRvDeliveryCity(page2, true), a reattached view receives just page2 with
        // hasMorePages = true.
        val command = ShowRvDeliveryCityCommand(list, hasMorePages)
        viewCommands.beforeApply(command)
        // Returning here leaves the command queued; ShowRvDeliveryCityCommand.apply delivers the
        // city list when a view attaches.
        if (hasNotView()) return
        for (view in views) {
            view.showRvDeliveryCity(list, hasMorePages)
        }
        viewCommands.afterApply(command)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The progress state flag is queued separately from showProgressBar, so the last value of each
     * is replayed.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OrderSearchCityBpmView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderSearchCityBpmView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * Stores the page list and the paging flag together, so a replayed view never sees a list
     * paired with a flag from another call.
     */
    inner class ShowRvDeliveryCityCommand(
        val list: List<Data>,
        val hasMorePages: Boolean
    ) : ViewCommand<OrderSearchCityBpmView>(
        "showRvDeliveryCity",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderSearchCityBpmView) {
            view.showRvDeliveryCity(list,hasMorePages)
        }
    }

    /**
     * Only the most recent error message is kept; earlier ones are replaced in the queue.
     */
    inner class ShowDialogErrorCommand(
        val message:String
    ) : ViewCommand<OrderSearchCityBpmView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderSearchCityBpmView) {
            view.showDialogError(message)
        }
    }

    /**
     * Keeps the last Boolean given to stateProgressBar for replay.
     */
    inner class StateProgressBarCommand(
        val state:Boolean
    ) : ViewCommand<OrderSearchCityBpmView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderSearchCityBpmView) {
            view.stateProgressBar(state)
        }
    }
}
