/*
 * Mirrors OrderCreateConfirmView calls into a command queue and forwards them to the views that
 * are currently attached. For each method it builds a command, registers it with viewCommands,
 * calls every view, and then finishes with afterApply. The apply method on each command repeats
 * the call when the state is restored to a new view. Because every command uses
 * AddToEndSingleStrategy, each method keeps only its most recent arguments.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderCreateConfirmView$$State` : MvpViewState<OrderCreateConfirmView>(), OrderCreateConfirmView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Registering the command before the view check keeps it for views that attach afterwards.
        viewCommands.beforeApply(command)

        if (hasNotView())
            return
        views.forEach {
            it.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) : ViewCommand<OrderCreateConfirmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCreateConfirmView) {
            view.showProgressBar(show, type)
        }
    }
    /**
     * A second list replaces the queued one, so a reattached view shows only the latest
     * recommendations.
     */
    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvRecommendationProductCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return
        views.forEach {
            it.showRvRecommendationProduct(list)
        }

        viewCommands.afterApply(command)
    }
    inner class ShowRvRecommendationProductCommand(val list: List<ProductWidgetResponse>) : ViewCommand<OrderCreateConfirmView>("showRvRecommendationProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCreateConfirmView) {
            view.showRvRecommendationProduct(list)
        }
    }
    override fun openProductFragment(url: String) {
        val command = OpenProductFragmentCommand(url)
        viewCommands.beforeApply(command)

        // With no view attached, the navigation stays queued and runs on the next attach. With a
        // view attached it also stays queued, so a later attach opens the same url again.
        if (hasNotView())
            return
        views.forEach {
            it.openProductFragment(url)
        }

        viewCommands.afterApply(command)
    }
    inner class OpenProductFragmentCommand(val url: String) : ViewCommand<OrderCreateConfirmView>("openProductFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCreateConfirmView) {
            view.openProductFragment(url)
        }
    }
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return
        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Stores only the message text, so a replay shows the most recent error.
     */
    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<OrderCreateConfirmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCreateConfirmView) {
            view.showDialogError(message)
        }
    }
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView())
            return
        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
    /**
     * Reapplies the saved state flag to a view that is attached after the call.
     */
    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<OrderCreateConfirmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderCreateConfirmView) {
            view.stateProgressBar(state)
        }
    }
}
