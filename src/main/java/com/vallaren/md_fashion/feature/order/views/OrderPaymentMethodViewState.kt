/*
 * Stands between the presenter and any attached OrderPaymentMethodView, recording each call as a
 * command and forwarding it to the views. Each override builds a command holding its arguments and
 * hands it to viewCommands.beforeApply. It returns early when no view is attached; otherwise it
 * calls the same method on every attached view and then calls afterApply. Every command names
 * AddToEndSingleStrategy, so the queue holds at most one command of each kind, the newest, at the
 * end. When a view attaches later, the queue is replayed through each command's apply, which
 * rebuilds the last known screen state.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Implements the view interface itself, so a presenter can call it like a view; views,
 * viewCommands and hasNotView come from MvpViewState.
 */
class `OrderPaymentMethodView$$State`  : MvpViewState<OrderPaymentMethodView>(), OrderPaymentMethodView {
    override fun showProgressBar(show: Boolean, type: Int) {
        // The command keeps the arguments so that both the live views and any later replay see the
        // same values.
        val command = ShowProgressBarCommand(show, type)
        // Recording comes before the view check, so a call made while no view is attached is still
        // queued: showProgressBar(true, 1) made while detached reaches the view as
        // showProgressBar(true, 1) when it attaches.
        viewCommands.beforeApply(command)
        // With no attached view the method stops here, so neither the live call nor afterApply
        // runs; the queued command is the only effect.
        if (hasNotView()) return
        // Each attached view gets the call, in the iteration order of views.
        for (view in views) {
            view.showProgressBar(show, type)
        }
        // afterApply runs only after all views were updated, which lets the strategy adjust the
        // queue once the command has been applied.
        viewCommands.afterApply(command)
    }

