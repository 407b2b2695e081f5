/*
 * Implements every FavoritesApiView call as a record-then-forward step, so a favorites screen's
 * calls survive the view being detached and reattached. Each public override follows the same
 * order: it captures its arguments in an inner command object, lets the inherited viewCommands
 * queue store it under that command's strategy, calls the method directly on each attached view,
 * then lets the strategy run its after-delivery step. The inner command classes hold the captured
 * arguments together with a tag and strategy class, and their apply methods replay the call when a
 * view attaches later. The inherited viewCommands queue and views set are the only state, and
 * every method touches both.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Each call is wrapped in a ViewCommand and queued, then forwarded to every attached view.
 * Commands are queued even when no view is attached, so the newest call of each tag is delivered
 * on attach. The one-shot commands (size table, error dialog, paging) leave the queue once
 * delivered and are not replayed.
 */
class `FavoritesApiView$$State` : MvpViewState<FavoritesApiView>(), FavoritesApiView {

    /**
     * Uses AddToEndSingleStrategy, so only the list from the newest call stays queued. If page 1
     * and then page 2 arrive while detached, a view that attaches later receives only page 2's
     * list with isFirstPage false.
     */
    override fun showRvFavoriteApi(
            list: List<FavoritesResponse>,
            isShowCategoryTitle: Boolean,
            isFirstPage: Boolean,
            productSizeAll: Int,
            availableNumberOfHints: Int, language: String,
    ) {
        // The command captures references to the arguments, including the list itself, and these
        // are what a later replay passes to the view.
        val currentCommand = ShowRvFavoriteApiCommand(
                list,
                isShowCategoryTitle,
                isFirstPage,
                productSizeAll,
                availableNumberOfHints, language
        )
        // Recording must come before the view check so that calls made while no view is attached
        // are kept for replay. Under AddToEndSingleStrategy this also drops any earlier queued
        // showRvFavoriteApi command.
        viewCommands.beforeApply(currentCommand)
        // Returning here skips afterApply, so even a one-shot command stays queued until a view
        // attaches and receives it.
        if (hasNotView()) return
        // Attached views get the real method call with the same arguments; the command object is
        // only used for later replay.
        views.forEach {
            it.showRvFavoriteApi(
                    list,
                    isShowCategoryTitle,
                    isFirstPage,
                    productSizeAll,
                    availableNumberOfHints, language
            )
        }
        // After delivery the strategy may drop the command. Under OneExecutionStateStrategy it is
        // removed, and under AddToEndSingleStrategy it stays queued for replay.
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Replacement ignores the argument values. After showProgressBar(true, 1) then
     * showProgressBar(false, 2) with no view attached, only (false, 2) is replayed on attach.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val currentCommand = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.showProgressBar(show, type)
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Stored as state, so every later attach calls openEmptyFavoriteFragment again until some
     * other flow removes the command from the queue.
     */
    override fun openEmptyFavoriteFragment() {
        val currentCommand = OpenEmptyFavoriteFragmentCommand()
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.openEmptyFavoriteFragment()
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * One-shot: a view that attaches after delivery does not reopen the table-size screen. If it
     * is called twice while detached, both commands stay queued and both are delivered on attach.
     */
    override fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String, article: String) {
        val currentCommand = OpenProductTableSizeActivityCommand(idGenre, categoryId, brandId, article)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.openProductTableSizeActivity(idGenre, categoryId, brandId, article)
        }
        viewCommands.afterApply(currentCommand)
    }

    override fun showTableSizeButton(show: Boolean) {
        val currentCommand = ShowTableSizeButtonCommand(show)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.showTableSizeButton(show)
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Kept as state, so the dialog setup runs again on every attach, ahead of any later-queued
     * setProductAddBasketDialog and setCardInfoAddBasketDialog replays.
     */
    override fun initAddBasketDialog() {
        val currentCommand = InitAddBasketDialogCommand()
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.initAddBasketDialog()
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Each new call replaces the previous product and skuId in the queue, so a replay shows only
     * the most recent selection.
     */
    override fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int) {
        val currentCommand = SetProductAddBasketDialogCommand(productItem, skuId)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.setProductAddBasketDialog(productItem, skuId)
        }
        viewCommands.afterApply(currentCommand)
    }

