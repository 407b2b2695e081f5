/*
 * Records each ProductNotAvailableView call that a presenter makes and passes it on to the
 * attached views, so the screen can be rebuilt after its view detaches and reattaches. Each
 * interface method wraps its arguments in a matching inner ViewCommand and hands it to the
 * inherited viewCommands queue through beforeApply. If at least one view is attached, it then
 * calls the same method on every view and finishes with afterApply. All commands use
 * AddToEndSingleStrategy, so the queue holds at most one entry per command type, from the latest
 * call. When Moxy attaches a view, the queued commands are replayed through their apply methods in
 * queue order.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Extends MvpViewState, which supplies the views collection, the viewCommands queue and
 * hasNotView. It implements the view interface, so a presenter calls it exactly as it would call
 * the view itself.
 */
class `ProductNotAvailableView$$State` : MvpViewState<ProductNotAvailableView>(), ProductNotAvailableView {

    /**
     * Every method below follows this order: queue the command, return early when no view is
     * attached, otherwise deliver it live and call afterApply. For example, two calls with lists
     * of 3 and then 5 URLs leave only the 5-entry command queued.
     */
    override fun showSlider(list: List<String>) {
        val command = ShowSliderCommand(list)
        // Runs before the hasNotView check, so the call is stored even while no view is attached.
        // Under AddToEndSingleStrategy this drops the earlier ShowSliderCommand and appends this
        // one.
        viewCommands.beforeApply(command)

        // With no view attached, the command stays queued and afterApply is skipped. The call
        // reaches a view only when one attaches and the queue is replayed.
        if (hasNotView()) {
            return
        }

        // Delivers the call to every attached view in the views collection, not just to one.
        for (view in views) {
            view.showSlider(list)
        }

        // Lets the strategy act after live delivery. The command is still in the queue afterwards,
        // so a view that attaches later receives the same call again.
        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments of one call so it can be replayed later. The string is the command's
     * tag, and the strategy class decides how the command sits in the queue. Being inner, it keeps
     * a reference to this state object.
     */
    inner class ShowSliderCommand(val list: List<String>) :
        ViewCommand<ProductNotAvailableView>(
            "showSlider",
            AddToEndSingleStrategy::class.java
        ) {
        /**
         * Called during replay when a view attaches, and repeats the stored call with the same
         * arguments.
         */
        override fun apply(view: ProductNotAvailableView) {
            view.showSlider(list)
        }

    }

    /**
     * show and type are stored as one command. showProgressBar(true, 1) followed by
     * showProgressBar(false, 2) leaves only the second queued, so a reattaching view receives
     * false with type 2.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This is a separate type from StateProgressBarCommand, so both progress calls are queued
     * independently and a reattaching view receives the latest of each.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<ProductNotAvailableView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showProgressBar(show, type)
        }

    }

    /**
     * name and prise travel in one command, so a later initToolbar call replaces both values at
     * once rather than only one.
     */
    override fun initToolbar(name: String, prise: String) {
        val command = InitToolbarCommand(name, prise)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.initToolbar(name, prise)
        }

        viewCommands.afterApply(command)
    }