    /**
     * Inner class, so each command keeps a reference to this state object; the string tag is the
     * method name.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OrderPaymentMethodView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        /**
         * Replay path: called for each queued command when a view attaches, with the arguments
         * stored at record time.
         */
        override fun apply(view: OrderPaymentMethodView): Unit = view.showProgressBar(show, type)
    }

    /**
     * A newer call replaces the queued list-and-id pair as a whole, so a replay never mixes a list
     * from one call with an id from another.
     */
    override fun showRvPaymentMethod(list: List<PaymentMethodResponse>, id: String) {
        val command = ShowRvPaymentMethodCommand(list, id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRvPaymentMethod(list, id)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRvPaymentMethodCommand(
        val list: List<PaymentMethodResponse>,
        val id: String
    ) : ViewCommand<OrderPaymentMethodView>("showRvPaymentMethod", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.showRvPaymentMethod(list, id)
    }

    /**
     * An empty list is queued and forwarded like any other value; nothing here checks its
     * contents.
     */
    override fun showRvPromoCode(list: List<String>) {
        val command = ShowRvPromoCodeCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRvPromoCode(list)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRvPromoCodeCommand(
        val list: List<String>
    ) : ViewCommand<OrderPaymentMethodView>("showRvPromoCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.showRvPromoCode(list)
    }

    /**
     * Same record-then-forward sequence as the promo-code list but under its own command class, so
     * the two lists are replaced independently in the queue.
     */
    override fun showRvCertificates(list: List<String>) {
        val command = ShowRvCertificatesCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRvCertificates(list)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRvCertificatesCommand(
        val list: List<String>
    ) : ViewCommand<OrderPaymentMethodView>("showRvCertificates", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.showRvCertificates(list)
    }

    override fun showBasketInfo(
        nominalCost: String,
        deliveryCost: String,
        totalCost: String,
        disc: String,
        clubCardDiscountAmount: String,
        promoCodeDiscountAmount: String,
        showDiscountCodeInput: Boolean,
        showCertificateInput: Boolean,
        paymentMessage: String
    ) {
        // All nine values go into one command. For example, a later call with
        // showCertificateInput=false replaces the earlier command entirely, and a replay then
        // shows only the newer totals and flags.
        val command = ShowBasketInfoCommand(nominalCost,deliveryCost,totalCost,disc,clubCardDiscountAmount,promoCodeDiscountAmount,showDiscountCodeInput,showCertificateInput,paymentMessage)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBasketInfo(nominalCost,deliveryCost,totalCost,disc,clubCardDiscountAmount,promoCodeDiscountAmount,showDiscountCodeInput,showCertificateInput,paymentMessage)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowBasketInfoCommand(
        val nominalCost: String,
        val deliveryCost: String,
        val totalCost: String,
        val disc: String,
        val clubCardDiscountAmount:String,
        val promoCodeDiscountAmount:String,
        val showDiscountCodeInput:Boolean,
        val showCertificateInput:Boolean,
        val paymentMessage:String
    ) : ViewCommand<OrderPaymentMethodView>("showBasketInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.showBasketInfo(nominalCost,deliveryCost,totalCost,disc,clubCardDiscountAmount,promoCodeDiscountAmount,showDiscountCodeInput,showCertificateInput,paymentMessage)
    }

    /**
     * Navigation goes through the same queue as screen state: the id is stored, and with no view
     * attached the call is only recorded for a later replay.
     */
    override fun openWebViewPayActivity(id: String) {
        val command = OpenWebViewPayActivityCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openWebViewPayActivity(id)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenWebViewPayActivityCommand(
        val id: String
    ) : ViewCommand<OrderPaymentMethodView>("openWebViewPayActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.openWebViewPayActivity(id)
    }

    /**
     * Same pattern as the web-view payment call, but a separate command class, so each keeps its
     * own latest id in the queue.
     */
    override fun openOrderCreateConfirmActivity(id: String) {
        val command = OpenOrderCreateConfirmActivityCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openOrderCreateConfirmActivity(id)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenOrderCreateConfirmActivityCommand(
        val id: String
    ) : ViewCommand<OrderPaymentMethodView>("openOrderCreateConfirmActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.openOrderCreateConfirmActivity(id)
    }

    /**
     * Takes no arguments; each call creates a new command that displaces the queued one of the
     * same kind, so repeated calls never grow the queue.
     */
    override fun showButtonCertificate() {
        val command = ShowButtonCertificateCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showButtonCertificate()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Expression body with no declared type; the result type is taken from showButtonCertificate,
     * which returns Unit.
     */
    inner class ShowButtonCertificateCommand() : ViewCommand<OrderPaymentMethodView>("showButtonCertificate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView) = view.showButtonCertificate()
    }

    /**
     * The flag is the only state kept, so after show=true and then show=false a replay delivers
     * just false.
     */
    override fun showButtonDelivery(show: Boolean) {
        val command = ShowButtonDeliveryCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showButtonDelivery(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowButtonDeliveryCommand(
        val show: Boolean
    ) : ViewCommand<OrderPaymentMethodView>("showButtonDelivery", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.showButtonDelivery(show)
    }

    override fun showButtonPromoCode() {
        val command = ShowButtonPromoCodeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showButtonPromoCode()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowButtonPromoCodeCommand() : ViewCommand<OrderPaymentMethodView>("showButtonPromoCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView) = view.showButtonPromoCode()
    }

    override fun showPromoCodeView(show: Boolean) {
        val command = ShowPromoCodeViewCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showPromoCodeView(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowPromoCodeViewCommand(
        val show: Boolean
    ) : ViewCommand<OrderPaymentMethodView>("showPromoCodeView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.showPromoCodeView(show)
    }

    override fun showCertificateView(show: Boolean) {
        val command = ShowCertificateViewCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showCertificateView(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowCertificateViewCommand(
        val show: Boolean
    ) : ViewCommand<OrderPaymentMethodView>("showCertificateView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.showCertificateView(show)
    }

    /**
     * type and error stay paired in one command, so the newest error replaces any earlier one on
     * replay.
     */
    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type,error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.errorInfo(type,error)
        }
        viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand(
        val type: String,
        val error: String
    ) : ViewCommand<OrderPaymentMethodView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.errorInfo(type,error)
    }

    /**
     * Also argument-free; like the certificate button, repeated calls collapse to one queued
     * command.
     */
    override fun showNewPromoCode() {
        val command = ShowNewPromoCodeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNewPromoCode()
        }
        viewCommands.afterApply(command)
    }

    inner class ShowNewPromoCodeCommand() : ViewCommand<OrderPaymentMethodView>("showNewPromoCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView) = view.showNewPromoCode()
    }

    /**
     * The certificate message is queued like the other calls, so the last one is delivered again
     * to a view that attaches later.
     */
    override fun openCertificateMessage(message: String) {
        val command = OpenCertificateMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openCertificateMessage(message)
        }
        viewCommands.afterApply(command)
    }

    inner class OpenCertificateMessageCommand(
        val message: String
    ) : ViewCommand<OrderPaymentMethodView>("openCertificateMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.openCertificateMessage(message)
    }

    /**
     * Overrides a member that OrderPaymentMethodView does not declare, so it comes from
     * BaseMvpView; here it is recorded with AddToEndSingleStrategy as well.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<OrderPaymentMethodView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.showDialogError(message)
    }

    /**
     * Also a BaseMvpView member. Only its last state value is kept, separately from the command
     * queued by showProgressBar.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<OrderPaymentMethodView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderPaymentMethodView): Unit = view.stateProgressBar(state)
    }
}
