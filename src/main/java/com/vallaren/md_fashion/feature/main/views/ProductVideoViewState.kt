/*
 * Queues and forwards the two calls ProductVideoView inherits from BaseMvpView, showDialogError
 * and stateProgressBar. Each call becomes a ViewCommand, is stored through
 * viewCommands.beforeApply and reaches every attached view directly. The stored command is
 * replayed to views that attach later.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ProductVideoView$$State` : MvpViewState<ProductVideoView>(), ProductVideoView {

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<ProductVideoView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductVideoView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<ProductVideoView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductVideoView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        // With no view attached, the method returns after queuing, so afterApply is skipped and
        // the newest state waits for the next attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
}
