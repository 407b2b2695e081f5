/*
 * Keeps FilterView calls in a command queue while passing them to attached views. A view that
 * attaches after a call still receives its latest result. Each method builds a command from its
 * arguments and hands it to viewCommands.beforeApply, returning if hasNotView is true. Otherwise
 * it calls every view in views and finally calls viewCommands.afterApply. All six command classes
 * use AddToEndSingleStrategy, which keeps one command per class at the end of the queue.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `FilterView$$State` : MvpViewState<FilterView>(), FilterView {


    override fun showProgressBar(show: Boolean,type:Int) {
        val command = ShowProgressBarCommand(show,type)
        // This runs before the view check, so the call is recorded even while no view exists.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showProgressBar(show,type)
        }

        viewCommands.afterApply(command)
    }

    override fun showFilterList(filterResponse: FilterResponse) {
        // If the filter list arrives while no view is attached, it is shown from the queue once a
        // view attaches. A second showFilterList replaces the first.
        val command = ShowFilterListCommand(filterResponse)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showFilterList(filterResponse)
        }

        viewCommands.afterApply(command)
    }

    override fun showButtonSendProduct(show: Boolean) {
        val command = ShowButtonSendProductCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showButtonSendProduct(show)
        }

        viewCommands.afterApply(command)
    }

    override fun setProductCount(count: Int) {
        // Calling setProductCount(12) and then setProductCount(0) leaves only
        // SetProductCountCommand(0) in the queue. A view that attaches again shows 0, not 12.
        val command = SetProductCountCommand(count)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.setProductCount(count)
        }

        viewCommands.afterApply(command)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * When callers omit type, FilterView's default sets it to 1 before this command is built. So
     * showProgressBar(false) produces ShowProgressBarCommand(false, 1).
     */
    inner class ShowProgressBarCommand(val show:Boolean,val type: Int): ViewCommand<FilterView>(
        "showProgressBar", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FilterView) {
            view.showProgressBar(show,type)
        }
    }

    inner class ShowFilterListCommand(val filterResponse: FilterResponse): ViewCommand<FilterView>(
        "showFilterList", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FilterView) {
            view.showFilterList(filterResponse)
        }
    }
    /**
     * A replay restores the last value passed, true or false, not a separate show or hide event.
     */
    inner class ShowButtonSendProductCommand(val show: Boolean): ViewCommand<FilterView>(
        "showButtonSendProduct", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FilterView) {
            view.showButtonSendProduct(show)
        }
    }

    inner class SetProductCountCommand(val count: Int): ViewCommand<FilterView>(
        "setProductCount", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FilterView) {
            view.setProductCount(count)
        }
    }

    inner class ShowDialogErrorCommand(val message: String): ViewCommand<FilterView>(
        "showDialogError", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FilterView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean): ViewCommand<FilterView>(
        "stateProgressBar", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FilterView) {
            view.stateProgressBar(state)
        }
    }
}
