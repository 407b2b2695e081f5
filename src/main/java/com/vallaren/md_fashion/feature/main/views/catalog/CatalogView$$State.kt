/*
 * Records each presenter call to the catalog screen as a command, applies it to every attached
 * view, and keeps it in the command queue according to its strategy, so a view that attaches later
 * is brought back to the stored state. Every method follows the same order: build the command,
 * call viewCommands.beforeApply so the strategy can edit the queue, return if no view is attached,
 * forward the call to each view, then call viewCommands.afterApply. Each inner command class holds
 * the call's arguments. Its apply repeats the same call on one view when the queue is replayed.
 * The queue is the only shared state, and it outlives the attached views.
 */
package com.vallaren.md_fashion.feature.main.views.catalog

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Stores each call as a command and forwards it to every attached view. Each method has its own
 * command class. AddToEndSingleStrategy removes an earlier command of the same class before
 * appending the new one, so the state holds at most one command per method, with that call's
 * latest arguments. The error and club dialogs and the share sheet are run once instead and not
 * replayed.
 */
class `CatalogView$$State` : MvpViewState<CatalogView?>(), CatalogView {

    /**
     * The methods below all follow this pattern. beforeApply runs first, even when no view is
     * attached, so the command is queued and can be replayed on attach. The early return skips
     * only delivery and afterApply.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command =
            ShowProgressBarCommand(
                show,
                type
            )
        // Under AddToEndSingleStrategy this drops any earlier ShowProgressBarCommand and appends
        // this one. After showProgressBar(true, 1) and then showProgressBar(false, 1), only the
        // false call is stored.
        viewCommands.beforeApply(command)
        // Returning here also skips afterApply, which matters only for the one-run commands
        // described at showErrorDialog.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.showProgressBar(show, type)
        }
        // AddToEndSingleStrategy does nothing after apply, so the command stays queued for views
        // that attach later.
        viewCommands.afterApply(command)
    }

    /**
     * Both arguments are captured so that a replay calls showProgressBar with the same show and
     * type. type is passed through as given, with no range check.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<CatalogView?>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * The view state calls this when it restores a view. Because the state is typed over
         * CatalogView?, view may be null, and the call is then skipped.
         */
        override fun apply(view: CatalogView?) {
            view?.showProgressBar(
                show,
                type
            )
        }
    }

    /**
     * The latest product stays in the queue and is passed again to a view that attaches later.
     */
    override fun openProductFragment(product: CatalogProductItemResponse) {
        val command =
            OpenProductFragmentCommand(
                product
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.openProductFragment(product)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only one OpenProductFragmentCommand survives in the queue, so opening product A and then
     * product B leaves only B's command.
     */
    inner class OpenProductFragmentCommand(
        val product: CatalogProductItemResponse
    ) : ViewCommand<CatalogView?>(
        "openProductFragment",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.openProductFragment(
                product
            )
        }
    }

    /**
     * This command takes no arguments, so every OpenFilterActivityCommand is alike. The strategy
     * still keeps one, and it is replayed to views that attach later.
     */
    override fun openFilterActivity() {
        val command =
            OpenFilterActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.openFilterActivity()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenFilterActivityCommand :
        ViewCommand<CatalogView?>(
            "openFilterActivity",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: CatalogView?) {
            view?.openFilterActivity()
        }
    }

    /**
     * This follows the same pattern as openFilterActivity. The two commands have different
     * classes, so each keeps its own slot in the queue.
     */
    override fun openCatalogSortingActivity() {
        val command =
            OpenCatalogSortingActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.openCatalogSortingActivity()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenCatalogSortingActivityCommand :
        ViewCommand<CatalogView?>(
            "openCatalogSortingActivity",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: CatalogView?) {
            view?.openCatalogSortingActivity()
        }
    }

    /**
     * Only the last value is kept: false followed by true leaves true stored.
     */
    override fun clickableFilterView(clickable: Boolean) {
        val command =
            ClickableFilterViewCommand(
                clickable
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.clickableFilterView(clickable)
        }
        viewCommands.afterApply(command)
    }

    inner class ClickableFilterViewCommand(
        val clickable: Boolean
    ) : ViewCommand<CatalogView?>(
        "clickableFilterView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.clickableFilterView(
                clickable
            )
        }
    }

    /**
     * Uses OneExecutionStateStrategy: beforeApply appends the command, and afterApply removes it
     * once the views have it. If no view is attached, the early return leaves it queued, so the
     * first view to attach shows the dialog, and the command is removed after that.
     */
    override fun showErrorDialog() {
        val command =
            ShowErrorDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.showErrorDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each call makes a new command. Two calls made with no view attached leave two commands
     * queued, because this strategy does not remove earlier ones.
     */
    inner class ShowErrorDialogCommand :
        ViewCommand<CatalogView?>(
            "showErrorDialog",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: CatalogView?) {
            view?.showErrorDialog()
        }
    }

    /**
     * This has the same one-run handling as showErrorDialog, with its own command class.
     */
    override fun showDialogClubProgramActivity() {
        val command =
            ShowDialogClubProgramActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.showDialogClubProgramActivity()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogClubProgramActivityCommand :
        ViewCommand<CatalogView?>(
            "showDialogClubProgramActivity",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: CatalogView?) {
            view?.showDialogClubProgramActivity()
        }
    }

    /**
     * Runs once: a view that attaches later does not open the share sheet again.
     */
    override fun shareIn(title: String, link: String) {
        // title and link are stored so that a view attaching after a call made with no view
        // present still receives them.
        val command =
            ShareInCommand(
                title,
                link
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.shareIn(title, link)
        }
        viewCommands.afterApply(command)
    }

    inner class ShareInCommand(
        val title: String,
        val link: String
    ) : ViewCommand<CatalogView?>(
        "shareIn",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.shareIn(
                title,
                link
            )
        }
    }

    /**
     * showButtonShareIn(true) followed by showButtonShareIn(false) leaves only the false call
     * stored.
     */
    override fun showButtonShareIn(isShow: Boolean) {
        val command =
            ShowButtonShareInCommand(
                isShow
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.showButtonShareIn(isShow)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowButtonShareInCommand(
        val isShow: Boolean
    ) : ViewCommand<CatalogView?>(
        "showButtonShareIn",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.showButtonShareIn(
                isShow
            )
        }
    }

    /**
     * A newer info response replaces the stored one, so a reattached view gets only the most
     * recent.
     */
    override fun updateCatalogInfo(info: CatalogInfoResponse) {
        val command =
            UpdateCatalogInfoCommand(
                info
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.updateCatalogInfo(info)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateCatalogInfoCommand(
        val info: CatalogInfoResponse
    ) : ViewCommand<CatalogView?>(
        "updateCatalogInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.updateCatalogInfo(
                info
            )
        }
    }

    /**
     * Both arguments are stored in one command, so a replay never pairs a response with a flag
     * from another call.
     */
    override fun updateCatalogProduct(
        catalogResponse: CatalogResponse,
        isNoveltySection: Boolean
    ) {
        val command =
            UpdateCatalogProductCommand(
                catalogResponse,
                isNoveltySection
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.updateCatalogProduct(catalogResponse, isNoveltySection)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateCatalogProductCommand(
        val catalogResponse: CatalogResponse,
        val isNoveltySection: Boolean
    ) : ViewCommand<CatalogView?>(
        "updateCatalogProduct",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.updateCatalogProduct(
                catalogResponse,
                isNoveltySection
            )
        }
    }

    /**
     * The list is passed through as given, so an empty list is stored and replayed like any other.
     */
    override fun updateCategoryFilter(value: List<FilterValueItemResponse>) {
        val command =
            UpdateCategoryFilterCommand(
                value
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.updateCategoryFilter(value)
        }
        viewCommands.afterApply(command)
    }

    inner class UpdateCategoryFilterCommand(
        val value: List<FilterValueItemResponse>
    ) : ViewCommand<CatalogView?>(
        "updateCategoryFilter",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.updateCategoryFilter(
                value
            )
        }
    }

    /**
     * The stored command only records that the call happened. A later view gets the call once on
     * attach, however many times it was made before.
     */
    override fun realmDataChanged() {
        val command =
            RealmDataChangedCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.realmDataChanged()
        }
        viewCommands.afterApply(command)
    }

    inner class RealmDataChangedCommand :
        ViewCommand<CatalogView?>(
            "realmDataChanged",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: CatalogView?) {
            view?.realmDataChanged()
        }
    }

    /**
     * Each call replaces value and isHidden together.
     */
    override fun showRvAnnouncement(
        value: AnnouncementResponse,
        isHidden: Boolean
    ) {
        val command =
            ShowRvAnnouncementCommand(
                value,
                isHidden
            )
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view?.showRvAnnouncement(value, isHidden)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRvAnnouncementCommand(
        val value: AnnouncementResponse,
        val isHidden: Boolean
    ) : ViewCommand<CatalogView?>(
        "showRvAnnouncement",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.showRvAnnouncement(
                value,
                isHidden
            )
        }
    }

    /**
     * Unlike showErrorDialog, this uses AddToEndSingleStrategy, so the latest message stays queued
     * and is shown again to a view that attaches later.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view?.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<CatalogView?>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CatalogView?) {
            view?.showDialogError(message)
        }
    }

    /**
     * Only the latest state is kept: true followed by false leaves false stored. This is separate
     * from the ShowProgressBarCommand slot.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view?.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<CatalogView?>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: CatalogView?) {
            view?.stateProgressBar(state)
        }
    }
}
