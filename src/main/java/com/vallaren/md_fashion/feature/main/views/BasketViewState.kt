/*
 * Records every BasketView call as a command and forwards it to the attached views, so a presenter
 * can talk to the screen whether or not one is currently attached. Each override builds its
 * command, passes it to viewCommands.beforeApply, returns early when no view is attached, calls
 * each view directly, then calls afterApply. Every command carries AddToEndSingleStrategy, so the
 * queue holds at most one entry per command class: a new call removes the older entry and is
 * appended at the end. When a view attaches, MvpViewState replays the queue in order through each
 * command's apply.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts.BasketUnavailableProductsResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Sku
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Implements BasketView so a presenter calls it exactly like the screen; the views registered with
 * MvpViewState are the ones reached by the loops below and by replay.
 */
class `BasketView$$State` : MvpViewState<BasketView>(), BasketView {
    /**
     * Snapshot of one showRvBasket call; the tag passed to ViewCommand is the method name, and the
     * two lists and the language string are replayed together, never separately.
     */
    inner class ShowRvBasketCommand(
        val list: List<ProductCardResponse>,
        val listProductBasketDB: List<ProductBasketDb>,
        val language: String,
    ) : ViewCommand<BasketView>(
        "showRvBasket",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * MvpViewState calls apply when it restores state to a view that attaches after this call,
         * handing it the stored arguments unchanged.
         */
        override fun apply(view: BasketView) {
            view.showRvBasket(list, listProductBasketDB, language)
        }
    }

    override fun showRvBasket(
        list: List<ProductCardResponse>,
        listProductBasketDB: List<ProductBasketDb>,
        language: String
    ) {
        // Created before the view check because a call made while no view is attached must still
        // reach the queue, or the next attaching view would never get the basket list.
        val command = ShowRvBasketCommand(list, listProductBasketDB, language)
        // beforeApply drops any queued ShowRvBasketCommand and appends this one, which also moves
        // it behind commands called since; for example showRvBasket, then showPriceView, then
        // showRvBasket again replays as showPriceView followed by the second basket list.
        viewCommands.beforeApply(command)

        // hasNotView is true when no view is attached; returning here skips both the loop and
        // afterApply, while the queued command stays for replay.
        if (hasNotView()) return

        // Attached views are called directly with the same arguments instead of through apply, so
        // they get the call immediately.
        for (view in views) {
            view.showRvBasket(list, listProductBasketDB, language)
        }

        // Under AddToEndSingleStrategy afterApply leaves the queue unchanged, so this command
        // remains the one replayed to views attaching later.
        viewCommands.afterApply(command)
    }

