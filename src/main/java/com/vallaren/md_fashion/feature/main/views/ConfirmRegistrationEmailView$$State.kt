/*
 * Stands between a presenter and ConfirmRegistrationEmailView, turning each call into a stored
 * command and forwarding it to every attached view. Each method passes its command through
 * beforeApply, where AddToEndSingleStrategy replaces the earlier command of the same kind. It then
 * calls the live views unless none is attached, and then afterApply. The stored queue is replayed
 * to views that attach later, so progress, navigation and error state are applied again when a
 * view is recreated.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy finds the view state class by this exact name.
class `ConfirmRegistrationEmailView$$State` : MvpViewState<ConfirmRegistrationEmailView>(),
    ConfirmRegistrationEmailView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // Returning here still leaves the command stored by beforeApply, so the progress state is
        // applied when a view attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<ConfirmRegistrationEmailView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ConfirmRegistrationEmailView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * This call carries no arguments, so the stored command only records that navigation was
     * requested. A view attaching after the call is sent to the unauthorized screen again on
     * replay.
     */
    override fun openUserUnauthorizedFragment() {
        val command = OpenUserUnauthorizedFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openUserUnauthorizedFragment()
        }
        viewCommands.afterApply(command)
    }

    inner class OpenUserUnauthorizedFragmentCommand :
        ViewCommand<ConfirmRegistrationEmailView>("openUserUnauthorizedFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ConfirmRegistrationEmailView) {
            view.openUserUnauthorizedFragment()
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
        ViewCommand<ConfirmRegistrationEmailView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ConfirmRegistrationEmailView) {
            view.showDialogError(message)
        }
    }

    /**
     * This call comes from BaseMvpView. A later call with the opposite flag replaces this one in
     * the queue.
     */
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
        ViewCommand<ConfirmRegistrationEmailView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ConfirmRegistrationEmailView) {
            view.stateProgressBar(state)
        }
    }
}
