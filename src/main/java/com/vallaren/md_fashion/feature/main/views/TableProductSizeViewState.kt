/*
 * Implements TableProductSizeView as a Moxy view state that records each call as a command and
 * forwards it to the attached views. Every method builds its command, queues it with
 * viewCommands.beforeApply, returns early if no view is attached, and otherwise calls each view
 * and then afterApply. Under AddToEndSingleStrategy a new command replaces any queued one of the
 * same class, so a view attached later gets the latest title, header, progress state and tables in
 * the order they were last set.
 */
package com.vallaren.md_fashion.feature.main.views

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `TableProductSizeView$$State`(
) : MvpViewState<TableProductSizeView>(),
    TableProductSizeView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // The command is already queued at this point, so an early return only defers delivery
        // until a view attaches.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command stores this list by reference, so rows or cells added to it after the call
     * change what a replay shows.
     */
    override fun showTableSize(list: ArrayList<ArrayList<Any>>) {
        val command = ShowTableSizeCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showTableSize(list)
        }
        viewCommands.afterApply(command)
    }

    /**
     * showTableSize and showTableSizeAdditional are separate command classes, so one does not
     * replace the other, and a reattached view receives both in the order of their latest calls.
     */
    override fun showTableSizeAdditional(list: ArrayList<ArrayList<Any>>, listAdditional: ArrayList<ArrayList<Any>>) {
        val command = ShowTableSizeAdditionalCommand(list, listAdditional)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showTableSizeAdditional(list, listAdditional)
        }
        viewCommands.afterApply(command)
    }

    override fun initToolbar(title: String) {
        val command = InitToolbarCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.initToolbar(title)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The header title is queued apart from the additional table, so the two can be set in either
     * order and both are replayed.
     */
    override fun showHeaderTableSizeAdditional(title: String) {
        val command = ShowHeaderTableSizeAdditionalCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showHeaderTableSizeAdditional(title)
        }
        viewCommands.afterApply(command)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * stateProgressBar comes through BaseMvpView and is queued here like the file's own calls. It
     * is a different command from showProgressBar, so neither replaces the other.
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

    inner class ShowProgressBarCommand(
        val show: Boolean, val type: Int
    ) : ViewCommand<TableProductSizeView>("showProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TableProductSizeView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowTableSizeCommand(
        val list: ArrayList<ArrayList<Any>>
    ) : ViewCommand<TableProductSizeView>("showTableSize", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TableProductSizeView) {
            view.showTableSize(list)
        }
    }

    /**
     * Holds both lists for replay; apply passes them back in the same positions, list first and
     * listAdditional second.
     */
    inner class ShowTableSizeAdditionalCommand(
        val list: ArrayList<ArrayList<Any>>, val listAdditional: ArrayList<ArrayList<Any>>
    ) : ViewCommand<TableProductSizeView>("showTableSizeAdditional", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TableProductSizeView) {
            view.showTableSizeAdditional(list, listAdditional)
        }
    }

    inner class InitToolbarCommand(
        val title: String
    ) : ViewCommand<TableProductSizeView>("initToolbar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TableProductSizeView) {
            view.initToolbar(title)
        }
    }

    inner class ShowHeaderTableSizeAdditionalCommand(
        val title: String
    ) : ViewCommand<TableProductSizeView>("showHeaderTableSizeAdditional", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TableProductSizeView) {
            view.showHeaderTableSizeAdditional(title)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<TableProductSizeView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TableProductSizeView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<TableProductSizeView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: TableProductSizeView) {
            view.stateProgressBar(state)
        }
    }
}
