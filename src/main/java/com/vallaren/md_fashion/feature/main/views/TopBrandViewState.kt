/*
 * Sits between a presenter and every attached TopBrandView, turning each call into a command
 * object that Moxy's queue records before it is delivered. Every override follows the same order.
 * It builds the command and passes it to viewCommands.beforeApply, where the AddToEndSingle
 * strategy drops any older command of the same class and appends this one. It then returns if no
 * view is attached; otherwise it calls each view and then afterApply. Because the queue is written
 * first, a call made while the screen is detached is not lost.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.TopBrandResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `TopBrandView$$State` : MvpViewState<TopBrandView>(), TopBrandView {

    /**
     * Example: showProgressBar(true, 1) then showProgressBar(false, 1) with no view attached
     * leaves only the second command queued, so a view that attaches later sees the bar hidden.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        // Returning here also skips afterApply, which changes nothing for AddToEndSingle because
        // its afterApply leaves the queue as it is.
        if (hasNotView()) return

        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments so apply can repeat the exact call on a view that attaches after the
     * original call.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int,
        ) : ViewCommand<TopBrandView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TopBrandView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showRvTopBrand(list: List<TopBrandResponse>) {
        val command = ShowRvTopBrandCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showRvTopBrand(list) }
        viewCommands.afterApply(command)
    }

    inner class ShowRvTopBrandCommand(
        val list: List<TopBrandResponse>,
        ) : ViewCommand<TopBrandView>("showRvTopBrand", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TopBrandView) {
            view.showRvTopBrand(list)
        }
    }

    /**
     * The URL command also stays queued after delivery, so it is applied again to any view that
     * attaches later.
     */
    override fun openCatalogListOfProductView(url: String) {
        val command = OpenCatalogListOfProductViewCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.openCatalogListOfProductView(url) }
        viewCommands.afterApply(command)
    }

    inner class OpenCatalogListOfProductViewCommand(
        val url: String,
        ) : ViewCommand<TopBrandView>("openCatalogListOfProductView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TopBrandView) {
            view.openCatalogListOfProductView(url)
        }
    }

    override fun showButton(show: Boolean) {
        val command = ShowButtonCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showButton(show) }
        viewCommands.afterApply(command)
    }

    inner class ShowButtonCommand(
        val show: Boolean,
        ) : ViewCommand<TopBrandView>("showButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TopBrandView) {
            view.showButton(show)
        }
    }

    /**
     * showDialogError and stateProgressBar come from BaseMvpView and go through the same
     * queue-then-deliver path.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String,
        ) : ViewCommand<TopBrandView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TopBrandView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(
        val state: Boolean,
        ) : ViewCommand<TopBrandView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TopBrandView) {
            view.stateProgressBar(state)
        }
    }
}
