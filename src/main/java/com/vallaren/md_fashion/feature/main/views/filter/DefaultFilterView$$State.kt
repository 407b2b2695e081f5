/*
 * Turns DefaultFilterView calls into commands that are both applied to the views attached now and
 * kept for replay. Each call goes through viewCommands.beforeApply, then to each attached view
 * unless none is attached, and then through viewCommands.afterApply. Five command classes cover
 * the three interface calls plus showDialogError and stateProgressBar. All use
 * AddToEndSingleStrategy, so only the newest command of each kind is replayed.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `DefaultFilterView$$State` : MvpViewState<DefaultFilterView>(), DefaultFilterView {


    override fun showProgressBar(show: Boolean,type:Int) {
        val command = ShowProgressBarCommand(show,type)
        viewCommands.beforeApply(command)

        // With no view attached the call returns here, but the command queued just above still
        // reaches the next view that attaches.
        if (hasNotView()) return

        views.forEach {
            it.showProgressBar(show,type)
        }

        viewCommands.afterApply(command)
    }

    override fun showFilter(filterItem: FilterItemResponse) {
        // Calling showFilter(a) and then showFilter(b) replaces the queued ShowFilterCommand(a)
        // with ShowFilterCommand(b). A newly attached view then sees only b.
        val command = ShowFilterCommand(filterItem)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showFilter(filterItem)
        }

        viewCommands.afterApply(command)
    }

    override fun showButtonClearFilter(show: Boolean) {
        // ShowButtonClearFilterCommand and ShowProgressBarCommand are different classes. Toggling
        // one never removes the queued state of the other.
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
     * Both values are stored, so a replay restores the exact show and type of the last call.
     */
    inner class ShowProgressBarCommand(val show:Boolean,val type: Int): ViewCommand<DefaultFilterView>(
        "showProgressBar", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DefaultFilterView) {
            view.showProgressBar(show,type)
        }
    }

    inner class ShowFilterCommand(val filterItem: FilterItemResponse): ViewCommand<DefaultFilterView>(
        "showFilter", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DefaultFilterView) {
            view.showFilter(filterItem)
        }
    }

    inner class ShowButtonClearFilterCommand(val show: Boolean): ViewCommand<DefaultFilterView>(
        "showButtonClearFilter", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DefaultFilterView) {
            view.showButtonClearFilter(show)
        }
    }

    inner class ShowDialogErrorCommand(val message: String): ViewCommand<DefaultFilterView>(
        "showDialogError", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DefaultFilterView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean): ViewCommand<DefaultFilterView>(
        "stateProgressBar", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DefaultFilterView) {
            view.stateProgressBar(state)
        }
    }
}
