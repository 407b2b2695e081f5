/*
 * Records each EditUserAddressView call, plus showDialogError and stateProgressBar from
 * BaseMvpView, as a command in the inherited queue and then forwards the call to the attached
 * views. Every public method runs the same steps: create the command, let beforeApply update the
 * queue, stop if no view is attached, call each view, then run afterApply. All nine commands use
 * the keep-latest strategy, so the queue holds at most one command per method. A view that
 * attaches later receives the queued commands through each command's apply, finishActivity
 * included.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `EditUserAddressView$$State` : MvpViewState<EditUserAddressView>(), EditUserAddressView {

    /**
     * Keeps both arguments for replay; since only the newest ShowProgressBarCommand survives, the
     * calls (true, 2) and then (false, 2) leave just the hide call queued.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int,
    ) :
        ViewCommand<EditUserAddressView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EditUserAddressView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing before the view check means a call made with no view attached is not lost; it
        // waits in the queue for the next attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showProgressBar(show, type) }

        // Under this strategy afterApply makes no change to the queue, so the command stays there
        // for replay.
        viewCommands.afterApply(command)
    }

    inner class ShowDeliveryCityCommand(val city: String) :
        ViewCommand<EditUserAddressView>(
            "showDeliveryCity",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EditUserAddressView) {
            view.showDeliveryCity(city)
        }
    }

    override fun showDeliveryCity(city: String) {
        val command = ShowDeliveryCityCommand(city)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDeliveryCity(city) }

        viewCommands.afterApply(command)
    }

    /**
     * The list and the saved method id travel as one command, so a replay shows the newest list
     * with the id from the same call, never mixed with an older pair.
     */
    inner class ShowRvDeliveryMethodCommand(
        val list: List<DataX>,
        val idSaveDeliveryMethod: String,
    ) :
        ViewCommand<EditUserAddressView>(
            "showRvDeliveryMethod",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EditUserAddressView) {
            view.showRvDeliveryMethod(list, idSaveDeliveryMethod)
        }
    }

    override fun showRvDeliveryMethod(list: List<DataX>, idSaveDeliveryMethod: String) {
        val command = ShowRvDeliveryMethodCommand(list, idSaveDeliveryMethod)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRvDeliveryMethod(list, idSaveDeliveryMethod) }

        viewCommands.afterApply(command)
    }

    inner class ShowRvDeliveryAddressCommand(val deliveryAddress: String) :
        ViewCommand<EditUserAddressView>(
            "showRvDeliveryAddress",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EditUserAddressView) {
            view.showRvDeliveryAddress(deliveryAddress)
        }
    }

    override fun showRvDeliveryAddress(deliveryAddress: String) {
        val command = ShowRvDeliveryAddressCommand(deliveryAddress)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRvDeliveryAddress(deliveryAddress) }

        viewCommands.afterApply(command)
    }

    inner class GetMethodDeliveryFromIdCommand(val id: String) :
        ViewCommand<EditUserAddressView>(
            "getMethodDeliveryFromId",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EditUserAddressView) {
            view.getMethodDeliveryFromId(id)
        }
    }

    /**
     * The id is forwarded to the views and kept for replay; nothing is returned to the caller.
     */
    override fun getMethodDeliveryFromId(id: String) {
        val command = GetMethodDeliveryFromIdCommand(id)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.getMethodDeliveryFromId(id) }

        viewCommands.afterApply(command)
    }

    inner class ShowCheckboxMainCommand(val show: Boolean) :
        ViewCommand<EditUserAddressView>(
            "showCheckboxMain",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: EditUserAddressView) {
            view.showCheckboxMain(show)
        }
    }

    override fun showCheckboxMain(show: Boolean) {
        val command = ShowCheckboxMainCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showCheckboxMain(show) }

        viewCommands.afterApply(command)
    }

    /**
     * With no arguments, repeated finishActivity calls collapse into a single queued command.
     */
    inner class FinishActivityCommand : ViewCommand<EditUserAddressView>(
        "finishActivity",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: EditUserAddressView) {
            view.finishActivity()
        }
    }

    /**
     * Because this command stays queued, a view that attaches after the call also receives
     * finishActivity when the queue is replayed.
     */
    override fun finishActivity() {
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.finishActivity() }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<EditUserAddressView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: EditUserAddressView) {
            view.showDialogError(message)
        }
    }

    /**
     * Only the newest error message is kept, so a view attaching after two errors shows just the
     * second one.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<EditUserAddressView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: EditUserAddressView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * stateProgressBar has its own command class, so it is replaced separately from
     * showProgressBar, and the newest of each can be queued at the same time.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }
}
