/*
 * Turns each AddUserAddressView call into a command object that viewCommands can hold and later
 * apply to a view. Every override runs the same sequence: it builds the command and calls
 * beforeApply so the strategy updates the queue. It then returns early when no view is attached,
 * or else calls each attached view and finally afterApply. Eight of the nine commands use
 * AddToEndSingleStrategy. AddAddressErrorDialogCommand uses OneExecutionStateStrategy, whose
 * removal of the command happens in afterApply.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Queues each call in viewCommands and forwards it to every attached view. A view attached later
 * receives the latest command for each tag, except addAddressErrorDialog once it has run.
 */
class `AddUserAddressView$$State` : MvpViewState<AddUserAddressView>(), AddUserAddressView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show,type)
        // The command is queued before the view check, and a later showProgressBar replaces this
        // one. For example, (true, 2) followed by (false, 2) leaves only (false, 2).
        viewCommands.beforeApply(command)

        // Without a view, afterApply never runs here, which leaves the command in the queue for
        // the next attach.
        if (hasNotView()) return

        views.forEach { view -> view.showProgressBar(show,type) }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean,val type: Int) :
        ViewCommand<AddUserAddressView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.showProgressBar(show,type)
        }
    }

    override fun showDeliveryCity(city: String) {
        // Only the most recent city is kept, so a reattached view is shown the last city passed
        // in.
        val command = ShowDeliveryCityCommand(city)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showDeliveryCity(city) }

        viewCommands.afterApply(command)
    }

    inner class ShowDeliveryCityCommand(val city: String) :
        ViewCommand<AddUserAddressView>("showDeliveryCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.showDeliveryCity(city)
        }
    }

    override fun showRvDeliveryMethod(list: MutableList<DataX>,idSaveDeliveryMethod: String) {
        // The command holds the caller's MutableList itself, so changes made to that list after
        // this call appear when the command is replayed. The saved id travels in the same command.
        val command = ShowRvDeliveryMethodCommand(list,idSaveDeliveryMethod)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showRvDeliveryMethod(list,idSaveDeliveryMethod) }

        viewCommands.afterApply(command)
    }

    inner class ShowRvDeliveryMethodCommand(
        val list: MutableList<DataX>,
        val idSaveDeliveryMethod: String
    ) :
        ViewCommand<AddUserAddressView>("showRvDeliveryMethod", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.showRvDeliveryMethod(list,idSaveDeliveryMethod)
        }
    }

    override fun showRvDeliveryAddress(deliveryAddress: String) {
        // Each new address replaces the previously queued one.
        val command = ShowRvDeliveryAddressCommand(deliveryAddress)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showRvDeliveryAddress(deliveryAddress) }

        viewCommands.afterApply(command)
    }

    inner class ShowRvDeliveryAddressCommand(val deliveryAddress: String) :
        ViewCommand<AddUserAddressView>("showRvDeliveryAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.showRvDeliveryAddress(deliveryAddress)
        }
    }

    override fun getMethodDeliveryFromId(id: String) {
        // This returns nothing: the id is passed to the view, and the latest call is replayed on
        // reattach.
        val command = GetMethodDeliveryFromIdCommand(id)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.getMethodDeliveryFromId(id) }

        viewCommands.afterApply(command)
    }

    inner class GetMethodDeliveryFromIdCommand(val id: String) :
        ViewCommand<AddUserAddressView>("getMethodDeliveryFromId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.getMethodDeliveryFromId(id)
        }
    }


    override fun finishActivity() {
        // finishActivity stays queued after it has been delivered, so a view attached after it has
        // run receives finishActivity again.
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.finishActivity() }

        viewCommands.afterApply(command)
    }

    inner class FinishActivityCommand :
        ViewCommand<AddUserAddressView>("finishActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.finishActivity()
        }
    }


    /**
     * Runs once: it waits only while no view is attached and is not replayed on reattach.
     */
    override fun addAddressErrorDialog() {
        val command = AddAddressErrorDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.addAddressErrorDialog() }

        // afterApply is the step that removes the one-shot command from the queue. It is reached
        // only after every attached view has been called.
        viewCommands.afterApply(command)
    }

    inner class AddAddressErrorDialogCommand :
        ViewCommand<AddUserAddressView>("addAddressErrorDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.addAddressErrorDialog()
        }
    }


    override fun showDialogError(message: String) {
        // showDialogError and stateProgressBar come through BaseMvpView and use
        // AddToEndSingleStrategy. Unlike addAddressErrorDialog, a dialog error is therefore
        // replayed after reattach.
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<AddUserAddressView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        // stateProgressBar is queued separately from showProgressBar, so each keeps its own latest
        // call.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<AddUserAddressView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddUserAddressView) {
            view.stateProgressBar(state)
        }
    }
}
