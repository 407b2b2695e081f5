/*
 * Records HintSuccessView calls as Moxy commands and forwards them to attached views. Each call is
 * queued with beforeApply, stops if no view is attached, is called on each attached view, and is
 * then passed to afterApply. All three commands use AddToEndSingleStrategy, so each command class
 * keeps only its latest call for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy locates the view state by the "<View>$$State" class name.
class `HintSuccessView$$State` : MvpViewState<HintSuccessView>(), HintSuccessView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queued before the view check, so the last progress state still reaches a view that
        // attaches later.
        viewCommands.beforeApply(command)
        // With no view attached the call stops here, but the queued command remains for replay.
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    /**
     * showDialogError and stateProgressBar are inherited from BaseMvpView, and each is kept as its
     * own latest call.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<HintSuccessView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HintSuccessView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<HintSuccessView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HintSuccessView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<HintSuccessView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HintSuccessView) {
            view.stateProgressBar(state)
        }
    }
}
