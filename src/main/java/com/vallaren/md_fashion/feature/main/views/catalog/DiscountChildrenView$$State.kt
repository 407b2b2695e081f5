/*
 * Keeps a Moxy view state for DiscountChildrenView, so that calls made on it reach every attached
 * view and are not lost while no view is attached. Each override wraps its arguments in a
 * ViewCommand, lets the command queue apply that command's strategy, forwards the call to each
 * attached view, and then lets the queue finish the command. The nested command classes hold the
 * arguments and a tag naming the method, and the strategy compares tags to decide which earlier
 * commands to drop. When a view attaches, the queued commands are replayed to it through each
 * command's apply.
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
 * The queue uses the strategy class passed to each command below. For every method declared in
 * DiscountChildrenView, that class matches the method's annotation there, so a change to one
 * should be made to the other.
 */
class `DiscountChildrenView$$State` : MvpViewState<DiscountChildrenView>(), DiscountChildrenView {
    /**
     * With AddToEndSingleStrategy, beforeApply drops any queued command with the same tag and
     * appends the new one. For example, showProgressBar(true, 1) followed by
     * showProgressBar(false, 1) leaves only the false command, so a view attaching later is told
     * to hide the bar.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command stays in the queue as beforeApply left
        // it and is applied when a view attaches. This is how calls made with no view attached are
        // kept rather than lost.
        if (hasNotView()) return

        // views holds every attached view, so each of them receives the same call with the same
        // arguments.
        for (view in views) {
            view.showProgressBar(show, type)
        }

        // afterApply runs only after the views have been called. For one-execution commands it
        // removes the command so it is not replayed, while AddToEndSingle commands stay queued.
        viewCommands.afterApply(command)
    }

    override fun openProductFragment(product: CatalogProductItemResponse) {
        val command = OpenProductFragmentCommand(product)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openProductFragment(product)
        }

        viewCommands.afterApply(command)
    }

    override fun openFilterActivity() {
        val command = OpenFilterActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openFilterActivity()
        }

        viewCommands.afterApply(command)
    }

    override fun openCatalogSortingActivity() {
        val command = OpenCatalogSortingActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openCatalogSortingActivity()
        }

        viewCommands.afterApply(command)
    }

    override fun clickableFilterView(clickable: Boolean) {
        val command = ClickableFilterViewCommand(clickable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.clickableFilterView(clickable)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Because this uses OneExecutionStateStrategy, an error dialog raised with no view attached
     * waits in the queue. The next view to attach shows it once, and the command is then removed.
     */
    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showErrorDialog()
        }

        viewCommands.afterApply(command)
    }


    override fun showDialogClubProgramActivity() {
        val command = ShowDialogClubProgramActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDialogClubProgramActivity()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The title and link are held in the command until it runs once. Two calls made with no view
     * attached are both queued, because this strategy appends without dropping earlier commands
     * that have the same tag.
     */
    override fun shareIn(title: String, link: String) {
        val command = ShareInCommand(title, link)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.shareIn(title, link)
        }

        viewCommands.afterApply(command)
    }

    override fun showButtonShareIn(isShow: Boolean) {
        val command = ShowButtonShareInCommand(isShow)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showButtonShareIn(isShow)
        }

        viewCommands.afterApply(command)
    }

    override fun updateCatalogInfo(info: CatalogInfoResponse) {
        val command = UpdateCatalogInfoCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateCatalogInfo(info)
        }

        viewCommands.afterApply(command)
    }

    override fun updateCategoryFilter(value: List<FilterValueItemResponse>) {
        val command = UpdateCategoryFilterCommand(value)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateCategoryFilter(value)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The response and the novelty flag travel in one command, so a replay restores them together.
     * A later call replaces both at once.
     */
    override fun updateCatalogProduct(catalogResponse: CatalogResponse, isNoveltySection: Boolean) {
        val command = UpdateCatalogProductCommand(catalogResponse, isNoveltySection)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.updateCatalogProduct(catalogResponse, isNoveltySection)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command carries no arguments but is still kept and replayed. A view that attaches later
     * therefore receives realmDataChanged on attach, even if the change happened well before.
     */
    override fun realmDataChanged() {
        val command = RealmDataChangedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.realmDataChanged()
        }

        viewCommands.afterApply(command)
    }

    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        val command = ShowRvAnnouncementCommand(value, isHidden)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showRvAnnouncement(value, isHidden)
        }

        viewCommands.afterApply(command)
    }

    /**
     * This method and stateProgressBar are kept with AddToEndSingleStrategy. Unlike
     * showErrorDialog, showDialogError is called again, with the last message, on each view that
     * attaches later.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The tag passed first is what the strategy compares. showProgressBar and stateProgressBar
     * have different tags, so their commands sit side by side in the queue, and neither replaces
     * the other.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<DiscountChildrenView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.showProgressBar(show, type)
    }

    inner class OpenProductFragmentCommand(val product: CatalogProductItemResponse) :
        ViewCommand<DiscountChildrenView>(
            "openProductFragment",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.openProductFragment(product)
    }

    inner class OpenFilterActivityCommand : ViewCommand<DiscountChildrenView>(
        "openFilterActivity",
        AddToEndSingleStrategy::class.java
    ) {override fun apply(view: DiscountChildrenView) = view.openFilterActivity()
    }

    inner class OpenCatalogSortingActivityCommand : ViewCommand<DiscountChildrenView>(
        "openCatalogSortingActivity",
        AddToEndSingleStrategy::class.java
    ) {override fun apply(view: DiscountChildrenView) = view.openCatalogSortingActivity()
    }

    inner class ClickableFilterViewCommand(val clickable: Boolean) :
        ViewCommand<DiscountChildrenView>(
            "clickableFilterView",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.clickableFilterView(clickable)
    }

    /**
     * The tag and strategy class go to the ViewCommand constructor. apply only repeats the call on
     * the given view, using the values captured in the command.
     */
    inner class ShowErrorDialogCommand :
        ViewCommand<DiscountChildrenView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: DiscountChildrenView) = view.showErrorDialog()
    }

    inner class ShowDialogClubProgramActivityCommand :
        ViewCommand<DiscountChildrenView>(
            "showDialogClubProgramActivity",
            OneExecutionStateStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.showDialogClubProgramActivity()
    }

    /**
     * The title and link are stored as fields so the queued command can replay the exact values it
     * was created with.
     */
    inner class ShareInCommand(val title: String, val link: String) :
        ViewCommand<DiscountChildrenView>(
            "shareIn",
            OneExecutionStateStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.shareIn(title, link)
    }

    inner class ShowButtonShareInCommand(val isShow: Boolean) :
        ViewCommand<DiscountChildrenView>(
            "showButtonShareIn",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.showButtonShareIn(isShow)
    }

    inner class UpdateCatalogInfoCommand(val info: CatalogInfoResponse) :
        ViewCommand<DiscountChildrenView>(
            "updateCatalogInfo",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.updateCatalogInfo(info)
    }

    inner class UpdateCategoryFilterCommand(val value: List<FilterValueItemResponse>) :
        ViewCommand<DiscountChildrenView>(
            "updateCategoryFilter",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.updateCategoryFilter(value)
    }

    inner class UpdateCatalogProductCommand(val catalogResponse: CatalogResponse, val isNoveltySection: Boolean) :
        ViewCommand<DiscountChildrenView>(
            "updateCatalogProduct",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.updateCatalogProduct(catalogResponse, isNoveltySection)
    }

    inner class RealmDataChangedCommand : ViewCommand<DiscountChildrenView>(
        "realmDataChanged",
        AddToEndSingleStrategy::class.java
    ) {override fun apply(view: DiscountChildrenView) = view.realmDataChanged()
    }

    /**
     * isHidden is stored alongside the announcement, so a replay restores both the content and
     * whether it is hidden.
     */
    inner class ShowRvAnnouncementCommand(val value: AnnouncementResponse, val isHidden: Boolean) :
        ViewCommand<DiscountChildrenView>(
            "showRvAnnouncement",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.showRvAnnouncement(value, isHidden)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<DiscountChildrenView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.showDialogError(message)
    }

    /**
     * stateProgressBar replaces only earlier stateProgressBar commands. A view that attaches later
     * receives the most recent state value.
     */
    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<DiscountChildrenView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {override fun apply(view: DiscountChildrenView) = view.stateProgressBar(state)
    }
}
