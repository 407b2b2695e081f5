/*
 * Records each LowPriceView call from the presenter as a command object, forwards it to every
 * attached view, and keeps a queue that Moxy replays on a view when it attaches. Every method
 * takes the same three steps: it builds the command, lets the command's strategy update the queue
 * in beforeApply, then, if a view is attached, calls the method on each view and lets the strategy
 * tidy the queue in afterApply. The inner command classes hold the arguments, so a replay calls
 * the view with the same values as the live call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.lowPrice.LowPriceResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * The views set, the viewCommands queue and hasNotView come from MvpViewState; this class pairs
 * one command class with one forwarding method for each view method.
 */
class `LowPriceView$$State` : MvpViewState<LowPriceView>(), LowPriceView {

    //LowPriceFragment----START
    inner class ShowRvLowPriceCommand(val list: List<LowPriceResponse>, val isFirstPage: Boolean) : ViewCommand<LowPriceView>("showRvLowPrice", AddToEndSingleStrategy::class.java) {
        /**
         * apply is the path a replay takes, so it must make the same call with the same stored
         * arguments as the direct loop below, or a restored view would differ from a live one.
         */
        override fun apply(view: LowPriceView) {
            view.showRvLowPrice(list, isFirstPage)
        }
    }

    override fun showRvLowPrice(list: List<LowPriceResponse>, isFirstPage: Boolean) {
        val command = ShowRvLowPriceCommand(list, isFirstPage)
        // This runs before the view check, so the command is queued even when no view is attached.
        // AddToEndSingle drops any earlier showRvLowPrice command, so after page one and then page
        // two, a view that attaches later receives only page two, with isFirstPage false.
        viewCommands.beforeApply(command)

        // With no view the method returns after recording; afterApply is skipped and the command
        // waits in the queue for the next attach.
        if (hasNotView()) return

        // views may hold more than one view, and each receives the same arguments.
        for (view in views) {
            view.showRvLowPrice(list, isFirstPage)
        }

        // Under AddToEndSingle the command stays in the queue as the state to replay.
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) : ViewCommand<LowPriceView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // A later call replaces the stored one whatever its type, so only the most recent show and
        // type pair is replayed.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorDialogCommand : ViewCommand<LowPriceView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.showErrorDialog()
        }
    }

    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        // OneExecution adds a new command on every call, so several errors raised while no view is
        // attached are each shown once when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog()
        }

        // Removes the command from the queue once the views have run it, so the dialog does not
        // show again on reattach.
        viewCommands.afterApply(command)
    }

    inner class LoadFirstPageCommand : ViewCommand<LowPriceView>("loadFirstPage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.loadFirstPage()
        }
    }

    override fun loadFirstPage() {
        val command = LoadFirstPageCommand()
        // The command has no arguments, so a replay simply asks the view to load the first page
        // again.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.loadFirstPage()
        }

        viewCommands.afterApply(command)
    }

    inner class LoadNextPageCommand : ViewCommand<LowPriceView>("loadNextPage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.loadNextPage()
        }
    }

    override fun loadNextPage() {
        val command = LoadNextPageCommand()
        // This command is queued apart from loadFirstPage, so a replay can run both, in the order
        // of the latest call of each.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.loadNextPage()
        }

        viewCommands.afterApply(command)
    }

    inner class CheckBasketProductSizeDialogCommand(val mes: String, val maxCountProductsInBasket: Int) : ViewCommand<LowPriceView>("checkBasketProductSizeDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }
    }

    /**
     * mes and maxCountProductsInBasket are stored together. The dialog runs once and is not
     * replayed when a view attaches again.
     */
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val command = CheckBasketProductSizeDialogCommand(mes, maxCountProductsInBasket)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }

        viewCommands.afterApply(command)
    }

    inner class InitAddBasketDialogCommand : ViewCommand<LowPriceView>("initAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.initAddBasketDialog()
        }
    }

    override fun initAddBasketDialog() {
        val command = InitAddBasketDialogCommand()
        // Replay follows the order of the latest calls, so a restored view gets the dialog set up
        // and then filled in the same order the presenter used.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.initAddBasketDialog()
        }

        viewCommands.afterApply(command)
    }

    inner class SetProductAddBasketDialogCommand(val productItem: ProductCardResponse, val skuId: Int) : ViewCommand<LowPriceView>("setProductAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.setProductAddBasketDialog(productItem, skuId)
        }
    }

    override fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int) {
        // Only the last productItem and skuId pair survives in the queue.
        val command = SetProductAddBasketDialogCommand(productItem, skuId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setProductAddBasketDialog(productItem, skuId)
        }

        viewCommands.afterApply(command)
    }

    inner class SetCardInfoAddBasketDialogCommand(val totalPrice: Int, val productCount: Int) : ViewCommand<LowPriceView>("setCardInfoAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.setCardInfoAddBasketDialog(totalPrice, productCount)
        }
    }

    override fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int) {
        // Price and count are stored in one command, so a replay never mixes a price from one call
        // with a count from another.
        val command = SetCardInfoAddBasketDialogCommand(totalPrice, productCount)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setCardInfoAddBasketDialog(totalPrice, productCount)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowTableSizeButtonCommand(val show: Boolean) : ViewCommand<LowPriceView>("showTableSizeButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.showTableSizeButton(show)
        }
    }

    override fun showTableSizeButton(show: Boolean) {
        // A false value is stored too, so a hidden button stays hidden after reattach.
        val command = ShowTableSizeButtonCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTableSizeButton(show)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenProductTableSizeActivityCommand(val idGenre: String, val categoryId: String, val brandId: String, val article: String) : ViewCommand<LowPriceView>("openProductTableSizeActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.openProductTableSizeActivity(idGenre, categoryId, brandId, article)
        }
    }

    override fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String, article: String) {
        // The four strings are passed on unchanged; a call made while no view is attached opens
        // the size table when the next view attaches.
        val command = OpenProductTableSizeActivityCommand(idGenre, categoryId, brandId, article)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openProductTableSizeActivity(idGenre, categoryId, brandId, article)
        }

        viewCommands.afterApply(command)
    }

    inner class CloseLowPriceFragmentCommand : ViewCommand<LowPriceView>("closeLowPriceFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.closeLowPriceFragment()
        }
    }

    override fun closeLowPriceFragment() {
        // The close request stays in the queue and is sent again to any view that attaches later.
        val command = CloseLowPriceFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.closeLowPriceFragment()
        }

        viewCommands.afterApply(command)
    }
    //-----END

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<LowPriceView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.showDialogError(message)
        }
    }

    /**
     * Declared in BaseMvpView, yet recorded under the same strategy as most LowPriceView methods.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        // Unlike showErrorDialog, this command stays queued, so the latest message is shown again
        // each time a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<LowPriceView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LowPriceView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        // stateProgressBar comes through BaseMvpView, and its queue entry is separate from
        // showProgressBar, so a replay may call both.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
}
