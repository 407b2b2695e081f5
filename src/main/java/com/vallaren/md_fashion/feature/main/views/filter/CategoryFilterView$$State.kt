/*
 * Turns CategoryFilterView calls into commands that can be replayed. Each method wraps its
 * arguments in an inner command and registers it with viewCommands. It then forwards the call to
 * all attached views, if there are any, and notifies viewCommands again. Besides the interface's
 * own five calls, this class also handles showDialogError and stateProgressBar, queued with the
 * same AddToEndSingleStrategy. That strategy drops the earlier queued command of the same class.
 * So setProductCount(10) followed by setProductCount(4) leaves only SetProductCountCommand(4) to
 * replay.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CategoryFilterView$$State` : MvpViewState<CategoryFilterView>(), CategoryFilterView {


    override fun showProgressBar(show: Boolean,type:Int) {
        val command = ShowProgressBarCommand(show,type)
        // Registering the command first keeps the queue current whether or not a view is attached.
        // If this moved below the hasNotView check, calls made while no view is attached would be
        // lost.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showProgressBar(show,type)
        }

        // When no view is attached, the early return above skips this step.
        viewCommands.afterApply(command)
    }

    override fun initFilterList(filterItem: FilterItemResponse,count:Int) {
        val command = InitFilterListCommand(filterItem,count)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        // views may hold more than one view, and each receives the same arguments in turn.
        views.forEach {
            it.initFilterList(filterItem,count)
        }

        viewCommands.afterApply(command)
    }

    override fun updateFilterSelectSlug(selectSlug: List<String>) {
        // The command keeps the list reference it was given, without copying it. If that list's
        // contents change later, a replay shows the changed contents.
        val command = UpdateFilterSelectSlugCommand(selectSlug)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.updateFilterSelectSlug(selectSlug)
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

    override fun setProductCount(count: Int) {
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
     * type is required here, because CategoryFilterView declares no default for it.
     */
    inner class ShowProgressBarCommand(val show:Boolean,val type: Int): ViewCommand<CategoryFilterView>(
        "showProgressBar", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryFilterView) {
            view.showProgressBar(show,type)
        }
    }

    /**
     * initFilterList and setProductCount both carry a count, but they are separate command
     * classes. Each keeps its own latest value in the queue, and replacing one never removes the
     * other.
     */
    inner class InitFilterListCommand(val filterItem: FilterItemResponse,val count:Int): ViewCommand<CategoryFilterView>(
        "initFilterList", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryFilterView) {
            view.initFilterList(filterItem,count)
        }
    }

    inner class UpdateFilterSelectSlugCommand(val selectSlug: List<String>): ViewCommand<CategoryFilterView>(
        "updateFilterSelectSlug", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryFilterView) {
            view.updateFilterSelectSlug(selectSlug)
        }
    }

    inner class ShowButtonClearFilterCommand(val show: Boolean): ViewCommand<CategoryFilterView>(
        "showButtonClearFilter", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryFilterView) {
            view.showButtonClearFilter(show)
        }
    }

    inner class SetProductCountCommand(val count: Int): ViewCommand<CategoryFilterView>(
        "setProductCount", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryFilterView) {
            view.setProductCount(count)
        }
    }

    inner class ShowDialogErrorCommand(val message: String): ViewCommand<CategoryFilterView>(
        "showDialogError", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryFilterView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean): ViewCommand<CategoryFilterView>(
        "stateProgressBar", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryFilterView) {
            view.stateProgressBar(state)
        }
    }
}
