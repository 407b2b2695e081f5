/*
 * Records each call a presenter makes on GiftsView as a command object and forwards it to the
 * attached views. Each override builds its command and passes it to viewCommands.beforeApply, so
 * the command's strategy can place it in the queue. Then, only if a view is attached, it invokes
 * the same method on every view and calls afterApply. The inner command classes hold the arguments
 * and repeat the call through apply when Moxy replays the queue to a view that attaches. Commands
 * using AddToEndSingleStrategy stay queued as the latest state, while OneExecutionStateStrategy
 * commands leave the queue once they have been delivered.
 */
package com.vallaren.md_fashion.feature.main.views.catalog

import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.gifts.GiftsResponse

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates the view state by the "<View>$$State" class name.
class `GiftsView$$State`: MvpViewState<GiftsView>(), GiftsView {
    /**
     * All overrides below follow this pattern. Example: showProgressBar(true, 1) followed by
     * showProgressBar(false, 1) while no view is attached leaves only the second command queued,
     * so a view attaching afterwards sees the bar hidden.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // beforeApply must run before the attached check, because it records the command even when
        // no view is present. That recording is how views that attach later receive it.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-time command is not removed and waits in the
        // queue until a view attaches and it is replayed.
        if (hasNotView()) return

        // views holds the currently attached views, and each one receives the call directly rather
        // than through a replay of the queue.
        for (view in views) view.showProgressBar(show, type)

        // afterApply lets the strategy clean up: OneExecutionStateStrategy drops the command now
        // that it has been delivered, while AddToEndSingleStrategy keeps it for later replays.
        viewCommands.afterApply(command)
    }

    override fun showInfo(info: GiftsResponse) {
        val command = ShowInfoCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showInfo(info)

        viewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the command stays queued and opens the product once when a view
     * attaches, after which it is removed.
     */
    override fun openProductFragment(product: CatalogProductItemResponse) {
        val command = OpenProductFragmentCommand(product)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.openProductFragment(product)

        viewCommands.afterApply(command)
    }

    override fun openFilterActivity() {
        // A new object is made on each call; it is applied once and then leaves the queue.
        val command = OpenFilterActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.openFilterActivity()

        viewCommands.afterApply(command)
    }

    override fun openCatalogSortingActivity() {
        val command = OpenCatalogSortingActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.openCatalogSortingActivity()

        viewCommands.afterApply(command)
    }

    override fun clickableFilterView(clickable: Boolean) {
        val command = ClickableFilterViewCommand(clickable)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.clickableFilterView(clickable)

        viewCommands.afterApply(command)
    }

    /**
     * Carries no data, so each call queues a fresh one-time command and two calls made while
     * detached show the dialog twice on attach.
     */
    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showErrorDialog()

