/*
 * Stands between a presenter and the SizeFilterView screens: each call becomes a command that is
 * first queued in viewCommands and then sent to every attached view. Under AddToEndSingleStrategy
 * a new command removes any older one of the same kind and goes to the end of the queue, so the
 * queue mirrors the latest state and replays it, in call order, to a view that attaches later.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SizeFilterView$$State` : MvpViewState<SizeFilterView>(), SizeFilterView {
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<SizeFilterView>(
            "showProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SizeFilterView) {
            view.showProgressBar(show, type)
        }

    }

    /**
     * Unlike PriseFilterView, the interface gives type no default, so every caller passes it
     * explicitly.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // Returning here leaves the command queued, so the progress state is still applied once a
        // view attaches.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }


    inner class ShowFilterCommand(val filterItem: FilterItemResponse) :
        ViewCommand<SizeFilterView>(
            "showFilter", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SizeFilterView) {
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

    /**
     * Holding show lets a replay restore the last visibility passed to showButtonClearFilter.
     */
    inner class ShowButtonClearFilterCommand(val show: Boolean) :
        ViewCommand<SizeFilterView>(
            "showButtonClearFilter", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SizeFilterView) {
            view.showButtonClearFilter(show)
        }

    }

    override fun showButtonClearFilter(show: Boolean) {
        val command = ShowButtonClearFilterCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showButtonClearFilter(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<SizeFilterView>(
            "showDialogError", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SizeFilterView) {
            view.showDialogError(message)
        }

    }

    /**
     * An error message persists in the queue, so each reattach shows the dialog again until a
     * newer message replaces it.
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
        ViewCommand<SizeFilterView>(
            "stateProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: SizeFilterView) {
            view.stateProgressBar(state)
        }

    }

    /**
     * stateProgressBar and showDialogError come from BaseMvpView, which SizeFilterView extends,
     * and are queued the same way as the interface's own calls.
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


}
