/*
 * Every public method builds its command, lets viewCommands.beforeApply apply that command's
 * strategy to the inherited queue, returns if no view is attached, and otherwise calls each
 * attached view and then afterApply. Seven of the eight command classes replace their own earlier
 * instance; the basket navigation command is appended and stays queued only until a view has run
 * it. The apply methods run when the queue is replayed to a view that attaches, while live calls
 * go to the views directly.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Records every EmptyBasketView call, including showDialogError and stateProgressBar from
 * BaseMvpView, so that a view attaching later is brought to the same state. Each method keeps only
 * its newest call, except openBasketFragment, which runs once.
 */
class `EmptyBasketView$$State` : MvpViewState<EmptyBasketView>(), EmptyBasketView {

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int,
    ) :
        ViewCommand<EmptyBasketView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EmptyBasketView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * The interface gives type a default of 1; an override cannot restate a default but inherits
     * it, so showProgressBar(true) still passes type 1 into the command.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing precedes the view check, so a call made while no view is attached waits in the
        // queue for the next attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showProgressBar(show, type) }

        viewCommands.afterApply(command)
    }

    inner class ShowRvRecommendationProductCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<EmptyBasketView>(
            "showRvRecommendationProduct",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EmptyBasketView) {
            view.showRvRecommendationProduct(list)
        }
    }

    /**
     * Recommendations and viewed products use separate command classes, so setting one list never
     * removes the other from the queue.
     */
    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        val command = ShowRvRecommendationProductCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRvRecommendationProduct(list) }

        viewCommands.afterApply(command)
    }

    inner class ShowRvUserViewedProductsCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<EmptyBasketView>(
            "showRvUserViewedProducts",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EmptyBasketView) {
            view.showRvUserViewedProducts(list)
        }
    }

    override fun showRvUserViewedProducts(list: List<ProductWidgetResponse>) {
        val command = ShowRvUserViewedProductsCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRvUserViewedProducts(list) }

        viewCommands.afterApply(command)
    }

    inner class VisibleClUserViewedProductsCommand(val visible: Boolean) :
        ViewCommand<EmptyBasketView>(
            "visibleClUserViewedProducts",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EmptyBasketView) {
            view.visibleClUserViewedProducts(visible)
        }
    }

    /**
     * Only the newest visibility is kept: showing and then hiding leaves just visible = false to
     * replay on attach.
     */
    override fun visibleClUserViewedProducts(visible: Boolean) {
        val command = VisibleClUserViewedProductsCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.visibleClUserViewedProducts(visible) }

        viewCommands.afterApply(command)
    }

    inner class ShowButtonGoFavoriteCommand : ViewCommand<EmptyBasketView>(
        "showButtonGoFavorite",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: EmptyBasketView) {
            view.showButtonGoFavorite()
        }
    }

    /**
     * With no arguments, repeated calls collapse into one queued command.
     */
    override fun showButtonGoFavorite() {
        val command = ShowButtonGoFavoriteCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showButtonGoFavorite() }

        viewCommands.afterApply(command)
    }

    inner class OpenBasketFragmentCommand : ViewCommand<EmptyBasketView>(
        "openBasketFragment",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: EmptyBasketView) {
            view.openBasketFragment()
        }
    }

    /**
     * Unlike the rest, this runs once and is not kept for replay, so a view that attaches later
     * does not receive openBasketFragment again.
     */
    override fun openBasketFragment() {
        val command = OpenBasketFragmentCommand()
        // This strategy appends without removing an earlier command, so two calls made while no
        // view is attached both open the basket on the next attach.
        viewCommands.beforeApply(command)

        // Returning before afterApply keeps the command queued, so the next view to attach still
        // performs the navigation.
        if (hasNotView()) {
            return
        }

        views.forEach { it.openBasketFragment() }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<EmptyBasketView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: EmptyBasketView) {
            view.showDialogError(message)
        }
    }

    /**
     * Only the newest error message is kept; a view attaching after two errors sees just the
     * second.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<EmptyBasketView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: EmptyBasketView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        // stateProgressBar is queued under its own command class, so it does not replace a
        // showProgressBar command, and both are restored on attach.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }
}
