/*
 * Records each BrandFilterView call as a command object, forwards it to every attached view, and
 * keeps the command so a view that attaches later can be given it again. Each public method
 * follows the same order: build the command, pass it to viewCommands.beforeApply, stop if no view
 * is attached, call each view, then call viewCommands.afterApply. All five command classes use
 * AddToEndSingleStrategy. That strategy holds at most one command of each class in the queue, the
 * most recent one, placed at the end.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `BrandFilterView$$State` : MvpViewState<BrandFilterView>(), BrandFilterView {


    override fun showProgressBar(show: Boolean,type:Int) {
        val command = ShowProgressBarCommand(show,type)
        // The command is queued before the attachment check, so a call made while no view is
        // attached is still replayed when one attaches. For example, showProgressBar(true) with no
        // view leaves ShowProgressBarCommand(true, 1) waiting.
        viewCommands.beforeApply(command)

        // Because of this early return, afterApply only runs when at least one view received the
        // call.
        if (hasNotView()) return

        views.forEach {
            it.showProgressBar(show,type)
        }

        viewCommands.afterApply(command)
    }

    override fun showFilter(
        filterBrand: FilterItemResponse,
        filterBrandSegment: FilterItemResponse?
    ) {
        val command = ShowFilterCommand(filterBrand, filterBrandSegment)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            // filterBrandSegment is passed through exactly as given, including null. Neither this
            // method nor ShowFilterCommand substitutes a value for it.
            it.showFilter(filterBrand, filterBrandSegment)
        }

        viewCommands.afterApply(command)
    }

    override fun showButtonClearFilter(show: Boolean) {
        val command = ShowButtonClearFilterCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showButtonClearFilter(show)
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
     * The override of showProgressBar takes the default of 1 for type from BrandFilterView. This
     * command stores whatever value was resolved at the call site.
     */
    inner class ShowProgressBarCommand(val show:Boolean,val type: Int): ViewCommand<BrandFilterView>(
        "showProgressBar", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BrandFilterView) {
            view.showProgressBar(show,type)
        }
    }

    inner class ShowFilterCommand(val filterBrand: FilterItemResponse,val filterBrandSegment: FilterItemResponse?): ViewCommand<BrandFilterView>(
        "showFilter", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BrandFilterView) {
            view.showFilter(filterBrand, filterBrandSegment)
        }
    }
    inner class ShowButtonClearFilterCommand(val show: Boolean): ViewCommand<BrandFilterView>(
        "showButtonClearFilter", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BrandFilterView) {
            view.showButtonClearFilter(show)
        }
    }
    inner class ShowDialogErrorCommand(val message: String): ViewCommand<BrandFilterView>(
        "showDialogError", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BrandFilterView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean): ViewCommand<BrandFilterView>(
        "stateProgressBar", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BrandFilterView) {
            view.stateProgressBar(state)
        }
    }
}
