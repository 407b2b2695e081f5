/*
 * Records each call made on the bonus-step screen contract and passes it on to whatever views are
 * attached. Each public method wraps its arguments in a matching inner command and hands it to
 * viewCommands.beforeApply. It then calls the same method on every attached view and finally calls
 * afterApply. Moxy replays the queue in viewCommands through each command's apply when a view
 * attaches, so calls made while no view is attached are not lost. Every command uses
 * AddToEndSingleStrategy except the navigation to the payment method, which uses
 * OneExecutionStateStrategy.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.AvailableBonusesResponse

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `OrderBonusBpmView$$State` : MvpViewState<OrderBonusBpmView>(), OrderBonusBpmView {

    /**
     * Holds the arguments of one showProgressBar call so that apply can repeat it on a view that
     * attaches after the call was made.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<OrderBonusBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBonusBpmView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // The command is queued before the view check, so the call is kept even when no view is
        // attached; under AddToEndSingleStrategy it replaces an earlier queued showProgressBar, so
        // calling (true, 1) and then (false, 1) with no view leaves only (false, 1) to replay.
        viewCommands.beforeApply(command)

        // With no view attached, nothing is shown now and afterApply is skipped; the queued
        // command reaches the view when it attaches.
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowBonusesInfoCommand(val info: AvailableBonusesResponse) :
        ViewCommand<OrderBonusBpmView>(
            "showBonusesInfo",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: OrderBonusBpmView) {
            view.showBonusesInfo(info)
        }
    }

    override fun showBonusesInfo(info: AvailableBonusesResponse) {
        val command = ShowBonusesInfoCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showBonusesInfo(info)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenOrderPaymentMethodBpmActivityCommand : ViewCommand<OrderBonusBpmView>(
        "openOrderPaymentMethodBpmActivity",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: OrderBonusBpmView) {
            view.openOrderPaymentMethodBpmActivity()
        }
    }

    override fun openOrderPaymentMethodBpmActivity() {
        // Under OneExecutionStateStrategy this is dropped from the queue after delivery, so a view
        // attaching later does not get it again.
        val command = OpenOrderPaymentMethodBpmActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.openOrderPaymentMethodBpmActivity()
        }

        // OneExecutionStateStrategy drops the command in afterApply, so if the early return above
        // was taken, the navigation stays queued and runs once when a view next attaches.
        viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand(val type: String, val error: String) :
        ViewCommand<OrderBonusBpmView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBonusBpmView) {
            view.errorInfo(type, error)
        }
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.errorInfo(type, error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * All six amounts are plain strings, so the field order here and the argument order in apply
     * must match showBasketInfo exactly; a swap still compiles but replays the wrong values.
     */
    inner class ShowBasketInfoCommand(
        val nominalCost: String,
        val deliveryCost: String,
        val totalCost: String,
        val disc: String,
        val clubCardDiscountAmount: String,
        val promoCodeDiscountAmount: String,
        val showDiscountCodeInput: Boolean
    ) : ViewCommand<OrderBonusBpmView>("showBasketInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBonusBpmView) {
            view.showBasketInfo(
                nominalCost,
                deliveryCost,
                totalCost,
                disc,
                clubCardDiscountAmount,
                promoCodeDiscountAmount,
                showDiscountCodeInput
            )
        }
    }

    override fun showBasketInfo(
        nominalCost: String,
        deliveryCost: String,
        totalCost: String,
        disc: String,
        clubCardDiscountAmount: String,
        promoCodeDiscountAmount: String,
        showDiscountCodeInput: Boolean
    ) {
        val command = ShowBasketInfoCommand(
            nominalCost,
            deliveryCost,
            totalCost,
            disc,
            clubCardDiscountAmount,
            promoCodeDiscountAmount,
            showDiscountCodeInput
        )
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showBasketInfo(
                nominalCost,
                deliveryCost,
                totalCost,
                disc,
                clubCardDiscountAmount,
                promoCodeDiscountAmount,
                showDiscountCodeInput
            )
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<OrderBonusBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBonusBpmView) {
            view.showDialogError(message)
        }
    }

    /**
     * Overrides a method inherited through BaseMvpView rather than declared on OrderBonusBpmView;
     * because it is queued with AddToEndSingleStrategy, the last message is passed again to a view
     * that attaches later.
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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<OrderBonusBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderBonusBpmView) {
            view.stateProgressBar(state)
        }
    }

    /**
     * Like showDialogError, this comes from BaseMvpView; only the latest state value is kept for
     * replay, so a reattached view gets just the final true or false.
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

}
