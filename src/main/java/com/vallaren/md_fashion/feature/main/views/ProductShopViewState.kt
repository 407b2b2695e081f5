/*
 * Records every ProductShopView call as a command and forwards it to the views attached now, so a
 * view that attaches later gets the same calls replayed. Each public method wraps its arguments in
 * an inner ViewCommand and passes it to viewCommands.beforeApply. It then returns at once when no
 * view is attached, or else calls the same method on each view and ends with
 * viewCommands.afterApply. All four commands use AddToEndSingleStrategy, so the queue keeps only
 * the newest command of each class. showDialogError and stateProgressBar come from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.Store
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ProductShopView$$State` : MvpViewState<ProductShopView>(), ProductShopView {

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<ProductShopView>("showProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductShopView) {
            view.showProgressBar(show, type)
        }
    }

    inner class AddListCommand(
        val list: List<Store>
    ) : ViewCommand<ProductShopView>("addList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductShopView) {
            view.addList(list)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing comes before the view check, so a call made while no view is attached is still
        // kept and replayed on attach. AddToEndSingleStrategy drops any earlier
        // ShowProgressBarCommand here.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    override fun addList(list: List<Store>) {
        // The command holds the caller's list reference unchanged, so later edits to that list
        // show up when the command is replayed.
        val command = AddListCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.addList(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<ProductShopView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductShopView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<ProductShopView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductShopView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
}
