/*
 * Forwards DeliveryInfoView calls from a presenter to every attached view and stores each one as a
 * command for replay. beforeApply runs first, so AddToEndSingleStrategy keeps only the newest
 * command of each kind. The live calls and afterApply follow only while a view is attached.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy finds the view state class by this exact name.
class `DeliveryInfoView$$State` : MvpViewState<DeliveryInfoView>(), DeliveryInfoView {

    override fun showInfoRv(array: ArrayList<String>) {
        val command = ShowInfoRvCommand(array)
        viewCommands.beforeApply(command)
        // Without a view the lines are stored but not shown, and the next attached view gets them
        // from the queue.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showInfoRv(array)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the list passed in, so replay hands a new view the same ArrayList instance, and
     * changes made to it after the call show up on replay.
     */
    inner class ShowInfoRvCommand(val array: ArrayList<String>) :
        ViewCommand<DeliveryInfoView>("showInfoRv", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeliveryInfoView) {
            view.showInfoRv(array)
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

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<DeliveryInfoView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeliveryInfoView) {
            view.showDialogError(message)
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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<DeliveryInfoView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: DeliveryInfoView) {
            view.stateProgressBar(state)
        }
    }
}
