/*
 * Turns each call on an EmptyFavoritesView into a command object, queues it in viewCommands and
 * forwards it to every attached view, so a view that attaches later can be brought up to date by
 * replaying the queue. Each override follows the same order: build the command, let its strategy
 * queue it, return early when no view is attached, otherwise call each view, then let the strategy
 * finish with the command.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Must cover every method of EmptyFavoritesView, including those inherited from BaseMvpView, and
 * each one pairs with an inner command class that repeats the same call in apply.
 */
class `EmptyFavoritesView$$State` : MvpViewState<EmptyFavoritesView>(), EmptyFavoritesView {

    override fun showRvUserViewedProducts(list: List<ProductWidgetResponse>) {
        val command = ShowRvUserViewedProductsCommand(list)
        // Queued before the view check so the command is stored even with no view attached;
        // AddToEndSingleStrategy first removes any earlier command tagged
        // showRvUserViewedProducts, so only the newest list is replayed.
        viewCommands.beforeApply(command)

        // With no view attached nothing is delivered and afterApply is skipped, so the command
        // stays queued until a view attaches.
        if (hasNotView()) return

        views.forEach {
            it.showRvUserViewedProducts(list)
        }

        // Runs only after every attached view has handled the call; under AddToEndSingleStrategy
        // the command stays queued for views that attach later.
        viewCommands.afterApply(command)
    }

    /**
     * The tag decides which earlier command gets replaced, so only calls carrying this same tag
     * replace one another.
     */
    inner class ShowRvUserViewedProductsCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<EmptyFavoritesView>("showRvUserViewedProducts", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EmptyFavoritesView) {
            view.showRvUserViewedProducts(list)
        }
    }

    override fun visibleClUserViewedProducts(visible: Boolean) {
        val command = VisibleClUserViewedProductsCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.visibleClUserViewedProducts(visible)
        }

        viewCommands.afterApply(command)
    }

    inner class VisibleClUserViewedProductsCommand(val visible: Boolean) :
        ViewCommand<EmptyFavoritesView>(
            "visibleClUserViewedProducts",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyFavoritesView) {
            view.visibleClUserViewedProducts(visible)
        }
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvRecommendationProductCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showRvRecommendationProduct(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvRecommendationProductCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<EmptyFavoritesView>(
            "showRvRecommendationProduct",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyFavoritesView) {
            view.showRvRecommendationProduct(list)
        }
    }


    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        // Both arguments live in one command, so showRvAnnouncement(a, false) followed by
        // showRvAnnouncement(b, true) leaves only (b, true) to replay.
        val command = ShowRvAnnouncementCommand(value, isHidden)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showRvAnnouncement(value, isHidden)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvAnnouncementCommand(
        val value: AnnouncementResponse,
        val isHidden: Boolean
    ) :
        ViewCommand<EmptyFavoritesView>(
            "showRvAnnouncement",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyFavoritesView) {
            view.showRvAnnouncement(value, isHidden)
        }
    }

    /**
     * If no view is attached the command waits in the queue and runs at the next attach;
     * afterApply then removes it, so navigation is not repeated on later attaches.
     */
    override fun openFavoriteApiFragment() {
        val command = OpenFavoriteApiFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.openFavoriteApiFragment()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The strategy class passed here, not the interface annotation, is what viewCommands uses to
     * queue and remove this command.
     */
    inner class OpenFavoriteApiFragmentCommand :
        ViewCommand<EmptyFavoritesView>(
            "openFavoriteApiFragment",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: EmptyFavoritesView) {
            view.openFavoriteApiFragment()
        }
    }

    /**
     * Inherited from BaseMvpView and kept with AddToEndSingleStrategy, so only the latest error
     * message is replayed to a newly attached view.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<EmptyFavoritesView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyFavoritesView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<EmptyFavoritesView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyFavoritesView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * No default appears here because a Kotlin override takes the interface default of 1 for type.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    /**
     * showProgressBar(true, 1) then showProgressBar(false, 2) leave only
     * ShowProgressBarCommand(false, 2) queued, since both share the tag showProgressBar;
     * stateProgressBar has its own tag and is kept apart.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<EmptyFavoritesView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyFavoritesView) {
            view.showProgressBar(show, type)
        }
    }

}
