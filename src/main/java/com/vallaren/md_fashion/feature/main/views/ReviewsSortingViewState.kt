/*
 * Carries only the two BaseMvpView commands, showDialogError and stateProgressBar, through a Moxy
 * view state. Each call is stored with AddToEndSingleStrategy, sent to every attached view, and
 * kept so a view attaching later receives the newest error message and progress flag.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ReviewsSortingView$$State` : MvpViewState<ReviewsSortingView>(), ReviewsSortingView {
    ///////////////////////////////////DEFAULT///////////////////////////////////////

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        // Recording before the hasNotView check keeps a message raised while detached; afterApply
        // is then skipped, and AddToEndSingleStrategy does nothing there anyway.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<ReviewsSortingView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReviewsSortingView) {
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

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<ReviewsSortingView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReviewsSortingView) {
            view.stateProgressBar(state)
        }
    }

}
