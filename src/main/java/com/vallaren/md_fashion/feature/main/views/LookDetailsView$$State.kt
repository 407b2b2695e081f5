/*
 * Stands between callers and the look details screen, holding each view call as a command so it
 * can be delivered now and replayed later. Every override builds a command from its arguments,
 * passes it to viewCommands, forwards the call to each attached view and then reports delivery, in
 * that order. The nested command classes keep the arguments and repeat the same call in apply,
 * which is what a replay runs. The strategy class each command names decides whether it stays
 * queued after delivery.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.looks.LookDetailsResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Each call is recorded as a command before it is forwarded. A view that attaches later, for
 * example after recreation, still receives the latest call of every method except shareIn and
 * openProductTableSizeActivity, which leave the queue once delivered.
 */
class `LookDetailsView$$State` : MvpViewState<LookDetailsView>() ,LookDetailsView {
    /**
     * Only one progress command is kept whatever its arguments: showProgressBar(true, 1) then
     * showProgressBar(false, 2) while detached leaves just (false, 2) to replay, so two type
     * values never sit in the queue together.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // The strategy edits the queue before delivery; for AddToEndSingleStrategy the older
        // command of this kind is dropped and this one goes to the end.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so a call made while no view is attached stays queued
        // and reaches the next view that attaches.
        if (hasNotView()) return
        views.forEach { view -> view.showProgressBar(show, type) }
        // Placed after the early return, so a one-shot command is dropped only when a view
        // actually received it.
        viewCommands.afterApply(command)
    }
    /**
     * Repeated calls collapse into one queued command since there are no arguments to tell them
     * apart, and it stays queued after delivery, so each view that attaches later shows the dialog
     * again.
     */
    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showErrorDialog() }
        viewCommands.afterApply(command)
    }
    /**
     * Replay follows the order of latest calls: showTlSlider(3), showLookDetails(d), then
     * showTlSlider(5) replays showLookDetails(d) first and showTlSlider(5) last, because the newer
     * slider command is moved to the end.
     */
    override fun showTlSlider(sliderSizeItem: Int) {
        val command = ShowTlSliderCommand(sliderSizeItem)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showTlSlider(sliderSizeItem) }
        viewCommands.afterApply(command)
    }
    override fun showLookDetails(lookDetails: LookDetailsResponse) {
        val command = ShowLookDetailsCommand(lookDetails)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showLookDetails(lookDetails) }
        viewCommands.afterApply(command)
    }
    /**
     * The command keeps the list reference as passed, with no copy made here, so a replay shows
     * whatever that list holds at replay time, paired with the language given in the same call.
     */
    override fun showRvLookProducts(list: List<ProductCardResponse>, language: String) {
        val command = ShowRvLookProductsCommand(list,language)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showRvLookProducts(list,language) }
        viewCommands.afterApply(command)
    }
    /**
     * With no view attached, showSelectedCount(2) then showSelectedCount(3) leaves one command,
     * and the attaching view receives only 3.
     */
    override fun showSelectedCount(selectedCount: Int) {
        val command =ShowSelectedCountCommand(selectedCount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showSelectedCount(selectedCount) }
        viewCommands.afterApply(command)

    }
    override fun showTotalAmount(totalAmount: Int) {
        val command =ShowTotalAmountCommand(totalAmount)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showTotalAmount(totalAmount) }
        viewCommands.afterApply(command)
    }
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val command =
            CheckBasketProductSizeDialogCommand(mes, maxCountProductsInBasket)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.checkBasketProductSizeDialog(mes, maxCountProductsInBasket) }
        viewCommands.afterApply(command)
    }
    override fun initAddBasketDialog() {
        val command =InitAddBasketDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.initAddBasketDialog() }
        viewCommands.afterApply(command)
    }
    override fun setProductAddBasketDialog(
        productItem: ProductCardResponse,
        skuId: Int
    ) {
        val command =SetProductAddBasketDialogCommand(productItem,skuId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.setProductAddBasketDialog(productItem,skuId) }
        viewCommands.afterApply(command)
    }
    /**
     * Called while no view is attached, the request is not lost: the early return below keeps it
     * queued until a view attaches.
     */
    override fun openProductTableSizeActivity(
        idGender: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        val command =OpenProductTableSizeActivityCommand(idGender,categoryId,brandId,article)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.openProductTableSizeActivity(idGender,categoryId,brandId,article) }
        viewCommands.afterApply(command)
    }
    override fun showTableSizeButton(show: Boolean) {
        val command =ShowTableSizeButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showTableSizeButton(show) }
        viewCommands.afterApply(command)
    }

    /**
     * When several views are attached, each one receives the share call in the same pass before
     * the command is dropped.
     */
    override fun shareIn(title: String, link: String) {
        val command =ShareInCommand(title, link)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.shareIn(title, link) }
        viewCommands.afterApply(command)
    }

    /**
     * showDialogError and stateProgressBar are not declared in LookDetailsView, so these overrides
     * implement members it inherits through BaseMvpView; this class queues them under
     * AddToEndSingleStrategy.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<LookDetailsView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        /**
         * apply repeats the override's forwarding call and is what replay runs, so its argument
         * order must match the override.
         */
        override fun apply(view: LookDetailsView) { view.showProgressBar(show, type) }}

    inner class ShowErrorDialogCommand :
        ViewCommand<LookDetailsView>("showErrorDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.showErrorDialog() }}

    inner class ShowTlSliderCommand(val sliderSizeItem: Int) :
        ViewCommand<LookDetailsView>("showTlSlider", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.showTlSlider(sliderSizeItem) }}

    inner class ShowLookDetailsCommand(val lookDetails: LookDetailsResponse) :
        ViewCommand<LookDetailsView>("showLookDetails", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.showLookDetails(lookDetails) }}

    inner class ShowRvLookProductsCommand(val list: List<ProductCardResponse>, val language: String) :
        ViewCommand<LookDetailsView>("showRvLookProducts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.showRvLookProducts(list,language) }}

    inner class ShowSelectedCountCommand(val selectedCount: Int) :
        ViewCommand<LookDetailsView>("showSelectedCount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.showSelectedCount(selectedCount) }}

    inner class ShowTotalAmountCommand(val totalAmount: Int) :
        ViewCommand<LookDetailsView>("showTotalAmount", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.showTotalAmount(totalAmount) }}

    inner class CheckBasketProductSizeDialogCommand(val mes: String, val maxCountProductsInBasket: Int) :
        ViewCommand<LookDetailsView>("checkBasketProductSizeDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.checkBasketProductSizeDialog(mes,maxCountProductsInBasket) }}

    inner class InitAddBasketDialogCommand :
        ViewCommand<LookDetailsView>("initAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.initAddBasketDialog() }}

    inner class SetProductAddBasketDialogCommand(val productItem: ProductCardResponse, val skuId: Int) :
        ViewCommand<LookDetailsView>("setProductAddBasketDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.setProductAddBasketDialog(productItem,skuId) }}

    /**
     * All four strings are passed on unchanged. The open request runs once, and a new attach does
     * not re-issue it.
     */
    inner class OpenProductTableSizeActivityCommand(val idGender: String,val categoryId: String,val brandId: String,val article: String) :
        ViewCommand<LookDetailsView>("openProductTableSizeActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.openProductTableSizeActivity(idGender,categoryId,brandId,article) }}

    inner class ShowTableSizeButtonCommand(val show: Boolean) :
        ViewCommand<LookDetailsView>("showTableSizeButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.showTableSizeButton(show) }}

    /**
     * Its strategy must stay in step with the OneExecutionStateStrategy annotation on shareIn in
     * LookDetailsView, since the interface declares it and this class applies it separately.
     */
    inner class ShareInCommand(val title: String, val link: String) :
        ViewCommand<LookDetailsView>("shareIn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.shareIn(title, link) }}

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<LookDetailsView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.showDialogError(message) }}

    /**
     * Shares AddToEndSingleStrategy with ShowProgressBarCommand but is a separate kind, so both
     * commands can sit in the queue and a replay applies both, in the order of their latest calls.
     */
    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<LookDetailsView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LookDetailsView) { view.stateProgressBar(state) }}

}