    override fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int) {
        val currentCommand = SetCardInfoAddBasketDialogCommand(totalPrice, productCount)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.setCardInfoAddBasketDialog(totalPrice, productCount)
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * The message and limit from the latest call are replayed to each newly attached view.
     */
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val currentCommand = CheckBasketProductSizeDialogCommand(mes, maxCountProductsInBasket)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }
        viewCommands.afterApply(currentCommand)
    }

    override fun updateProductFavoriteSize(sizeAll: Int) {
        val currentCommand = UpdateProductFavoriteSizeCommand(sizeAll)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.updateProductFavoriteSize(sizeAll)
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * One-shot, unlike showDialogError below, which is kept and replayed on every attach.
     */
    override fun showErrorDialog() {
        val currentCommand = ShowErrorDialogCommand()
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.showErrorDialog()
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * The type value goes only to views attached at the time of the call, or to the first view
     * that attaches if none is.
     */
    override fun loadFirstPage(type: Int) {
        val currentCommand = LoadFirstPageCommand(type)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.loadFirstPage(type)
        }
        viewCommands.afterApply(currentCommand)
    }

    override fun loadNextPage() {
        // Runs once: the command stays queued only until a view has received it.
        val currentCommand = LoadNextPageCommand()
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.loadNextPage()
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * Only the newest removal is kept. After removeAtSkuId(5) then removeAtSkuId(7), a reattaching
     * view replays only removeAtSkuId(7).
     */
    override fun removeAtSkuId(skuId: Int) {
        val currentCommand = RemoveAtSkuIdCommand(skuId)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.removeAtSkuId(skuId)
        }
        viewCommands.afterApply(currentCommand)
    }

    override fun updateNumberOfHints(availableNumberOfHints: Int) {
        val currentCommand = UpdateNumberOfHintsCommand(availableNumberOfHints)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.updateNumberOfHints(availableNumberOfHints)
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * The announcement and its hidden flag from the last call are what a reattached view receives.
     */
    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        val currentCommand = ShowRvAnnouncementCommand(value, isHidden)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.showRvAnnouncement(value, isHidden)
        }
        viewCommands.afterApply(currentCommand)
    }


    /**
     * Follows the same record-forward-release order, with AddToEndSingleStrategy set by
     * ShowDialogErrorCommand.
     */
    override fun showDialogError(message: String) {
        val currentCommand = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.showDialogError(message)
        }
        viewCommands.afterApply(currentCommand)
    }

    /**
     * The latest state value replaces any earlier queued stateProgressBar command, separately from
     * showProgressBar, because the two have different tags and classes.
     */
    override fun stateProgressBar(state: Boolean) {
        val currentCommand = StateProgressBarCommand(state)
        viewCommands.beforeApply(currentCommand)
        if (hasNotView()) return
        views.forEach {
            it.stateProgressBar(state)
        }
        viewCommands.afterApply(currentCommand)
    }


    /**
     * The string tag and strategy class given to ViewCommand decide how the queue treats this
     * command. They must stay paired with the matching override above, or replacement and replay
     * will act on the wrong entries.
     */
    inner class ShowRvFavoriteApiCommand(
            val list: List<FavoritesResponse>,
            val isShowCategoryTitle: Boolean,
            val isFirstPage: Boolean,
            val productSizeAll: Int,
            val availableNumberOfHints: Int,
            val language: String,
    ) : ViewCommand<FavoritesApiView>("showRvFavoriteApi", AddToEndSingleStrategy::class.java) {
        /**
         * Called when queued commands are restored to a newly attached view. It passes the stored
         * fields in the same order as the original call.
         */
        override fun apply(view: FavoritesApiView) {
            view.showRvFavoriteApi(
                    list,
                    isShowCategoryTitle,
                    isFirstPage,
                    productSizeAll,
                    availableNumberOfHints, language
            )
        }
    }

    /**
     * Keeps both arguments, so a replay restores the exact show flag and type from the latest
     * call.
     */
    inner class ShowProgressBarCommand(
            val show: Boolean,
            val type: Int,
    ) : ViewCommand<FavoritesApiView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.showProgressBar(show, type)
        }
    }

    inner class OpenEmptyFavoriteFragmentCommand :
        ViewCommand<FavoritesApiView>("openEmptyFavoriteFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.openEmptyFavoriteFragment()
        }
    }

    /**
     * OneExecutionStateStrategy removes this command after it has been applied once to an attached
     * view.
     */
    inner class OpenProductTableSizeActivityCommand(
            val idGenre: String,
            val categoryId: String,
            val brandId: String,
            val article: String,
    ) : ViewCommand<FavoritesApiView>("openProductTableSizeActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.openProductTableSizeActivity(idGenre, categoryId, brandId, article)
        }
    }

    inner class ShowTableSizeButtonCommand(
            val show: Boolean,
    ) : ViewCommand<FavoritesApiView>("showTableSizeButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.showTableSizeButton(show)
        }
    }

    inner class InitAddBasketDialogCommand :
        ViewCommand<FavoritesApiView>("initAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.initAddBasketDialog()
        }
    }

    inner class SetProductAddBasketDialogCommand(
            val productItem: ProductCardResponse,
            val skuId: Int,
    ) : ViewCommand<FavoritesApiView>("setProductAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.setProductAddBasketDialog(productItem, skuId)
        }
    }

    inner class SetCardInfoAddBasketDialogCommand(
            val totalPrice: Int,
            val productCount: Int,
    ) : ViewCommand<FavoritesApiView>("setCardInfoAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.setCardInfoAddBasketDialog(totalPrice, productCount)
        }
    }

    inner class CheckBasketProductSizeDialogCommand(
            val mes: String,
            val maxCountProductsInBasket: Int,
    ) : ViewCommand<FavoritesApiView>("checkBasketProductSizeDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }
    }

    inner class UpdateProductFavoriteSizeCommand(
            val sizeAll: Int,
    ) : ViewCommand<FavoritesApiView>("updateProductFavoriteSize", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.updateProductFavoriteSize(sizeAll)
        }
    }

    /**
     * Has no arguments. A single delivery to an attached view removes it from the queue.
     */
    inner class ShowErrorDialogCommand :
        ViewCommand<FavoritesApiView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.showErrorDialog()
        }
    }

    /**
     * The stored type is the only argument replayed if the command was queued while detached.
     */
    inner class LoadFirstPageCommand(
            val type: Int,
    ) : ViewCommand<FavoritesApiView>("loadFirstPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.loadFirstPage(type)
        }
    }

    inner class LoadNextPageCommand :
        ViewCommand<FavoritesApiView>("loadNextPage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.loadNextPage()
        }
    }


    /**
     * AddToEndSingleStrategy keeps one RemoveAtSkuIdCommand at a time, so its single skuId is what
     * replay sees.
     */
    inner class RemoveAtSkuIdCommand(
            val skuId: Int,
    ) : ViewCommand<FavoritesApiView>("removeAtSkuId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.removeAtSkuId(skuId)
        }
    }

    inner class UpdateNumberOfHintsCommand(
            val availableNumberOfHints: Int,
    ) : ViewCommand<FavoritesApiView>("updateNumberOfHints", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.updateNumberOfHints(availableNumberOfHints)
        }

    }

    /**
     * Stores the announcement response by reference together with the isHidden flag for replay.
     */
    inner class ShowRvAnnouncementCommand(
            val value: AnnouncementResponse,
            val isHidden: Boolean,
    ) : ViewCommand<FavoritesApiView>("showRvAnnouncement", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.showRvAnnouncement(value, isHidden)
        }

    }

    /**
     * Stored as state, so the same message dialog is shown again each time a view attaches.
     */
    inner class ShowDialogErrorCommand(
            val message: String,
    ) : ViewCommand<FavoritesApiView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.showDialogError(message)
        }

    }

    /**
     * Replaying applies the stored Boolean unchanged to the newly attached view.
     */
    inner class StateProgressBarCommand(
            val state: Boolean,
    ) : ViewCommand<FavoritesApiView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesApiView) {
            view.stateProgressBar(state)
        }
    }
}