    inner class ShowRvPromoCodeCommand(
        val list: List<String>,
    ) : ViewCommand<BasketView>(
        "showRvPromoCode",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showRvPromoCode(list)
        }
    }

    /**
     * Each promo code list replaces the previous one in the queue, including an empty list, which
     * is stored and replayed like any other.
     */
    override fun showRvPromoCode(list: List<String>) {
        val command = ShowRvPromoCodeCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRvPromoCode(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * show and type share one queue slot: after showProgressBar(true, 1) then
     * showProgressBar(false, 2), only (false, 2) is replayed, so a reattached view never receives
     * the call that showed type 1.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int,
    ) : ViewCommand<BasketView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * A view that is attached gets both calls live; the loss of earlier pairs affects only replay.
     */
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
     * Keeps all six basket values of one call; the four cost strings are replayed exactly as the
     * caller passed them, and isShowManyOrderDialog is replayed with them.
     */
    inner class ShowBasketInfoCommand(
        val nominalCost: String,
        val discountAmount: String,
        val promoCodeDiscountAmount: String,
        val totalCost: String,
        val orderCount: Int,
        val isShowManyOrderDialog: Boolean,
    ) : ViewCommand<BasketView>(
        "showBasketInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showBasketInfo(
                nominalCost,
                discountAmount,
                promoCodeDiscountAmount,
                totalCost,
                orderCount,
                isShowManyOrderDialog
            )
        }
    }

    override fun showBasketInfo(
        nominalCost: String,
        discountAmount: String,
        promoCodeDiscountAmount: String,
        totalCost: String,
        orderCount: Int,
        isShowManyOrderDialog: Boolean
    ) {
        // Arguments go in the same order as the parameters; four of them are Strings, so swapping
        // two would still compile and mislabel the costs on replay.
        val command = ShowBasketInfoCommand(
            nominalCost,
            discountAmount,
            promoCodeDiscountAmount,
            totalCost,
            orderCount,
            isShowManyOrderDialog
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showBasketInfo(
                nominalCost,
                discountAmount,
                promoCodeDiscountAmount,
                totalCost,
                orderCount,
                isShowManyOrderDialog
            )
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no data, so its only effect on the queue is presence: any number of calls leaves
     * exactly one entry, moved to the end each time.
     */
    inner class ShowButtonPromoCodeCommand : ViewCommand<BasketView>(
        "showButtonPromoCode",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showButtonPromoCode()
        }
    }

    override fun showButtonPromoCode() {
        val command = ShowButtonPromoCodeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showButtonPromoCode()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Like the other Boolean toggles, only the last value survives; show true then false replays
     * just false.
     */
    inner class ShowPromoCodeInputViewCommand(
        val show: Boolean
    ) : ViewCommand<BasketView>(
        "showPromoCodeInputView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showPromoCodeInputView(show)
        }
    }

    override fun showPromoCodeInputView(show: Boolean) {
        val command = ShowPromoCodeInputViewCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showPromoCodeInputView(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * errorInfo calls for different types share one slot: errorInfo("a", x) followed by
     * errorInfo("b", y) replays only the "b" pair, because matching is by command class, not by
     * type.
     */
    inner class ErrorInfoCommand(
        val type: String,
        val error: String,
    ) : ViewCommand<BasketView>(
        "errorInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.errorInfo(type, error)
        }
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.errorInfo(type, error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Navigation is queued like any display state, so while this command remains in the queue
     * every view that attaches replays openEmptyBasketFragment again.
     */
    inner class OpenEmptyBasketFragmentCommand : ViewCommand<BasketView>(
        "openEmptyBasketFragment",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.openEmptyBasketFragment()
        }
    }

    override fun openEmptyBasketFragment() {
        val command = OpenEmptyBasketFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openEmptyBasketFragment()
        }

        viewCommands.afterApply(command)
    }

    /**
     * openOrderActivity and openOrderBpmActivity use different command classes, so a call to one
     * does not remove the other; both can sit in the queue and both replay in call order.
     */
    inner class OpenOrderActivityCommand : ViewCommand<BasketView>(
        "openOrderActivity",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.openOrderActivity()
        }
    }

    override fun openOrderActivity() {
        val command = OpenOrderActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openOrderActivity()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Its own slot means repeated openOrderBpmActivity calls collapse to one queued entry,
     * independent of openOrderActivity.
     */
    inner class OpenOrderBpmActivityCommand : ViewCommand<BasketView>(
        "openOrderBpmActivity",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.openOrderBpmActivity()
        }
    }

    override fun openOrderBpmActivity() {
        val command = OpenOrderBpmActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openOrderBpmActivity()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The sku list given here is the one replayed; a later showSizeGridView with another list
     * replaces it.
     */
    inner class ShowSizeGridViewCommand(
        val skus: List<Sku>
    ) : ViewCommand<BasketView>(
        "showSizeGridView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showSizeGridView(skus)
        }
    }

    override fun showSizeGridView(skus: List<Sku>) {
        val command = ShowSizeGridViewCommand(skus)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showSizeGridView(skus)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Positions of the four String identifiers must match the parameter order, since the compiler
     * cannot catch a swap between them.
     */
    inner class OpenProductTableSizeActivityCommand(
        val idGenre: String,
        val categoryId: String,
        val brandId: String,
        val article: String,
    ) : ViewCommand<BasketView>(
        "openProductTableSizeActivity",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.openProductTableSizeActivity(idGenre, categoryId, brandId, article)
        }
    }

    override fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        val command =
            OpenProductTableSizeActivityCommand(idGenre, categoryId, brandId, article)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openProductTableSizeActivity(idGenre, categoryId, brandId, article)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The two nullable placeholder strings are stored and replayed as null when absent, alongside
     * the required url and both price Ints.
     */
    inner class OpenProductFragmentCommand(
        val url: String,
        val placeHolderUrl: String?,
        val placeHolderName: String?,
        val placeHolderFirstPrice: Int,
        val placeHolderSalePrice: Int,
    ) : ViewCommand<BasketView>(
        "openProductFragment",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.openProductFragment(url, placeHolderUrl, placeHolderName, placeHolderFirstPrice, placeHolderSalePrice)
        }
    }

    override fun openProductFragment(
        url: String,
        placeHolderUrl: String?,
        placeHolderName: String?,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int,
    ) {
        val command = OpenProductFragmentCommand(url, placeHolderUrl, placeHolderName, placeHolderFirstPrice, placeHolderSalePrice)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openProductFragment(url, placeHolderUrl, placeHolderName, placeHolderFirstPrice, placeHolderSalePrice)
        }

        viewCommands.afterApply(command)
    }

    /**
     * showTableSizeButton, showDiscountView and showPromoCodeView each have their own command
     * class, so toggling one never removes the queued state of another.
     */
    inner class ShowTableSizeButtonCommand(
        val show: Boolean
    ) : ViewCommand<BasketView>(
        "showTableSizeButton",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showTableSizeButton(show)
        }
    }

    override fun showTableSizeButton(show: Boolean) {
        val command = ShowTableSizeButtonCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showTableSizeButton(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDiscountViewCommand(
        val show: Boolean
    ) : ViewCommand<BasketView>(
        "showDiscountView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showDiscountView(show)
        }
    }

    override fun showDiscountView(show: Boolean) {
        val command = ShowDiscountViewCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDiscountView(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowPromoCodeViewCommand(
        val show: Boolean
    ) : ViewCommand<BasketView>(
        "showPromoCodeView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showPromoCodeView(show)
        }
    }

    override fun showPromoCodeView(show: Boolean) {
        val command = ShowPromoCodeViewCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showPromoCodeView(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The message and the limit travel together; a second checkBasketProductSizeDialog call
     * replaces both, so replay shows only the newest message with its limit.
     */
    inner class CheckBasketProductSizeDialogCommand(
        val mes: String,
        val maxCountProductsInBasket: Int
    ) : ViewCommand<BasketView>(
        "checkBasketProductSizeDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }
    }

    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val command = CheckBasketProductSizeDialogCommand(mes, maxCountProductsInBasket)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Kept in the queue after it runs, so a view that attaches later is sent to authorization
     * again while this entry remains.
     */
    inner class OpenAuthorizationCommand : ViewCommand<BasketView>(
        "openAuthorization",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.openAuthorization()
        }
    }

    override fun openAuthorization() {
        val command = OpenAuthorizationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openAuthorization()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds no message; showDialogError below is a separate command that carries one, and the two
     * do not replace each other.
     */
    inner class ShowErrorDialogCommand : ViewCommand<BasketView>(
        "showErrorDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showErrorDialog()
        }
    }

    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowButtonGoFavoriteCommand : ViewCommand<BasketView>(
        "showButtonGoFavorite",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showButtonGoFavorite()
        }
    }

    /**
     * Replayed on every attach while queued, just like the other argument-free commands.
     */
    override fun showButtonGoFavorite() {
        val command = ShowButtonGoFavoriteCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showButtonGoFavorite()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProductSizeViewCommand(
        val isShow: Boolean
    ) : ViewCommand<BasketView>(
        "showProductSizeView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showProductSizeView(isShow)
        }
    }

    /**
     * Forwards isShow unchanged to every view; the stored value is the one a reattaching view
     * receives.
     */
    override fun showProductSizeView(isShow: Boolean) {
        val command = ShowProductSizeViewCommand(isShow)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProductSizeView(isShow)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stores the whole response object together with the basket size given by the caller; replay
     * passes the same response reference to the new view.
     */
    inner class ShowBasketUnavailableProductsDialogCommand(
        val basketUnavailableProductsResponse: BasketUnavailableProductsResponse,
        val productBasketSize: Int,
    ) : ViewCommand<BasketView>(
        "showBasketUnavailableProductsDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showBasketUnavailableProductsDialog(basketUnavailableProductsResponse, productBasketSize)
        }
    }

    override fun showBasketUnavailableProductsDialog(
        basketUnavailableProductsResponse: BasketUnavailableProductsResponse,
        productBasketSize: Int
    ) {
        val command = ShowBasketUnavailableProductsDialogCommand(basketUnavailableProductsResponse, productBasketSize)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showBasketUnavailableProductsDialog(basketUnavailableProductsResponse, productBasketSize)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Separate from the isShowManyOrderDialog flag in ShowBasketInfoCommand: each has its own
     * queue slot, so replay can deliver both, in the order they were last called.
     */
    inner class ShowManyOrderDialogCommand(
        val canUseBonuses: Int
    ) : ViewCommand<BasketView>(
        "showManyOrderDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showManyOrderDialog(canUseBonuses)
        }
    }

    override fun showManyOrderDialog(canUseBonuses: Int) {
        val command = ShowManyOrderDialogCommand(canUseBonuses)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showManyOrderDialog(canUseBonuses)
        }

        viewCommands.afterApply(command)
    }

    inner class SetBasketInfoTextCommand(
        val info: String
    ) : ViewCommand<BasketView>(
        "setBasketInfoText",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.setBasketInfoText(info)
        }
    }

    /**
     * Only the latest info text is kept and replayed.
     */
    override fun setBasketInfoText(info: String) {
        val command = SetBasketInfoTextCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setBasketInfoText(info)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowPriceViewCommand(
        val show: Boolean
    ) : ViewCommand<BasketView>(
        "showPriceView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showPriceView(show)
        }
    }

    /**
     * Price view visibility is stored separately from the cost values of showBasketInfo, so replay
     * restores both the numbers and whether they are visible.
     */
    override fun showPriceView(show: Boolean) {
        val command = ShowPriceViewCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showPriceView(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stores totalCost and freeShippingFrom as Ints next to the message and deliveryForFree flag;
     * all four are replayed as one call, never mixed with values from an earlier call.
     */
    inner class ShowShippingInfoCommand(
        val totalCost: Int,
        val message: String,
        val freeShippingFrom: Int,
        val deliveryForFree: Boolean
    ) : ViewCommand<BasketView>(
        "showShippingInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showShippingInfo(totalCost, message, freeShippingFrom, deliveryForFree)
        }
    }

    override fun showShippingInfo(
        totalCost: Int,
        message: String,
        freeShippingFrom: Int,
        deliveryForFree: Boolean
    ) {
        val command = ShowShippingInfoCommand(totalCost, message, freeShippingFrom, deliveryForFree)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showShippingInfo(totalCost, message, freeShippingFrom, deliveryForFree)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDeliveryViewCommand(
        val show: Boolean
    ) : ViewCommand<BasketView>(
        "showDeliveryView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showDeliveryView(show)
        }
    }

    /**
     * Delivery visibility keeps its own slot apart from showShippingInfo, so hiding the view
     * leaves the shipping figures queued for replay.
     */
    override fun showDeliveryView(show: Boolean) {
        val command = ShowDeliveryViewCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDeliveryView(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * showAdditionalProductView and showRvAdditionalProducts are independent entries: hiding the
     * view does not remove the queued product list, so replay sends both.
     */
    inner class ShowAdditionalProductViewCommand(
        val show: Boolean
    ) : ViewCommand<BasketView>(
        "showAdditionalProductView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showAdditionalProductView(show)
        }
    }

    override fun showAdditionalProductView(show: Boolean) {
        val command = ShowAdditionalProductViewCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showAdditionalProductView(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvAdditionalProductsCommand(
        val list: List<AdditionalProductResponse>
    ) : ViewCommand<BasketView>(
        "showRvAdditionalProducts",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showRvAdditionalProducts(list)
        }
    }

    /**
     * A new additional products list, empty or not, replaces the queued one before any view is
     * called.
     */
    override fun showRvAdditionalProducts(list: List<AdditionalProductResponse>) {
        val command = ShowRvAdditionalProductsCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRvAdditionalProducts(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * showDialogError is not declared in BasketView's own body; it is overridden here as a member
     * BasketView takes from BaseMvpView, and is queued and replayed the same way.
     */
    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<BasketView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.showDialogError(message)
        }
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
     * stateProgressBar and showProgressBar are different commands, so each keeps its own latest
     * value; after showProgressBar(true, 1) then stateProgressBar(false), replay sends both, first
     * the progress bar call with true and then state false.
     */
    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<BasketView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: BasketView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * Also taken from BaseMvpView rather than BasketView's own declarations; its queueing and
     * forwarding follow the same order as every other override.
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
