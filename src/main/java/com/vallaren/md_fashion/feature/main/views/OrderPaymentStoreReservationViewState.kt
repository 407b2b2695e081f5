/*
 * Stands between a Moxy presenter and the reservation payment screen, recording each call so that
 * a screen attaching later is brought up to date. Every method follows the same order. It builds a
 * command from its arguments, lets viewCommands place it in the shared queue, returns early when
 * no view is attached and otherwise calls each attached view directly before afterApply. Every
 * command here uses AddToEndSingleStrategy, so the queue holds at most one entry per tag and
 * replays the newest arguments of each call.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OrderPaymentStoreReservationView$$State` : MvpViewState<OrderPaymentStoreReservationView>(),
    OrderPaymentStoreReservationView {

    /**
     * Keeps the show flag and type of one progress call; a later showProgressBar call replaces it
     * in the queue because both carry the same tag.
     */
    inner class ShowProgressBarCommand internal constructor(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OrderPaymentStoreReservationView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentStoreReservationView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stores all seven payment values exactly as given, so a replay shows the same summary that
     * the last call displayed.
     */
    inner class ShowPaymentInfoCommand internal constructor(
        val nominalCost: String,
        val deliveryCost: String,
        val totalCost: String,
        val disc: String,
        val clubCardDiscountAmount: String,
        val promoCodeDiscountAmount: String,
        val showDiscountCodeInput: Boolean
    ) : ViewCommand<OrderPaymentStoreReservationView>(
        "showPaymentInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentStoreReservationView) {
            view.showPaymentInfo(nominalCost, deliveryCost, totalCost, disc,
                clubCardDiscountAmount, promoCodeDiscountAmount, showDiscountCodeInput)
        }
    }

    override fun showPaymentInfo(nominalCost: String, deliveryCost: String, totalCost: String,
                                 disc: String, clubCardDiscountAmount: String, promoCodeDiscountAmount: String,
                                 showDiscountCodeInput: Boolean) {
        val command = ShowPaymentInfoCommand(nominalCost, deliveryCost, totalCost, disc,
            clubCardDiscountAmount, promoCodeDiscountAmount, showDiscountCodeInput)
        // The previous payment summary leaves the queue here; for example two calls with totals
        // "100" and "120" leave only the "120" command for a view that attaches later.
        viewCommands.beforeApply(command)

        // No view attached means nothing is shown now, but the command queued above is applied on
        // the next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPaymentInfo(nominalCost, deliveryCost, totalCost, disc,
                clubCardDiscountAmount, promoCodeDiscountAmount, showDiscountCodeInput)
        }

        // AddToEndSingleStrategy does nothing more here, so the summary stays queued after it has
        // been shown.
        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments, so every instance is identical, and the shared tag keeps at most one
     * of them in the queue no matter how often it is called.
     */
    inner class OpenReservationCreateConfirmFragmentCommand internal constructor() : ViewCommand<OrderPaymentStoreReservationView>(
        "openReservationCreateConfirmFragment",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentStoreReservationView) {
            view.openReservationCreateConfirmFragment()
        }
    }

    override fun openReservationCreateConfirmFragment() {
        val command = OpenReservationCreateConfirmFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openReservationCreateConfirmFragment()
        }

        // The command is kept after delivery, so a view that attaches again receives this call
        // again from the queue.
        viewCommands.afterApply(command)
    }

    /**
     * The newest error message stays queued and is applied again on each attach.
     */
    inner class ShowDialogErrorCommand internal constructor(
        val message: String
    ) : ViewCommand<OrderPaymentStoreReservationView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentStoreReservationView) {
            view.showDialogError(message)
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

    /**
     * Uses a different tag from showProgressBar, so a stateProgressBar call does not remove a
     * queued showProgressBar command, and the reverse holds as well.
     */
    inner class StateProgressBarCommand internal constructor(
        val state: Boolean
    ) : ViewCommand<OrderPaymentStoreReservationView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentStoreReservationView) {
            view.stateProgressBar(state)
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

}
