/*
 * Queues and forwards the calls of the payment-method screen's view contract, so that Moxy can
 * bring a view that attaches later back to its latest state. Each override wraps its arguments in
 * a matching inner ViewCommand and passes it to viewCommands.beforeApply. It then forwards the
 * call to every attached view and calls afterApply. Every command uses AddToEndSingleStrategy, so
 * the queue holds at most one entry per command class, and that entry is the most recent one. When
 * no view is attached the call returns after beforeApply, and the stored command's apply method
 * replays the arguments once a view attaches.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * The presenter calls these methods in place of the real view; views is the set of currently
 * attached views and viewCommands is the replay queue, both inherited from MvpViewState.
 */
class `OrderPaymentMethodBpmView$$State` : MvpViewState<OrderPaymentMethodBpmView>(),
    OrderPaymentMethodBpmView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // beforeApply runs the strategy before any view is touched; with AddToEndSingleStrategy it
        // drops an earlier ShowProgressBarCommand and appends this one, so calling
        // showProgressBar(true, 1) then showProgressBar(false, 1) leaves only the false call to
        // replay.
        viewCommands.beforeApply(command)
        // If no view is attached the method stops here; the command already sits in the queue and
        // is applied when a view attaches, while afterApply is skipped.
        if (hasNotView()) return
        // Several views may be attached at once, and each receives the same arguments.
        for (view in views) {
            view.showProgressBar(show, type)
        }
        // afterApply is the strategy's hook after delivery; it runs only when at least one view
        // was present.
        viewCommands.afterApply(command)
    }

    /**
     * The list and the id travel together in one command, so a replay restores both as they were
     * in the last call; the command keeps the list object it was given rather than a snapshot of
     * its contents.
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

    /**
     * Promo codes and certificates are queued under separate command classes, so replacing one
     * list never removes the queued state of the other.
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

    override fun showRvCertificates(list: List<String>) {
        val command = ShowRvCertificatesCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRvCertificates(list)
        }
        viewCommands.afterApply(command)
    }

    /**
     * All nine values are captured in one ShowBasketInfoCommand, so a replay redraws the whole
     * summary from the last call instead of merging fields from earlier calls.
     */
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
        val command = ShowBasketInfoCommand(
            nominalCost,
            deliveryCost,
            totalCost,
            disc,
            clubCardDiscountAmount,
            promoCodeDiscountAmount,
            showDiscountCodeInput,
            showCertificateInput,
            paymentMessage
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showBasketInfo(
                nominalCost,
                deliveryCost,
                totalCost,
                disc,
                clubCardDiscountAmount,
                promoCodeDiscountAmount,
                showDiscountCodeInput,
                showCertificateInput,
                paymentMessage
            )
        }
        viewCommands.afterApply(command)
    }

    /**
     * This navigation call is queued like the display calls; with AddToEndSingleStrategy the last
     * command stays in the queue and is applied again whenever a view attaches to this state.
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

    /**
     * The confirmation screen call is queued under its own class, so it and openWebViewPayActivity
     * can both be present in the queue at the same time.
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

    override fun showButtonDelivery(show: Boolean) {
        val command = ShowButtonDeliveryCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showButtonDelivery(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Commands without arguments still occupy one queue slot; repeated calls collapse to a single
     * replay of showButtonPromoCode.
     */
    override fun showButtonPromoCode() {
        val command = ShowButtonPromoCodeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showButtonPromoCode()
        }
        viewCommands.afterApply(command)
    }

    override fun showButtonCertificate() {
        val command = ShowButtonCertificateCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showButtonCertificate()
        }
        viewCommands.afterApply(command)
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

    override fun showCertificateView(show: Boolean) {
        val command = ShowCertificateViewCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showCertificateView(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest type and error pair is kept; an earlier error with a different type is
     * dropped from the queue, not stacked.
     */
    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.errorInfo(type, error)
        }
        viewCommands.afterApply(command)
    }

    override fun showNewPromoCode() {
        val command = ShowNewPromoCodeCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showNewPromoCode()
        }
        viewCommands.afterApply(command)
    }

    override fun openCertificateMessage(message: String) {
        val command = OpenCertificateMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openCertificateMessage(message)
        }
        viewCommands.afterApply(command)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * stateProgressBar is queued apart from showProgressBar, so both the last state flag and the
     * last show and type pair are replayed on attach.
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

    /**
     * Each inner command class stores the arguments of one call; the string passed to ViewCommand
     * is its tag and the strategy class decides how it is queued.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * The framework calls apply when replaying the queue to a newly attached view; it repeats
         * the original call with the stored values.
         */
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowRvPaymentMethodCommand(
        val list: List<PaymentMethodResponse>,
        val id: String
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showRvPaymentMethod",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showRvPaymentMethod(list, id)
        }
    }

    inner class ShowRvPromoCodeCommand(
        val list: List<String>,
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showRvPromoCode",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showRvPromoCode(list)
        }
    }

    inner class ShowRvCertificatesCommand(
        val list: List<String>,
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showRvCertificates",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showRvCertificates(list)
        }
    }

    /**
     * apply hands these to the view by position, so their order here must match the order of
     * showBasketInfo's parameters.
     */
    inner class ShowBasketInfoCommand(
        val nominalCost: String,
        val deliveryCost: String,
        val totalCost: String,
        val disc: String,
        val clubCardDiscountAmount: String,
        val promoCodeDiscountAmount: String,
        val showDiscountCodeInput: Boolean,
        val showCertificateInput: Boolean,
        val paymentMessage: String,
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showBasketInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showBasketInfo(
                nominalCost,
                deliveryCost,
                totalCost,
                disc,
                clubCardDiscountAmount,
                promoCodeDiscountAmount,
                showDiscountCodeInput,
                showCertificateInput,
                paymentMessage
            )
        }
    }

    /**
     * Holds the id for replay; the same id reaches the view each time the queued command is
     * applied.
     */
    inner class OpenWebViewPayActivityCommand(
        val id: String
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "openWebViewPayActivity",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.openWebViewPayActivity(id)
        }
    }

    inner class OpenOrderCreateConfirmActivityCommand(
        val id: String
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "openOrderCreateConfirmActivity",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.openOrderCreateConfirmActivity(id)
        }
    }

    inner class ShowButtonDeliveryCommand(
        val show: Boolean
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showButtonDelivery",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showButtonDelivery(show)
        }
    }

    /**
     * It has no fields, yet it is a distinct class, and that is what lets the single strategy tell
     * this command apart from the others.
     */
    inner class ShowButtonPromoCodeCommand : ViewCommand<OrderPaymentMethodBpmView>(
        "showButtonPromoCode",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showButtonPromoCode()
        }
    }

    inner class ShowButtonCertificateCommand : ViewCommand<OrderPaymentMethodBpmView>(
        "showButtonCertificate",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showButtonCertificate()
        }
    }

    inner class ShowPromoCodeViewCommand(
        val show:Boolean
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showPromoCodeView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showPromoCodeView(show)
        }
    }
    inner class ShowCertificateViewCommand(
        val show:Boolean
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showCertificateView",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showCertificateView(show)
        }
    }

    inner class ErrorInfoCommand(
        val type:String,
        val error:String
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "errorInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.errorInfo(type,error)
        }
    }

    inner class ShowNewPromoCodeCommand : ViewCommand<OrderPaymentMethodBpmView>(
        "showNewPromoCode",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showNewPromoCode()
        }
    }

    inner class OpenCertificateMessageCommand(
        val message:String
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "openCertificateMessage",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.openCertificateMessage(message)
        }
    }

    inner class ShowDialogErrorCommand(
        val message:String
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state:Boolean
    ) : ViewCommand<OrderPaymentMethodBpmView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * Replays the last recorded progress state; the Boolean is passed through unchanged.
         */
        override fun apply(view: OrderPaymentMethodBpmView) {
            view.stateProgressBar(state)
        }
    }
}
