/*
 * Declares what OrderCreateView receives from its presenter, together with a view state that
 * queues each call as a command before forwarding it. Each method wraps its arguments, calls
 * viewCommands.beforeApply, stops if no view is attached, and otherwise calls every attached view
 * and then afterApply; the last two overrides cover the calls from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderCreateView : BaseMvpView {
    /**
     * show and type form one command, so they are replaced together: (true, 1) then (false, 2)
     * while detached leaves only (false, 2).
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    /**
     * The whole list is one argument; a second call replaces the queued list rather than adding to
     * it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvRecommendationProduct(list: List<ProductWidgetResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrderId(id: String, listOrder: MutableList<String>)
}

class `OrderCreateView$$State` : MvpViewState<OrderCreateView>(),
    OrderCreateView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        // With no view attached the call stops here, already queued, and afterApply is not
        // reached.
        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<OrderCreateView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderCreateView) = view.showProgressBar(show, type)
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvRecommendationProductCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRvRecommendationProduct(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvRecommendationProductCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<OrderCreateView>(
            "showRvRecommendationProduct",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * Replays the list object stored at call time.
         */
        override fun apply(view: OrderCreateView) = view.showRvRecommendationProduct(list)
    }

    override fun showOrderId(id: String, listOrder: MutableList<String>) {
        val command = ShowOrderIdCommand(id, listOrder)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showOrderId(id, listOrder)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command stores the caller's list reference, not a copy, so changes made to that list
     * after the call show up when the command is replayed.
     */
    inner class ShowOrderIdCommand(val id: String, val listOrder: MutableList<String>) :
        ViewCommand<OrderCreateView>(
            "showOrderId",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderCreateView) = view.showOrderId(id, listOrder)
    }

    /**
     * Inherited from BaseMvpView; like the others, only the latest message is kept.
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

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<OrderCreateView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderCreateView) = view.showDialogError(message)
    }

    /**
     * Distinct from showProgressBar(show, type), so the two progress calls are queued and replayed
     * independently.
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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<OrderCreateView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderCreateView) = view.stateProgressBar(state)
    }
}
