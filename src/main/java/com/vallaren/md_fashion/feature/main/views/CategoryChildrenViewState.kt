/*
 * Passes CategoryChildrenView calls to the attached views through Moxy's command queue. Each
 * method builds a command tagged with its method name, queues it with beforeApply, stops if no
 * view is attached, calls each view, then lets afterApply apply the command's strategy.
 * showDialogError and stateProgressBar come from BaseMvpView and also keep only their latest call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Commands are stored by tag even with no view attached, then forwarded to each attached view and,
 * except openCatalogListOfGoodsView, replayed to views that attach later.
 */
class `CategoryChildrenView$$State` : MvpViewState<CategoryChildrenView>(), CategoryChildrenView{
    /**
     * Keeps the list reference given to showRvCategoriesChildren without copying it, so a replay
     * on attach passes that same list, including any later changes made to it.
     */
    inner class ShowRvCategoriesChildrenCommand(val list: ArrayList<Children>):
    moxy.viewstate.ViewCommand<CategoryChildrenView>("showRvCategoriesChildren", AddToEndSingleStrategy::class.java){
        override fun apply(view: CategoryChildrenView) {
            view.showRvCategoriesChildren(list)
        }
    }

    override fun showRvCategoriesChildren(list: ArrayList<Children>) {
        val command = ShowRvCategoriesChildrenCommand(list)
        // With AddToEndSingle, the new command removes any queued showRvCategoriesChildren before
        // it is appended, so two calls made with no view attached leave only the second list for
        // replay.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (it in views) {
            it.showRvCategoriesChildren(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stores the url so that a queued command can still open the goods list once a view attaches.
     */
    inner class OpenCatalogListOfGoodsViewCommand(val url: String):
    moxy.viewstate.ViewCommand<CategoryChildrenView>("openCatalogListOfGoodsView", OneExecutionStateStrategy::class.java){
        override fun apply(view: CategoryChildrenView) {
            view.openCatalogListOfGoodsView(url)
        }
    }

    /**
     * Runs once: the command leaves the queue after delivery, so a view attaching later does not
     * receive openCatalogListOfGoodsView again.
     */
    override fun openCatalogListOfGoodsView(url: String) {
        val command = OpenCatalogListOfGoodsViewCommand(url)
        viewCommands.beforeApply(command)
        // With no view attached, this return skips afterApply, so the command stays queued, opens
        // the goods list on the next attach and is dropped after that.
        if (hasNotView()) {
            return
        }

        for (it in views) {
            it.openCatalogListOfGoodsView(url)
        }

        // For OneExecutionStateStrategy this removes the command that was just delivered, which is
        // why it is not replayed.
        viewCommands.afterApply(command)
    }

    /**
     * Carries no data, and every call shares the same tag, so repeated showErrorDialog calls keep
     * a single queued entry.
     */
    inner class ShowErrorDialogCommand():
    moxy.viewstate.ViewCommand<CategoryChildrenView>("showErrorDialog", AddToEndSingleStrategy::class.java){
        override fun apply(view: CategoryChildrenView) {
            view.showErrorDialog()
        }
    }

    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (it in views) {
            it.showErrorDialog()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Separate from showErrorDialog: the tags differ, so a queued showDialogError(message) and a
     * queued showErrorDialog can both be replayed to a new view.
     */
    inner class ShowDialogErrorCommand(val message:String):
    moxy.viewstate.ViewCommand<CategoryChildrenView>("showDialogError", AddToEndSingleStrategy::class.java){
        override fun apply(view: CategoryChildrenView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message:String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (it in views) {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state:Boolean):
    moxy.viewstate.ViewCommand<CategoryChildrenView>("stateProgressBar", AddToEndSingleStrategy::class.java){
        override fun apply(view: CategoryChildrenView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * With AddToEndSingle, stateProgressBar(true) then stateProgressBar(false) leaves only the
     * false call queued, so a view attaching afterwards receives stateProgressBar(false) only.
     */
    override fun stateProgressBar(state:Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (it in views) {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

}
