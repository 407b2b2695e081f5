/*
 * Turns every AddCityUserAddressView call into a command and forwards it to each attached view, so
 * a view attached later can be updated from the queue. Each override builds its command, lets
 * viewCommands apply the strategy, returns early when no view is attached, calls every view and
 * then runs afterApply. All four commands use AddToEndSingleStrategy, so only the newest call of
 * each kind survives in the queue.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `AddCityUserAddressView$$State` : MvpViewState<AddCityUserAddressView>(), AddCityUserAddressView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show,type)
        // The command is recorded before the view check, so the call is not lost while no view is
        // attached. A later showProgressBar drops the earlier one: (true, 1) followed by (false,
        // 1) leaves only (false, 1) to replay.
        viewCommands.beforeApply(command)

        // With no view the method stops here and afterApply is skipped. The queued command is
        // applied when a view attaches.
        if (hasNotView()) return

        views.forEach { view -> view.showProgressBar(show,type) }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean,val type: Int) :
        ViewCommand<AddCityUserAddressView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCityUserAddressView) {
            view.showProgressBar(show,type)
        }
    }

    override fun showRvDeliveryCity(list: List<Data>, isLastPage:Boolean) {
        // The command keeps the same list reference, and only the newest call survives. After a
        // first page and then a second, a newly attached view receives only the second list with
        // its isLastPage flag.
        val command = ShowRvDeliveryCityCommand(list,  isLastPage)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showRvDeliveryCity(list,  isLastPage) }

        viewCommands.afterApply(command)
    }

    inner class ShowRvDeliveryCityCommand(
        val list: List<Data>,
        val isLastPage:Boolean
    ) :
        ViewCommand<AddCityUserAddressView>("showRvDeliveryCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCityUserAddressView) {
            view.showRvDeliveryCity(list,  isLastPage)
        }
    }



    /**
     * showDialogError and stateProgressBar reach this interface through BaseMvpView, but they are
     * queued the same way.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<AddCityUserAddressView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCityUserAddressView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<AddCityUserAddressView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddCityUserAddressView) {
            view.stateProgressBar(state)
        }
    }
}
