/*
 * Keeps a replayable record of the calls a presenter makes on PriseFilterView: each method wraps
 * its arguments in a command, queues it through viewCommands, and then forwards the same call to
 * every attached view. Every command here uses AddToEndSingleStrategy, so the queue keeps only the
 * newest command of each kind, and a view that attaches later has those commands replayed through
 * apply.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `PriseFilterView$$State` : MvpViewState<PriseFilterView>(), PriseFilterView {
    /**
     * Keeps both arguments so a replay repeats the exact call; the strategy given to ViewCommand
     * has to match the annotation on the interface method.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<PriseFilterView>(
            "showProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PriseFilterView) {
            view.showProgressBar(show, type)
        }

    }

    /**
     * No default appears on type because a Kotlin override takes the interface default, so callers
     * that omit it through PriseFilterView still send 1.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queued before the view check, so the call is kept even with no view attached; a second
        // call replaces the first rather than piling up.
        viewCommands.beforeApply(command)
        // With no view the call is only stored and afterApply is skipped.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }


    inner class ShowFilterCommand(val filterItem: FilterItemResponse) :
        ViewCommand<PriseFilterView>(
            "showFilter", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PriseFilterView) {
            view.showFilter(filterItem)
        }

    }

    override fun showFilter(filterItem: FilterItemResponse) {
        val command = ShowFilterCommand(filterItem)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showFilter(filterItem)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowSendButtonCommand(val show: Boolean) :
        ViewCommand<PriseFilterView>(
            "showSendButton", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PriseFilterView) {
            view.showSendButton(show)
        }

    }

    override fun showSendButton(show: Boolean) {
        val command = ShowSendButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showSendButton(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<PriseFilterView>(
            "showDialogError", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PriseFilterView) {
            view.showDialogError(message)
        }

    }

    /**
     * Errors are queued like any other state, so a view that reattaches shows the last error
     * dialog again.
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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<PriseFilterView>(
            "stateProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: PriseFilterView) {
            view.stateProgressBar(state)
        }

    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }


}