    inner class InitToolbarCommand(val name: String, val prise: String) :
        ViewCommand<ProductNotAvailableView>(
            "initToolbar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.initToolbar(name, prise)
        }

    }

    /**
     * The queued command keeps the ProductCardResponse it was given and hands that same object to
     * any view that attaches later.
     */
    override fun showProductInfo(productInfo: ProductCardResponse) {
        val command = ShowProductInfoCommand(productInfo)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProductInfo(productInfo)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProductInfoCommand(val productInfo: ProductCardResponse) :
        ViewCommand<ProductNotAvailableView>(
            "showProductInfo",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showProductInfo(productInfo)
        }

    }

    /**
     * The analog, recommendation and user-viewed list commands are distinct types, so each keeps
     * its own latest list. Replacing the analog list leaves a queued recommendation list in place.
     */
    override fun showRvAnalogProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvAnalogProductCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRvAnalogProduct(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvAnalogProductCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<ProductNotAvailableView>(
            "showRvAnalogProduct",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showRvAnalogProduct(list)
        }

    }

    /**
     * Queued independently of the other two product lists, so it is only replaced by another
     * showRvRecommendationProduct call.
     */
    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvRecommendationProductCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRvRecommendationProduct(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvRecommendationProductCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<ProductNotAvailableView>(
            "showRvRecommendationProduct",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showRvRecommendationProduct(list)
        }

    }

    /**
     * Same pattern as the two product lists above. The latest list given here is what a
     * reattaching view shows for user-viewed products.
     */
    override fun showRvUserViewedProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvUserViewedProductCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRvUserViewedProduct(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvUserViewedProductCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<ProductNotAvailableView>(
            "showRvUserViewedProduct",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showRvUserViewedProduct(list)
        }

    }

    /**
     * This navigation call is queued like the display calls. The latest
     * OpenProductShopActivityCommand stays in the queue, so a view that attaches later runs
     * openProductShopActivity again with the same idProd and sku.
     */
    override fun openProductShopActivity(idProd: String, sku: String) {
        val command = OpenProductShopActivityCommand(idProd, sku)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openProductShopActivity(idProd, sku)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenProductShopActivityCommand(val idProd: String, val sku: String) :
        ViewCommand<ProductNotAvailableView>(
            "openProductShopActivity",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.openProductShopActivity(idProd, sku)
        }

    }

    /**
     * The three ids are passed unchanged and in the same order both to the live views and to the
     * stored command.
     */
    override fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String) {
        val command = OpenProductTableSizeActivityCommand(idGenre, categoryId, brandId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openProductTableSizeActivity(idGenre, categoryId, brandId)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenProductTableSizeActivityCommand(
        val idGenre: String,
        val categoryId: String,
        val brandId: String
    ) :
        ViewCommand<ProductNotAvailableView>(
            "openProductTableSizeActivity",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.openProductTableSizeActivity(idGenre, categoryId, brandId)
        }

    }

    /**
     * Only the latest sliderSizeItem value is kept for replay. For example, calls with 4 and then
     * 6 leave a command carrying 6.
     */
    override fun showTlSlider(sliderSizeItem: Int) {
        val command = ShowTlSliderCommand(sliderSizeItem)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTlSlider(sliderSizeItem)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowTlSliderCommand(val sliderSizeItem: Int) :
        ViewCommand<ProductNotAvailableView>(
            "showTlSlider",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showTlSlider(sliderSizeItem)
        }

    }

    /**
     * title and link are stored together, and a later shareIn call replaces the queued pair, which
     * is replayed to a view that attaches later.
     */
    override fun shareIn(title: String, link: String) {
        val command = ShareInCommand(title, link)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.shareIn(title, link)
        }

        viewCommands.afterApply(command)
    }

    inner class ShareInCommand(val title: String, val link: String) :
        ViewCommand<ProductNotAvailableView>("shareIn", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProductNotAvailableView) {
            view.shareIn(title, link)
        }

    }

    /**
     * A command with no arguments. Every instance is the same type, so any number of
     * showErrorDialog calls still leaves a single queued entry.
     */
    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorDialogCommand :
        ViewCommand<ProductNotAvailableView>(
            "showErrorDialog",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showErrorDialog()
        }

    }

    /**
     * Only the most recent url is kept, and it is replayed to a newly attached view like the other
     * navigation commands.
     */
    override fun openProductFragment(url: String) {
        val command = OpenProductFragmentCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openProductFragment(url)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenProductFragmentCommand(val url: String) :
        ViewCommand<ProductNotAvailableView>(
            "openProductFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.openProductFragment(url)
        }

    }

    /**
     * All four arguments are replaced together. A call with allReviews false after one with true
     * leaves only the false version for replay.
     */
    override fun showReviewsInfo(
        data: ReviewsAllInfoResponse,
        sortingLabel: String,
        allReviews: Boolean,
        isUserAuthorization: Boolean
    ) {
        val command = ShowReviewsInfoCommand(data, sortingLabel, allReviews, isUserAuthorization)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showReviewsInfo(data, sortingLabel, allReviews, isUserAuthorization)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowReviewsInfoCommand(
        val data: ReviewsAllInfoResponse,
        val sortingLabel: String,
        val allReviews: Boolean,
        val isUserAuthorization: Boolean
    ) :
        ViewCommand<ProductNotAvailableView>(
            "showReviewsInfo",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showReviewsInfo(data, sortingLabel, allReviews, isUserAuthorization)
        }

    }

    /**
     * The sorting list given here is stored in the command and passed to each view during replay.
     */
    override fun openReviewsSortingActivity(sortList: List<SortingItemResponse>) {
        val command = OpenReviewsSortingActivityCommand(sortList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openReviewsSortingActivity(sortList)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenReviewsSortingActivityCommand(val sortList: List<SortingItemResponse>) :
        ViewCommand<ProductNotAvailableView>(
            "openReviewsSortingActivity",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.openReviewsSortingActivity(sortList)
        }

    }

    /**
     * data and productId are stored as one pair for live delivery and for replay.
     */
    override fun openAddReviewsActivity(data: ReviewsAllInfoResponse, productId: String) {
        val command = OpenAddReviewsActivityCommand(data, productId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openAddReviewsActivity(data, productId)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenAddReviewsActivityCommand(
        val data: ReviewsAllInfoResponse,
        val productId: String
    ) :
        ViewCommand<ProductNotAvailableView>(
            "openAddReviewsActivity",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.openAddReviewsActivity(data, productId)
        }

    }

    /**
     * Like the other commands without arguments, repeated calls collapse into one queued entry
     * under the single-per-type strategy.
     */
    override fun openDialogReviewsAuthorization() {
        val command = OpenDialogReviewsAuthorizationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openDialogReviewsAuthorization()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenDialogReviewsAuthorizationCommand :
        ViewCommand<ProductNotAvailableView>(
            "openDialogReviewsAuthorization",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.openDialogReviewsAuthorization()
        }

    }

    /**
     * Kept in the queue after delivery, so a view that attaches later receives
     * openRegistrationFragment again.
     */
    override fun openRegistrationFragment() {
        val command = OpenRegistrationFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openRegistrationFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenRegistrationFragmentCommand :
        ViewCommand<ProductNotAvailableView>(
            "openRegistrationFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.openRegistrationFragment()
        }

    }

    /**
     * Queued and replayed in the same way as openRegistrationFragment, as a separate command type.
     */
    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openAccountFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenAccountFragmentCommand :
        ViewCommand<ProductNotAvailableView>(
            "openAccountFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.openAccountFragment()
        }

    }

    /**
     * Follows the same queue-then-deliver order. The latest CloseNextStackFragmentCommand remains
     * queued for views that attach later.
     */
    override fun closeNextStackFragment() {
        val command = CloseNextStackFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.closeNextStackFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class CloseNextStackFragmentCommand :
        ViewCommand<ProductNotAvailableView>(
            "closeNextStackFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.closeNextStackFragment()
        }

    }


    /**
     * Only the latest flag is kept. Setting true and then false leaves a command carrying false
     * for replay.
     */
    override fun setReviewsAdapterAuthorization(isAuthorization: Boolean) {
        val command = SetReviewsAdapterAuthorizationCommand(isAuthorization)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setReviewsAdapterAuthorization(isAuthorization)
        }

        viewCommands.afterApply(command)
    }

    inner class SetReviewsAdapterAuthorizationCommand(val isAuthorization: Boolean) :
        ViewCommand<ProductNotAvailableView>(
            "setReviewsAdapterAuthorization",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.setReviewsAdapterAuthorization(isAuthorization)
        }

    }

    /**
     * This is a distinct type from ShowErrorDialogCommand, so a message dialog and the
     * parameterless error dialog can both be queued at once.
     */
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

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<ProductNotAvailableView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.showDialogError(message)
        }

    }

    /**
     * The latest state value replaces any earlier StateProgressBarCommand and is replayed
     * alongside the latest ShowProgressBarCommand.
     */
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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<ProductNotAvailableView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: ProductNotAvailableView) {
            view.stateProgressBar(state)
        }

    }
}
