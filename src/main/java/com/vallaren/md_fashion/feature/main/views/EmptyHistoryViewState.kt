/*
 * Records each EmptyHistoryView call as a command, queues it in viewCommands and passes it to all
 * attached views, so views that attach later receive the queued state through the commands' apply
 * methods. Every override builds its command, queues it, stops if no view is attached, calls each
 * view, then lets the strategy finish.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Implements the whole EmptyHistoryView contract, including the BaseMvpView methods, with one
 * inner command class per method.
 */
class `EmptyHistoryView$$State` : MvpViewState<EmptyHistoryView>(), EmptyHistoryView {

    override fun showRvUserViewedProducts(list: List<ProductWidgetResponse>) {
        val command = ShowRvUserViewedProductsCommand(list)
        // Queued before the view check so the call survives when no view is attached; any earlier
        // command with the same tag is dropped, so only the newest list remains.
        viewCommands.beforeApply(command)

        // With no view attached the method returns here, skipping afterApply, and the queued
        // command waits for the next attach.
        if (hasNotView()) return

        views.forEach {
            it.showRvUserViewedProducts(list)
        }

        // Lets the strategy finish after delivery; AddToEndSingleStrategy keeps the command queued
        // for later views.
        viewCommands.afterApply(command)
    }

    inner class ShowRvUserViewedProductsCommand(val list: List<ProductWidgetResponse>) :
        ViewCommand<EmptyHistoryView>("showRvUserViewedProducts", AddToEndSingleStrategy::class.java) {

        override fun apply(view: EmptyHistoryView) {
            view.showRvUserViewedProducts(list)
        }
    }

    override fun visibleClUserViewedProducts(visible: Boolean) {
        // visibleClUserViewedProducts(true) then visibleClUserViewedProducts(false) leave only the
        // false command, so a reattached view is shown the last visibility.
        val command = VisibleClUserViewedProductsCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.visibleClUserViewedProducts(visible)
        }

        viewCommands.afterApply(command)
    }

    inner class VisibleClUserViewedProductsCommand(val visible: Boolean) :
        ViewCommand<EmptyHistoryView>(
            "visibleClUserViewedProducts",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyHistoryView) {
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
        ViewCommand<EmptyHistoryView>(
            "showRvRecommendationProduct",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyHistoryView) {
            view.showRvRecommendationProduct(list)
        }
    }

    /**
     * Comes from BaseMvpView; only the most recent message is kept for replay.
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
        ViewCommand<EmptyHistoryView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyHistoryView) {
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
        ViewCommand<EmptyHistoryView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyHistoryView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * showProgressBar(true, 1) then showProgressBar(false, 1) leave just the second command
     * queued, because both use the tag showProgressBar.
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

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<EmptyHistoryView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: EmptyHistoryView) {
            view.showProgressBar(show, type)
        }
    }

}
