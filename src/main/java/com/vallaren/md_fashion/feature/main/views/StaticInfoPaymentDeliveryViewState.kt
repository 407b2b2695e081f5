/*
 * Holds the view state for the payment-and-delivery screen. Every call is wrapped in a command
 * object, recorded in the shared viewCommands queue, then forwarded to each attached view.
 * Recording happens before the attached-view check, so a call made while no view is attached is
 * still applied when one attaches. Each command uses AddToEndSingleStrategy, so the queue keeps
 * just the newest call per command class, and replay follows queue order.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Inherits views and viewCommands from MvpViewState and implements the screen interface, so
 * callers can use it in place of the screen itself.
 */
class `StaticInfoPaymentDeliveryView$$State` :
    MvpViewState<StaticInfoPaymentDeliveryView>(), StaticInfoPaymentDeliveryView {

    /**
     * Inner class tied to this state object; apply replays the stored show and type on whichever
     * view it is given.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<StaticInfoPaymentDeliveryView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoPaymentDeliveryView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // beforeApply lets the strategy edit the queue: any earlier ShowProgressBarCommand is
        // dropped and this one is added at the end, so calls (true, 1) then (false, 1) leave only
        // (false, 1) to replay.
        viewCommands.beforeApply(command)

        // With no attached view the method stops here, but the command already sits in the queue
        // and is applied once a view attaches.
        if ((hasNotView())) return

        views.forEach {
            it.showProgressBar(show, type)
        }

        // afterApply lets the strategy act after delivery; AddToEndSingleStrategy does nothing
        // here, so the command stays queued for future views.
        viewCommands.afterApply(command)
    }

    inner class ShowRvInfoPaymentsDeliveryCommand(val infoList: List<StaticInfoResponse>) :
        ViewCommand<StaticInfoPaymentDeliveryView>(
            "showRvInfoPaymentsDelivery",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoPaymentDeliveryView) {
            view.showRvInfoPaymentsDelivery(infoList)
        }
    }

    override fun showRvInfoPaymentsDelivery(infoList: List<StaticInfoResponse>) {
        val command = ShowRvInfoPaymentsDeliveryCommand(infoList)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showRvInfoPaymentsDelivery(infoList)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<StaticInfoPaymentDeliveryView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoPaymentDeliveryView) {
            view.showDialogError(message)
        }
    }

    /**
     * showDialogError and stateProgressBar override BaseMvpView methods; here they also use
     * AddToEndSingleStrategy, so a reattached view sees only the last error message and the last
     * progress state.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<StaticInfoPaymentDeliveryView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoPaymentDeliveryView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
}
