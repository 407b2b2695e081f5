/*
 * Records every FavoritesView call as a Moxy command and forwards it to each attached view, so
 * that a view attaching later can be brought up to date. Each override builds a command, lets the
 * queue apply that command's strategy in beforeApply, returns early when no view is attached,
 * calls every attached view, and then calls afterApply. AddToEndSingleStrategy commands replace
 * any queued command of the same class and stay for replay. OneExecutionStateStrategy commands are
 * appended and then removed by afterApply once delivered. Each inner command class stores the
 * arguments of one call so that apply can repeat that call on a given view.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.Sku
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates the view state by the "<View>$$State" class name.
class `FavoritesView$$State` : MvpViewState<FavoritesView>(), FavoritesView {
    /**
     * Stores the list, title flag and language in one command, so a replay always shows the last
     * list with the flag and language it came with.
     */
    override fun showRvFavoriteApi(
        list: List<FavoritesResponse>,
        isShowCategoryTitle: Boolean,
        language: String
    ) {
        val command = ShowRvFavoriteApiCommand(list, isShowCategoryTitle, language)
        // beforeApply runs first so the command is queued even when no view is attached, and a
        // view that attaches later receives it from the queue.
        viewCommands.beforeApply(command)
        // With no view attached the method ends here and afterApply is skipped, so a one-shot
        // command stays queued until a view receives it.
        if (hasNotView()) return
        // Every attached view gets the call, not just one of them.
        views.forEach { it.showRvFavoriteApi(list, isShowCategoryTitle, language) }
        // afterApply runs only after delivery. For AddToEndSingleStrategy commands it leaves the
        // queue as it is, and for one-shot commands it removes them.
        viewCommands.afterApply(command)
    }

    /**
     * The last show/type pair replaces any earlier one, so a reattached view sees only the final
     * state: a call with (true, 1) followed by (false, 1) replays just (false, 1).
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    /**
     * Recorded with AddToEndSingleStrategy, so once it has been called, the empty screen is opened
     * again on every view that attaches later, until another command of the same class replaces
     * it.
     */
    override fun openEmptyFavoriteFragment() {
        val command = OpenEmptyFavoriteFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openEmptyFavoriteFragment() }
        viewCommands.afterApply(command)
    }

    /**
     * A new sku list replaces the queued one. An empty list is stored and replayed like any other.
     */
    override fun showSizeGridView(skus: List<Sku>) {
        val command = ShowSizeGridViewCommand(skus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSizeGridView(skus) }
        viewCommands.afterApply(command)
    }

    override fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        // All four strings are passed as given, in the same order, to the view. The command leaves
        // the queue once applied.
        val command =
            OpenProductTableSizeActivityCommand(idGenre, categoryId, brandId, article)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openProductTableSizeActivity(idGenre, categoryId, brandId, article) }
        viewCommands.afterApply(command)
    }

    /**
     * The parameter names here differ from those in FavoritesView, and values are matched by
     * position: url receives the interface's id, isAvailable its hasSkuList, placeHolderUrl its
     * skuImage, and so on.
     */
    override fun openProductFragment(
        url: String,
        isAvailable: Boolean,
        placeHolderUrl: String,
        placeHolderName: String,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int
    ) {
        // Both placeholder prices are kept as Int and passed through unchanged. This command
        // leaves the queue once applied, so a view attached later does not open it again.
        val command = OpenProductFragmentCommand(
            url,
            isAvailable,
            placeHolderUrl,
            placeHolderName,
            placeHolderFirstPrice,
            placeHolderSalePrice
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach {
            it.openProductFragment(
                url,
                isAvailable,
                placeHolderUrl,
                placeHolderName,
                placeHolderFirstPrice,
                placeHolderSalePrice
            )
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the last visibility flag is kept for replay.
     */
    override fun showTableSizeButton(show: Boolean) {
        val command = ShowTableSizeButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showTableSizeButton(show) }
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so the queued command only records that setup happened, and a reattached
     * view runs the setup once more.
     */
    override fun initAddBasketDialog() {
        val command = InitAddBasketDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.initAddBasketDialog() }
        viewCommands.afterApply(command)
    }

    /**
     * The product and sku id travel in one command, so a replay never pairs a product with the sku
     * id from a different call.
     */
    override fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int) {
        val command = SetProductAddBasketDialogCommand(productItem, skuId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setProductAddBasketDialog(productItem, skuId) }
        viewCommands.afterApply(command)
    }

    /**
     * A replay shows the last total and count sent: (1200, 3) arriving after (400, 1) replays only
     * (1200, 3).
     */
    override fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int) {
        val command = SetCardInfoAddBasketDialogCommand(totalPrice, productCount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setCardInfoAddBasketDialog(totalPrice, productCount) }
        viewCommands.afterApply(command)
    }

    /**
     * The message and the limit are replayed together on a view that attaches later.
     */
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val command = CheckBasketProductSizeDialogCommand(mes, maxCountProductsInBasket)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.checkBasketProductSizeDialog(mes, maxCountProductsInBasket) }
        viewCommands.afterApply(command)
    }

    /**
     * Recorded with OneExecutionStateStrategy, matching the annotation on the interface.
     */
    override fun showDialogAddFavorite(pos: Int) {
        // This dialog command leaves the queue once applied, so a view attached later does not
        // show it again for a position that may no longer match its list.
        val command = ShowDialogAddFavoriteCommand(pos)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogAddFavorite(pos) }
        viewCommands.afterApply(command)
    }

    /**
     * size and sizeAll are stored as one pair, so the replayed counts always come from the same
     * call.
     */
    override fun updateProductFavoriteSize(size: Int, sizeAll: Int) {
        val command = UpdateProductFavoriteSizeCommand(size, sizeAll)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.updateProductFavoriteSize(size, sizeAll) }
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments and stays queued, so after one call the error dialog is shown again on
     * each view that attaches later, until a newer command of this class replaces it.
     */
    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showErrorDialog() }
        viewCommands.afterApply(command)
    }

    /**
     * The last flag wins on replay.
     */
    override fun showProductSizeView(isShow: Boolean) {
        val command = ShowProductSizeViewCommand(isShow)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProductSizeView(isShow) }
        viewCommands.afterApply(command)
    }

    /**
     * Queued like the state calls, so a view that attaches later also runs the clear step.
     */
    override fun clearPageUpdateRvFavoriteDB() {
        val command = ClearPageUpdateRvFavoriteDBCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.clearPageUpdateRvFavoriteDB() }
        viewCommands.afterApply(command)
    }

    /**
     * The announcement and its hidden flag are replayed as one pair.
     */
    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        val command = ShowRvAnnouncementCommand(value, isHidden)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRvAnnouncement(value, isHidden) }
        viewCommands.afterApply(command)
    }

    /**
     * Overrides a method that FavoritesView inherits from BaseMvpView. The command records it with
     * AddToEndSingleStrategy, so the last message is replayed.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    /**
     * Also inherited from BaseMvpView. It is queued apart from showProgressBar because each
     * command class replaces only queued commands of its own class.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    /**
     * The first constructor argument is the command's tag string. The second picks the strategy
     * that the queue applies to this command, and in this hand-written state that choice is what
     * takes effect.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<FavoritesView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        /**
         * The queue calls apply when replaying to a newly attached view, and it repeats the
         * original call with the stored values.
         */
        override fun apply(view: FavoritesView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowRvFavoriteApiCommand(
        val list: List<FavoritesResponse>,
        val isShowCategoryTitle: Boolean,
        val language: String
    ) : ViewCommand<FavoritesView>("showRvFavoriteApi", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.showRvFavoriteApi(list, isShowCategoryTitle, language)
        }
    }

    /**
     * Holds no data, so every queued instance replays the same call.
     */
    inner class OpenEmptyFavoriteFragmentCommand :
        ViewCommand<FavoritesView>(
            "openEmptyFavoriteFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FavoritesView) {
            view.openEmptyFavoriteFragment()
        }
    }

    inner class ShowSizeGridViewCommand(
        val skus: List<Sku>
    ) : ViewCommand<FavoritesView>("showSizeGridView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.showSizeGridView(skus)
        }
    }

    /**
     * One-shot, like the interface annotation: removed once it reaches a view, and never replayed
     * after that.
     */
    inner class OpenProductTableSizeActivityCommand(
        val idGenre: String,
        val categoryId: String,
        val brandId: String,
        val article: String
    ) : ViewCommand<FavoritesView>(
        "openProductTableSizeActivity",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: FavoritesView) {
            view.openProductTableSizeActivity(idGenre, categoryId, brandId, article)
        }
    }

    inner class OpenProductFragmentCommand(
        val url: String,
        val isAvailable: Boolean,
        val placeHolderUrl: String,
        val placeHolderName: String,
        val placeHolderFirstPrice: Int,
        val placeHolderSalePrice: Int
    ) : ViewCommand<FavoritesView>("openProductFragment", OneExecutionStateStrategy::class.java) {
        /**
         * The six values are passed back in constructor order, which matches the parameter order
         * of the interface.
         */
        override fun apply(view: FavoritesView) {
            view.openProductFragment(
                url,
                isAvailable,
                placeHolderUrl,
                placeHolderName,
                placeHolderFirstPrice,
                placeHolderSalePrice
            )
        }
    }

    inner class ShowTableSizeButtonCommand(
        val show: Boolean
    ) : ViewCommand<FavoritesView>("showTableSizeButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.showTableSizeButton(show)
        }
    }

    inner class InitAddBasketDialogCommand :
        ViewCommand<FavoritesView>("initAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.initAddBasketDialog()
        }
    }

    inner class SetProductAddBasketDialogCommand(
        val productItem: ProductCardResponse,
        val skuId: Int
    ) : ViewCommand<FavoritesView>(
        "setProductAddBasketDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FavoritesView) {
            view.setProductAddBasketDialog(productItem, skuId)
        }
    }

    inner class SetCardInfoAddBasketDialogCommand(
        val totalPrice: Int,
        val productCount: Int
    ) : ViewCommand<FavoritesView>(
        "setCardInfoAddBasketDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FavoritesView) {
            view.setCardInfoAddBasketDialog(totalPrice, productCount)
        }
    }

    inner class CheckBasketProductSizeDialogCommand(
        val mes: String,
        val maxCountProductsInBasket: Int
    ) : ViewCommand<FavoritesView>(
        "checkBasketProductSizeDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FavoritesView) {
            view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }
    }

    /**
     * One-shot. The stored position is delivered once and then dropped from the queue.
     */
    inner class ShowDialogAddFavoriteCommand(
        val pos: Int
    ) : ViewCommand<FavoritesView>("showDialogAddFavorite", OneExecutionStateStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.showDialogAddFavorite(pos)
        }
    }

    inner class UpdateProductFavoriteSizeCommand(
        val size: Int,
        val sizeAll: Int
    ) : ViewCommand<FavoritesView>(
        "updateProductFavoriteSize",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: FavoritesView) {
            view.updateProductFavoriteSize(size, sizeAll)
        }
    }

    inner class ShowErrorDialogCommand :
        ViewCommand<FavoritesView>("showErrorDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.showErrorDialog()
        }
    }


    /**
     * Only the latest instance of this class is kept.
     */
    inner class ShowProductSizeViewCommand(
        val isShow: Boolean
    ) : ViewCommand<FavoritesView>("showProductSizeView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.showProductSizeView(isShow)
        }
    }

    /**
     * Holds no data; a newer instance simply takes the place of the queued one.
     */
    inner class ClearPageUpdateRvFavoriteDBCommand :
        ViewCommand<FavoritesView>(
            "clearPageUpdateRvFavoriteDB",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: FavoritesView) {
            view.clearPageUpdateRvFavoriteDB()
        }
    }

    /**
     * Replaying hands back the same announcement object that was passed in, together with its
     * flag.
     */
    inner class ShowRvAnnouncementCommand(
        val value: AnnouncementResponse,
        val isHidden: Boolean
    ) : ViewCommand<FavoritesView>("showRvAnnouncement", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.showRvAnnouncement(value, isHidden)
        }
    }

    /**
     * Uses AddToEndSingleStrategy, so after several errors only the latest message is shown to a
     * reattached view.
     */
    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<FavoritesView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.showDialogError(message)
        }
    }

    /**
     * Kept apart from ShowProgressBarCommand, so both progress calls can sit in the queue at once.
     */
    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<FavoritesView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: FavoritesView) {
            view.stateProgressBar(state)
        }
    }
}
