/*
 * Queues and forwards every call a presenter makes on StoreFilterView: each method builds a
 * command holding its arguments, records it through viewCommands, and only then calls the same
 * method on each attached view. All seven commands use AddToEndSingleStrategy, so at most one
 * command of each kind sits in the queue, ordered by when it was last called, and that queue is
 * replayed to any view attached later.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `StoreFilterView$$State` : MvpViewState<StoreFilterView>(), StoreFilterView {
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<StoreFilterView>(
            "showProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreFilterView) {
            view.showProgressBar(show, type)
        }

    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }


    /**
     * Stores the filter and count together, so a replay rebuilds the list with the count it was
     * first shown with.
     */
    inner class InitFilterListCommand(val filter: FilterItemResponse, val count: Int) :
        ViewCommand<StoreFilterView>(
            "initFilterList", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreFilterView) {
            view.initFilterList(filter, count)
        }

    }

    override fun initFilterList(filter: FilterItemResponse, count: Int) {
        val command = InitFilterListCommand(filter, count)
        // Queueing happens first so the list survives having no view; a new call drops the old
        // InitFilterListCommand and moves to the queue end.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.initFilterList(filter, count)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The list is kept as passed, not copied, so a replay shows whatever the list holds at that
     * time.
     */
    inner class UpdateFilterSelectSlugCommand(val selectSlug: List<String>) :
        ViewCommand<StoreFilterView>(
            "updateFilterSelectSlug", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreFilterView) {
            view.updateFilterSelectSlug(selectSlug)
        }

    }

    override fun updateFilterSelectSlug(selectSlug: List<String>) {
        val command = UpdateFilterSelectSlugCommand(selectSlug)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateFilterSelectSlug(selectSlug)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowButtonClearFilterCommand(val show: Boolean) :
        ViewCommand<StoreFilterView>(
            "showButtonClearFilter", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreFilterView) {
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

    /**
     * Kept apart from the count inside InitFilterListCommand, so replay order decides which count
     * is applied last: after initFilterList(f, 10), setProductCount(4) and initFilterList(f, 7),
     * the queue holds setProductCount(4) then initFilterList(f, 7), and replay ends with 7.
     */
    inner class SetProductCountCommand(val count: Int) :
        ViewCommand<StoreFilterView>(
            "setProductCount", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreFilterView) {
            view.setProductCount(count)
        }

    }

    override fun setProductCount(count: Int) {
        val command = SetProductCountCommand(count)
        viewCommands.beforeApply(command)
        // With no view attached the count waits in the queue and afterApply is not reached.
        if (hasNotView()) return
        for (view in views) {
            view.setProductCount(count)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<StoreFilterView>(
            "showDialogError", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreFilterView) {
            view.showDialogError(message)
        }

    }

    /**
     * A queued error message is shown again on each reattach until another showDialogError call
     * replaces it.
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
        ViewCommand<StoreFilterView>(
            "stateProgressBar", AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StoreFilterView) {
            view.stateProgressBar(state)
        }

    }

    /**
     * Comes from BaseMvpView through StoreFilterView and is queued like the interface's own calls.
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
