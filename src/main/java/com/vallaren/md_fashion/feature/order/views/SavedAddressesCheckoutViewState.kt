/*
 * Records and forwards view commands for the saved-address checkout screen. Each override wraps
 * its arguments in a matching command and lets the command queue apply its strategy. If views are
 * attached, it then calls each attached view and notifies the queue again. With no view attached,
 * the command stays queued, and a view attached later gets it through apply.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SavedAddressesCheckoutView$$State` : MvpViewState<SavedAddressesCheckoutView>(), SavedAddressesCheckoutView {
    /**
     * Because of AddToEndSingleStrategy, queuing a new progress command drops any earlier one of
     * the same kind. A reattached view therefore sees only the latest show and type values.
     */
    inner class ShowProgressBarCommand internal constructor(val show: Boolean, val type: Int) : ViewCommand<SavedAddressesCheckoutView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SavedAddressesCheckoutView) { view.showProgressBar(show, type) } }
    inner class ShowRvSavedAddressesCommand internal constructor(val list: List<UserAddressResponse>) : ViewCommand<SavedAddressesCheckoutView>("showRvSavedAddresses", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SavedAddressesCheckoutView) { view.showRvSavedAddresses(list) } }
    inner class ShowButtonSelectAddressCommand internal constructor() : ViewCommand<SavedAddressesCheckoutView>("showButtonSelectAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SavedAddressesCheckoutView) { view.showButtonSelectAddress() } }

    /**
     * SavedAddressesCheckoutView does not declare showDialogError or stateProgressBar itself, so
     * both come from BaseMvpView. They are queued and forwarded the same way as the screen's own
     * commands.
     */
    inner class ShowDialogErrorCommand internal constructor(val message: String) : ViewCommand<SavedAddressesCheckoutView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SavedAddressesCheckoutView) { view.showDialogError(message) }
    }

    inner class StateProgressBarCommand internal constructor(val state: Boolean) : ViewCommand<SavedAddressesCheckoutView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SavedAddressesCheckoutView) { view.stateProgressBar(state) }
    }

    /**
     * beforeApply must run before the hasNotView check, so the command is still queued for replay
     * when the method returns early. afterApply runs only once the live views have been called.
     */
    override fun showProgressBar(show: Boolean, type: Int) { val cmd = ShowProgressBarCommand(show, type); viewCommands.beforeApply(cmd); if (hasNotView()) return
        for (v in views) { v.showProgressBar(show, type) }; viewCommands.afterApply(cmd) }
    override fun showRvSavedAddresses(list: List<UserAddressResponse>) { val cmd = ShowRvSavedAddressesCommand(list); viewCommands.beforeApply(cmd); if (hasNotView()) return
        for (v in views) { v.showRvSavedAddresses(list) }; viewCommands.afterApply(cmd) }
    override fun showButtonSelectAddress() { val cmd = ShowButtonSelectAddressCommand(); viewCommands.beforeApply(cmd); if (hasNotView()) return
        for (v in views) { v.showButtonSelectAddress() }; viewCommands.afterApply(cmd) }

    override fun showDialogError(message: String) { val cmd = ShowDialogErrorCommand(message); viewCommands.beforeApply(cmd); if (hasNotView()) return
        for (v in views) { v.showDialogError(message) }; viewCommands.afterApply(cmd) }

    override fun stateProgressBar(state: Boolean) { val cmd = StateProgressBarCommand(state); viewCommands.beforeApply(cmd); if (hasNotView()) return
        for (v in views) { v.stateProgressBar(state) }; viewCommands.afterApply(cmd) }
}
