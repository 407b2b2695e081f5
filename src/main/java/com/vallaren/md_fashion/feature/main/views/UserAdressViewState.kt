/*
 * Sits between the presenter and every attached UserAdressView, recording each call as a
 * ViewCommand before passing it on. Each override builds the command with its arguments and gives
 * it to viewCommands.beforeApply, where the AddToEndSingle strategy replaces any earlier command
 * of the same class. It returns if hasNotView finds nothing attached; otherwise it calls each view
 * and then afterApply. Moxy replays the queued commands when a view attaches, so a call made while
 * the screen is detached still reaches it.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `UserAdressView$$State` : MvpViewState<UserAdressView>(), UserAdressView {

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
        ) : ViewCommand<UserAdressView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * Example: two list updates, first with 3 addresses and then with 5, made while detached leave
     * only the 5-item command queued.
     */
    override fun showRvUserAddress(list: List<UserAddressResponse>) {
        val command = ShowRvUserAddressCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showRvUserAddress(list) }
        viewCommands.afterApply(command)
    }

    inner class ShowRvUserAddressCommand(
        val list: List<UserAddressResponse>,
        ) : ViewCommand<UserAdressView>("showRvUserAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressView) {
            view.showRvUserAddress(list)
        }
    }

    /**
     * All four arguments go into the command, so a replay shows the dialog for the same city,
     * delivery method, address and pos.
     */
    override fun deleteAddressDialog(
        city: String,
        deliveryMethod: String,
        deliveryAddress: String,
        pos: Int
    ) {
        // A second delete request replaces a queued one instead of stacking, so at most one
        // deletion dialog command is recorded at a time.
        val command = DeleteAddressDialogCommand(city, deliveryMethod, deliveryAddress, pos)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.deleteAddressDialog(city, deliveryMethod, deliveryAddress, pos) }
        viewCommands.afterApply(command)
    }

    inner class DeleteAddressDialogCommand(
        val city: String,
        val deliveryMethod: String,
        val deliveryAddress: String,
        val pos: Int,
        ) : ViewCommand<UserAdressView>("deleteAddressDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressView) {
            view.deleteAddressDialog(city, deliveryMethod, deliveryAddress, pos)
        }
    }

    /**
     * This command has no arguments and also stays queued after delivery, so the edit screen is
     * requested again for a view that attaches later.
     */
    override fun openEditUserAddressActivity() {
        val command = OpenEditUserAddressActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.openEditUserAddressActivity() }
        viewCommands.afterApply(command)
    }

    inner class OpenEditUserAddressActivityCommand :
        ViewCommand<UserAdressView>("openEditUserAddressActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressView) {
            view.openEditUserAddressActivity()
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String,
        ) : ViewCommand<UserAdressView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressView) {
            view.showDialogError(message)
        }
    }

    /**
     * stateProgressBar, like showDialogError, is declared on BaseMvpView and goes through the same
     * queue-then-deliver path.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(
        val state: Boolean,
        ) : ViewCommand<UserAdressView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserAdressView) {
            view.stateProgressBar(state)
        }
    }
}
