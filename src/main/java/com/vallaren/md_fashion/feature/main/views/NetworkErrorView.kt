/*
 * Gives a view that needs only BaseMvpView's calls its own MvpViewState, which records each call
 * as a command and forwards it to attached views in the same way as the other view states.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Declares no methods of its own. NetworkErrorView$$State covers only the two calls inherited
 * from BaseMvpView.
 */
interface NetworkErrorView : BaseMvpView {
}

class `NetworkErrorView$$State` : MvpViewState<NetworkErrorView>(),
    NetworkErrorView {

    /**
     * Queued with AddToEndSingleStrategy before the view check, so the last message reaches a view
     * that attaches later.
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

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<NetworkErrorView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: NetworkErrorView) = view.showDialogError(message)
    }

    /**
     * A separate command from the error dialog, so a progress state and an error message can both
     * wait in the queue.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<NetworkErrorView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: NetworkErrorView) = view.stateProgressBar(state)
    }
}
