/*
 * Records and forwards calls from a presenter to any attached OrderSearchCityView. Each override
 * follows the same sequence: build a command, pass it to viewCommands.beforeApply, return if no
 * view is attached, call every attached view, then call afterApply. Commands use
 * AddToEndSingleStrategy, so the queue keeps only the newest command of each kind and replays them
 * through apply when a view attaches. Besides the interface's own two methods, it also overrides
 * showDialogError and stateProgressBar from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderSearchCityView$$State` : MvpViewState<OrderSearchCityView>(), OrderSearchCityView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // Because recording comes first, a progress change made while the screen is detached still
        // reaches it on attach.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OrderSearchCityView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderSearchCityView): Unit = view.showProgressBar(show, type)
    }

    /**
     * A replay delivers only the last call's list and hasMorePages. Earlier lists passed here are
     * not kept in the queue.
     */
    override fun showRvDeliveryCity(list: List<Data>, hasMorePages: Boolean) {
        val command = ShowRvDeliveryCityCommand(list,hasMorePages)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRvDeliveryCity(list,hasMorePages)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRvDeliveryCityCommand(
        val list: List<Data>,
        val hasMorePages: Boolean
    ) : ViewCommand<OrderSearchCityView>("showRvDeliveryCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderSearchCityView): Unit = view.showRvDeliveryCity(list,hasMorePages)
    }

    /**
     * Error messages are queued too, so only the most recent one is replayed on attach.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<OrderSearchCityView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderSearchCityView): Unit = view.showDialogError(message)
    }

    /**
     * Kept apart from the showProgressBar command; each has its own latest value in the queue.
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

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<OrderSearchCityView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderSearchCityView): Unit = view.stateProgressBar(state)
    }
}
