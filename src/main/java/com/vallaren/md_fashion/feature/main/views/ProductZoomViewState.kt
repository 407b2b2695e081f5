/*
 * Stores each ProductZoomView call as a ViewCommand and passes it on to the attached views, so a
 * view that attaches later is brought up to date by replay. Every method follows the same order:
 * build the command, queue it with viewCommands.beforeApply, and return early when no view is
 * attached. Otherwise it calls each view and then viewCommands.afterApply. Under
 * AddToEndSingleStrategy a new showSlider, showDialogError or stateProgressBar replaces the
 * earlier one of its kind.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ProductZoomView$$State` : MvpViewState<ProductZoomView>(), ProductZoomView {

    inner class ShowSliderCommand(
        val list: MutableList<String>
    ) : ViewCommand<ProductZoomView>("showSlider", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductZoomView) {
            view.showSlider(list)
        }
    }

    override fun showSlider(list: MutableList<String>) {
        // The command keeps the caller's MutableList itself, so edits made to it after this call
        // change what a later replay passes to showSlider.
        val command = ShowSliderCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showSlider(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<ProductZoomView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductZoomView) {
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
    ) : ViewCommand<ProductZoomView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: ProductZoomView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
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
