/*
 * Records each UserAdressEmptyView call as a command in Moxy's queue and forwards it to the
 * attached views. A screen that is recreated or attached late therefore receives the latest call
 * of every method. Each override queues first through beforeApply, stops if hasNotView reports no
 * view, and otherwise calls every view before afterApply.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `UserAdressEmptyView$$State` : MvpViewState<UserAdressEmptyView>(), UserAdressEmptyView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int,
        ) : ViewCommand<UserAdressEmptyView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressEmptyView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * The command has no arguments, yet AddToEndSingle still replaces an earlier queued
     * OpenUserAddressFragmentCommand, because it matches by command class: two calls while
     * detached leave one entry.
     */
    override fun openUserAddressFragment() {
        val command = OpenUserAddressFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.openUserAddressFragment() }
        viewCommands.afterApply(command)
    }

    /**
     * Replacement is decided by class identity, not the tag string, so each method keeps its own
     * inner command class.
     */
    inner class OpenUserAddressFragmentCommand :
        ViewCommand<UserAdressEmptyView>("openUserAddressFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressEmptyView) {
            view.openUserAddressFragment()
        }
    }

    /**
     * Serves the error dialog declared on BaseMvpView; the latest message is the one a view that
     * attaches later shows.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String,
        ) : ViewCommand<UserAdressEmptyView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressEmptyView) {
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

    inner class StateProgressBarCommand(
        val state: Boolean,
        ) : ViewCommand<UserAdressEmptyView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressEmptyView) {
            view.stateProgressBar(state)
        }
    }
}
