/*
 * Stands between a presenter and RulesReviewsView views as a Moxy view state. Each method packs
 * its arguments into a command, records it with AddToEndSingleStrategy, forwards the call to every
 * attached view and then finishes the strategy step. A view that attaches later receives the
 * newest showProgressBar, showRules, showDialogError and stateProgressBar commands by replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.reviews.RulesReviewsResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RulesReviewsView$$State` : MvpViewState<RulesReviewsView>(), RulesReviewsView {

    /**
     * No default appears here because an override inherits the interface's, so
     * showProgressBar(true) on this object passes type 1.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<RulesReviewsView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RulesReviewsView) {
            view.showProgressBar(show, type)
        }
    }


    override fun showRules(rules: RulesReviewsResponse) {
        // The newest rules response replaces any earlier ShowRulesCommand, so a reattached view
        // gets only the last rules loaded.
        val command = ShowRulesCommand(rules)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRules(rules) }
        viewCommands.afterApply(command)
    }

    inner class ShowRulesCommand(val rules: RulesReviewsResponse) : ViewCommand<RulesReviewsView>(
        "showRules",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * Replay path: the view state calls apply for each queued command when a view attaches.
         */
        override fun apply(view: RulesReviewsView) {
            view.showRules(rules)
        }
    }


    ///////////////////////////////////DEFAULT///////////////////////////////////////

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<RulesReviewsView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: RulesReviewsView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        // Example: with no view attached, stateProgressBar(true) is queued and the method returns
        // before afterApply.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<RulesReviewsView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: RulesReviewsView) {
            view.stateProgressBar(state)
        }
    }
}
