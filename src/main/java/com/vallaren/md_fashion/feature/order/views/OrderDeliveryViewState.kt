/*
 * Queues each screen call as a command before passing it to every attached view, so a view that
 * attaches later is brought up to date by replaying the queue. Every override follows the same
 * order: build a command holding the arguments, hand it to viewCommands.beforeApply so its
 * strategy decides what stays queued, stop if no view is attached, call each view, then call
 * viewCommands.afterApply. The inner command classes carry the arguments and repeat the same view
 * call when the queue is replayed. Every command except the payment-screen navigation uses
 * AddToEndSingleStrategy.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements OrderDeliveryView itself, so a presenter calls it like a view; the views and
 * viewCommands it uses come from MvpViewState.
 */
class `OrderDeliveryView$$State` : MvpViewState<OrderDeliveryView>(), OrderDeliveryView {


    /**
     * With AddToEndSingleStrategy, calling showProgressBar(true, 1) and then
     * showProgressBar(false, 1) leaves only the second command queued, because the earlier command
     * of the same class is removed before the new one is added.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing happens before the view check, so the command is kept even when nothing is
        // attached; moving this below the return would lose the state for views that attach later.
        viewCommands.beforeApply(command)
        // With no view attached the call ends here, afterApply is skipped, and the queued command
        // is applied once a view attaches.
        if (hasNotView()) {
            return
        }
        // Every attached view receives the same arguments.
        for (view in views) {
            view.showProgressBar(show, type)
        }
        // Gives the strategy a step after the views have run; for AddToEndSingleStrategy the queue
        // stays as beforeApply left it.
        viewCommands.afterApply(command)
    }

    override fun showDeliveryCity(city: String) {
        val command = ShowDeliveryCityCommand(city)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showDeliveryCity(city)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the list it was given, without a copy, so a replay passes that same list
     * object along with the saved method id.
     */
    override fun showRvDeliveryMethod(list: List<DataX>, idSaveDeliveryMethod: String) {
        val command = ShowRvDeliveryMethodCommand(list, idSaveDeliveryMethod)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRvDeliveryMethod(list, idSaveDeliveryMethod)
        }
        viewCommands.afterApply(command)
    }

    override fun showRvDeliveryAddress(deliveryAddress: String) {
        val command = ShowRvDeliveryAddressCommand(deliveryAddress)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRvDeliveryAddress(deliveryAddress)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Although named like a query, this is queued as a state call, so a view that re-attaches
     * receives it again with the last id.
     */
    override fun getMethodDeliveryFromId(id: String) {
        val command = GetMethodDeliveryFromIdCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.getMethodDeliveryFromId(id)
        }
        viewCommands.afterApply(command)
    }

    override fun showHeaderInfoText(show: Boolean) {
        val command = ShowHeaderInfoTextCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showHeaderInfoText(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showButtonDelivery(show: Boolean) {
        val command = ShowButtonDeliveryCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showButtonDelivery(show)
        }
        viewCommands.afterApply(command)
    }

    override fun setAdditionalProductTitle(title: String) {
        val command = SetAdditionalProductTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setAdditionalProductTitle(title)
        }
        viewCommands.afterApply(command)
    }

    override fun showAdditionalProductButton(show: Boolean) {
        val command = ShowAdditionalProductButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showAdditionalProductButton(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This is dropped from the queue once applied, so a view attaching later does not receive it
     * again.
     */
    override fun openOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivity(isOpenOrderPayment: Boolean) {
        // If no view is attached, the early return skips afterApply, so this one-shot command
        // stays queued and runs once when a view attaches.
        val command = OpenOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivityCommand(isOpenOrderPayment)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivity(isOpenOrderPayment)
        }
        viewCommands.afterApply(command)
    }

    override fun setRezervationInfo(info: String) {
        val command = SetRezervationInfoCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.setRezervationInfo(info)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This call is queued with AddToEndSingleStrategy, so the last error message is shown again to
     * a view that attaches later, until a newer showDialogError call replaces it.
     */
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

    /**
     * stateProgressBar and showProgressBar use different command classes, so the last value of
     * each is kept separately and both are replayed.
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


    /**
     * The name string and strategy class passed to ViewCommand tell the queue how to treat this
     * command; the public fields hold the arguments that apply passes back to the view.
     */
    inner class ShowProgressBarCommand(public val show: Boolean, public val type: Int) : ViewCommand<OrderDeliveryView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * Replays the last city string given to showDeliveryCity.
     */
    inner class ShowDeliveryCityCommand(public val city: String) : ViewCommand<OrderDeliveryView>("showDeliveryCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.showDeliveryCity(city)
        }
    }

    /**
     * Holds both the method list and the id of the saved method, so a replay restores the list
     * together with that id.
     */
    inner class ShowRvDeliveryMethodCommand(public val list: List<DataX>, public val idSaveDeliveryMethod: String) : ViewCommand<OrderDeliveryView>("showRvDeliveryMethod", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.showRvDeliveryMethod(list, idSaveDeliveryMethod)
        }
    }

    inner class ShowRvDeliveryAddressCommand(public val deliveryAddress: String) : ViewCommand<OrderDeliveryView>("showRvDeliveryAddress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.showRvDeliveryAddress(deliveryAddress)
        }
    }

    /**
     * Replays the last id passed to getMethodDeliveryFromId.
     */
    inner class GetMethodDeliveryFromIdCommand(public val id: String) : ViewCommand<OrderDeliveryView>("getMethodDeliveryFromId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.getMethodDeliveryFromId(id)
        }
    }

    inner class ShowHeaderInfoTextCommand(public val show: Boolean) : ViewCommand<OrderDeliveryView>("showHeaderInfoText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.showHeaderInfoText(show)
        }
    }

    inner class ShowButtonDeliveryCommand(public val show: Boolean) : ViewCommand<OrderDeliveryView>("showButtonDelivery", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.showButtonDelivery(show)
        }
    }

    inner class SetAdditionalProductTitleCommand(public val title: String) : ViewCommand<OrderDeliveryView>("setAdditionalProductTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.setAdditionalProductTitle(title)
        }
    }

    inner class ShowAdditionalProductButtonCommand(public val show: Boolean) : ViewCommand<OrderDeliveryView>("showAdditionalProductButton", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.showAdditionalProductButton(show)
        }
    }

    /**
     * The only command built with OneExecutionStateStrategy; the flag it stores decides which
     * payment screen opens.
     */
    inner class OpenOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivityCommand(public val isOpenOrderPayment: Boolean) : ViewCommand<OrderDeliveryView>("openOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.openOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivity(isOpenOrderPayment)
        }
    }

    /**
     * Replays the last reservation text passed to setRezervationInfo.
     */
    inner class SetRezervationInfoCommand(public val info: String) : ViewCommand<OrderDeliveryView>("setRezervationInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.setRezervationInfo(info)
        }
    }

    /**
     * Holds the error message text for replay.
     */
    inner class ShowDialogErrorCommand(public val message: String) : ViewCommand<OrderDeliveryView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.showDialogError(message)
        }
    }

    /**
     * Holds the single boolean that stateProgressBar receives; replay passes only the latest
     * value.
     */
    inner class StateProgressBarCommand(public val state: Boolean) : ViewCommand<OrderDeliveryView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderDeliveryView) {
            view.stateProgressBar(state)
        }
    }
}
