/*
 * Records each HintView call as a command in the viewCommands queue and forwards it to every
 * attached view, so a view that attaches later gets the retained commands replayed. Every method
 * follows one sequence: build a command holding the arguments, hand it to beforeApply so the queue
 * is updated even when nothing is attached, stop if no view is attached, call each attached view
 * directly, then call afterApply. All five commands use AddToEndSingleStrategy, so the queue keeps
 * at most one command per command class, the newest, placed at the end.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `HintView$$State` : MvpViewState<HintView>(), HintView {
    override fun openHintSuccessFragment(count: Int) {
        // Calling openHintSuccessFragment(3) and then openHintSuccessFragment(5) while no view is
        // attached leaves only the count-5 command queued, and that is what a later view receives.
        val command = OpenHintSuccessFragmentCommand(count)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openHintSuccessFragment(count) }
        viewCommands.afterApply(command)
    }

    inner class OpenHintSuccessFragmentCommand(val count: Int)
        : ViewCommand<HintView>("openHintSuccessFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HintView) {
            view.openHintSuccessFragment(count)
        }
    }

    /**
     * A call that omits type gets 1, the default declared in HintView, because a Kotlin override
     * inherits the default values of the function it overrides.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int)
        : ViewCommand<HintView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HintView) {
            view.showProgressBar(show, type)
        }
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.errorInfo(type, error) }
        viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand(val type: String, val error: String)
        : ViewCommand<HintView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HintView) {
            view.errorInfo(type, error)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<HintView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HintView) {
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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<HintView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: HintView) {
            view.stateProgressBar(state)
        }
    }
}