        viewCommands.afterApply(command)
    }

    /**
     * Both strings are passed through unchanged, and the share runs once per call without being
     * replayed to views attached after delivery.
     */
    override fun shareIn(title: String, link: String) {
        val command = ShareInCommand(title, link)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.shareIn(title, link)

        viewCommands.afterApply(command)
    }

    override fun showButtonShareIn(isShow: Boolean) {
        val command = ShowButtonShareInCommand(isShow)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showButtonShareIn(isShow)

        viewCommands.afterApply(command)
    }

    override fun openCatalog(link: String) {
        val command = OpenCatalogCommand(link)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.openCatalog(link)

        viewCommands.afterApply(command)
    }

    override fun openDiscounts(link: String) {
        val command = OpenDiscountsCommand(link)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.openDiscounts(link)

        viewCommands.afterApply(command)
    }

    override fun updateCatalogInfo(info: CatalogInfoResponse) {
        val command = UpdateCatalogInfoCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.updateCatalogInfo(info)

        viewCommands.afterApply(command)
    }

    /**
     * Both arguments travel in one command, so a replay restores the products together with their
     * matching section flag, and a later call replaces both.
     */
    override fun updateCatalogProduct(catalogResponse: CatalogResponse, isNoveltySection: Boolean) {
        val command = UpdateCatalogProductCommand(catalogResponse, isNoveltySection)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.updateCatalogProduct(catalogResponse, isNoveltySection)

        viewCommands.afterApply(command)
    }

    /**
     * Carries no data, and repeated calls collapse into a single queued command, so a re-attached
     * view is told only once that the data changed.
     */
    override fun realmDataChanged() {
        val command = RealmDataChangedCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.realmDataChanged()

        viewCommands.afterApply(command)
    }

    /**
     * This method is not declared in GiftsView itself, so it is inherited from a supertype. Its
     * command is kept as state, so the latest message is replayed to each view that attaches.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.showDialogError(message)

        viewCommands.afterApply(command)
    }

    /**
     * Also inherited from a supertype of GiftsView, and only the newest state value stays queued
     * for replay.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) view.stateProgressBar(state)

        viewCommands.afterApply(command)
    }



    /**
     * The string given to ViewCommand names the command, and the strategy class decides how it is
     * queued. type arrives already resolved, so a replay repeats the exact value, for example 1
     * when the caller omitted it.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int):
        ViewCommand<GiftsView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowInfoCommand(val info: GiftsResponse):
        ViewCommand<GiftsView>("showInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.showInfo(info)
        }
    }

    /**
     * Queued until applied once, then removed in afterApply, so navigation to the product is not
     * repeated when the view is recreated.
     */
    inner class OpenProductFragmentCommand(val product: CatalogProductItemResponse):
        ViewCommand<GiftsView>("openProductFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.openProductFragment(product)
        }
    }

    inner class OpenFilterActivityCommand():
        ViewCommand<GiftsView>("openFilterActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.openFilterActivity()
        }
    }

    inner class OpenCatalogSortingActivityCommand():
        ViewCommand<GiftsView>("openCatalogSortingActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.openCatalogSortingActivity()
        }
    }

    inner class ClickableFilterViewCommand(val clickable: Boolean):
        ViewCommand<GiftsView>("clickableFilterView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.clickableFilterView(clickable)
        }
    }

    inner class ShowErrorDialogCommand():
        ViewCommand<GiftsView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.showErrorDialog()
        }
    }

    inner class ShareInCommand(val title: String, val link: String):
        ViewCommand<GiftsView>("shareIn", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.shareIn(title, link)
        }
    }

    inner class ShowButtonShareInCommand(val isShow: Boolean):
        ViewCommand<GiftsView>("showButtonShareIn", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.showButtonShareIn(isShow)
        }
    }

    inner class OpenCatalogCommand(val link: String):
        ViewCommand<GiftsView>("openCatalog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.openCatalog(link)
        }
    }

    inner class OpenDiscountsCommand(val link: String):
        ViewCommand<GiftsView>("openDiscounts", OneExecutionStateStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.openDiscounts(link)
        }
    }

    /**
     * Keeps the latest catalog info, so a returning view redraws it without the presenter
     * resending it.
     */
    inner class UpdateCatalogInfoCommand(val info: CatalogInfoResponse):
        ViewCommand<GiftsView>("updateCatalogInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.updateCatalogInfo(info)
        }
    }

    /**
     * Holding both values lets AddToEndSingleStrategy replace the pair as a unit, so the flag
     * never belongs to an older response.
     */
    inner class UpdateCatalogProductCommand(val catalogResponse: CatalogResponse, val isNoveltySection: Boolean):
        ViewCommand<GiftsView>("updateCatalogProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.updateCatalogProduct(catalogResponse, isNoveltySection)
        }
    }

    /**
     * Has no fields, and apply simply repeats the notification on the view it is given.
     */
    inner class RealmDataChangedCommand():
        ViewCommand<GiftsView>("realmDataChanged", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.realmDataChanged()
        }
    }

    /**
     * Unlike ShowErrorDialogCommand, this uses AddToEndSingleStrategy, so the stored message is
     * shown again on each replay until a newer call replaces it.
     */
    inner class ShowDialogErrorCommand(val message: String):
        ViewCommand<GiftsView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.showDialogError(message)
        }
    }

    /**
     * apply replays the stored flag, so a re-attached view matches the newest stateProgressBar
     * call.
     */
    inner class StateProgressBarCommand(val state: Boolean):
        ViewCommand<GiftsView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: GiftsView) {
            view.stateProgressBar(state)
        }
    }

}
