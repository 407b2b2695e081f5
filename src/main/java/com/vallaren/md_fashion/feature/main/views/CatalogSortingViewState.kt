/*
 * Implements CatalogSortingView as a Moxy view state that records each call as a command and
 * passes it on to the attached views. Every method follows one order: build the command, queue it
 * with beforeApply, return if no view is attached, call each view, then afterApply. All four
 * commands use AddToEndSingleStrategy, so the queue holds at most one command per tag for replay
 * when a view attaches.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse

import moxy.viewstate.MvpViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CatalogSortingView$$State`() : MvpViewState<CatalogSortingView>(), CatalogSortingView{
    /**
     * Holds the list so that apply can pass it to a view that attaches after the call was made.
     */
    inner class ShowSortingListCommand(val list: List<SortingItemResponse>):
    moxy.viewstate.ViewCommand<CatalogSortingView>("showSortingList", AddToEndSingleStrategy::class.java){
        override fun apply(view: CatalogSortingView) {
            view.showSortingList(list)
        }
    }

    override fun showSortingList(list: List<SortingItemResponse>) {
        val command = ShowSortingListCommand(list)
        // Queueing before the view check keeps the call even when no view is attached; with
        // AddToEndSingle, showSortingList(A) then showSortingList(B) leaves only B queued.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (it in views) {
            it.showSortingList(list)
        }

        // Runs only after every attached view has received the call, and the early return above
        // skips it.
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show:Boolean, val type:Int):
    moxy.viewstate.ViewCommand<CatalogSortingView>("showProgressBar", AddToEndSingleStrategy::class.java){
        override fun apply(view: CatalogSortingView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * The tags showProgressBar and stateProgressBar differ, so a queued call of one does not
     * replace the other; showProgressBar(true, 1) followed by showProgressBar(false, 2) replays
     * only (false, 2).
     */
    override fun showProgressBar(show:Boolean, type:Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }

        for (it in views) {
            it.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }


    /**
     * showDialogError and stateProgressBar are not declared in CatalogSortingView, so they come
     * from BaseMvpView; here they too replace any earlier queued call with the same tag.
     */
    inner class ShowDialogErrorCommand(val message:String):
    moxy.viewstate.ViewCommand<CatalogSortingView>("showDialogError", AddToEndSingleStrategy::class.java){
        override fun apply(view: CatalogSortingView) {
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
    moxy.viewstate.ViewCommand<CatalogSortingView>("stateProgressBar", AddToEndSingleStrategy::class.java){
        override fun apply(view: CatalogSortingView) {
            view.stateProgressBar(state)
        }
    }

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
