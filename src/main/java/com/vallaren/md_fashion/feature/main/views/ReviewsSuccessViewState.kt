/*
 * Routes BaseMvpView's showDialogError and stateProgressBar through a Moxy view state for
 * ReviewsSuccessView. Each call becomes a command that AddToEndSingleStrategy keeps as the single
 * newest entry of its class. It is forwarded to all attached views and replayed to any view that
 * attaches afterwards.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ReviewsSuccessView$$State` : MvpViewState<ReviewsSuccessView>(), ReviewsSuccessView {
    ///////////////////////////////////DEFAULT///////////////////////////////////////

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<ReviewsSuccessView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReviewsSuccessView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        // Example: stateProgressBar(true) then stateProgressBar(false) with no view attached
        // leaves only the false command, so an attaching view never sees the bar turned on.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<ReviewsSuccessView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReviewsSuccessView) {
            view.stateProgressBar(state)
        }
    }

}
