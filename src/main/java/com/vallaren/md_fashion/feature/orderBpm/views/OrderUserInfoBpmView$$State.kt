/*
 * Mirrors each presenter call to the user info screen as a Moxy command, forwards it to attached
 * views, and keeps it queued for replay when a view attaches later. Each public method builds its
 * command and passes it to viewCommands.beforeApply. It returns if no view is attached, or else
 * calls every view and then viewCommands.afterApply. Most commands use AddToEndSingleStrategy, so
 * the queue keeps the newest of each kind. openDeliveryActivity is the exception: it runs once and
 * is not repeated on reattach.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userProfile.UserProdfileResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

// Moxy locates view states by the "$$State" suffix of the view interface name
class `OrderUserInfoBpmView$$State` : MvpViewState<OrderUserInfoBpmView>(), OrderUserInfoBpmView {

    inner class ShowProgressBarCommand(
            val show: Boolean,
            val type: Int) : ViewCommand<OrderUserInfoBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.showProgressBar(show, type)
        }
    }

    /**
     * The hasNotView check follows beforeApply, so the command still enters the queue when no view
     * is attached.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showProgressBar(show, type)
        viewCommands.afterApply(command)
    }

    inner class ShowUserInfoCommand(val info: UserProdfileResponse) : ViewCommand<OrderUserInfoBpmView>("showUserInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.showUserInfo(info)
        }
    }

    /**
     * A newer profile replaces a queued older one. A view attaching after two calls sees only the
     * second info.
     */
    override fun showUserInfo(info: UserProdfileResponse) {
        val command = ShowUserInfoCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showUserInfo(info)
        viewCommands.afterApply(command)
    }

    /**
     * This command carries no arguments. It is applied once and then removed from the queue.
     */
    inner class OpenDeliveryActivityCommand : ViewCommand<OrderUserInfoBpmView>("openDeliveryActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.openDeliveryActivity()
        }
    }

    /**
     * With no view attached, the command stays queued, is applied on the next attach, and is then
     * dropped. With a view attached, afterApply lets the strategy remove it right after delivery.
     */
    override fun openDeliveryActivity() {
        val command = OpenDeliveryActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.openDeliveryActivity()
        viewCommands.afterApply(command)
    }

    inner class SetAdditionalProductTitleCommand(val title: String) : ViewCommand<OrderUserInfoBpmView>("setAdditionalProductTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.setAdditionalProductTitle(title)
        }
    }

    override fun setAdditionalProductTitle(title: String) {
        val command = SetAdditionalProductTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.setAdditionalProductTitle(title)
        viewCommands.afterApply(command)
    }

    inner class ShowAdditionalProductButtonCommand(val show: Boolean) : ViewCommand<OrderUserInfoBpmView>("showAdditionalProductButton", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.showAdditionalProductButton(show)
        }
    }

    /**
     * Title and button visibility are queued as separate kinds, so each keeps its own newest value
     * independently of the other.
     */
    override fun showAdditionalProductButton(show: Boolean) {
        val command = ShowAdditionalProductButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showAdditionalProductButton(show)
        viewCommands.afterApply(command)
    }

    /**
     * Both arguments may be null and are passed to the view unchanged, so the view must handle a
     * null type or error.
     */
    inner class ErrorInfoCommand(val type: String?, val error: String?) : ViewCommand<OrderUserInfoBpmView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.errorInfo(type, error)
        }
    }

    override fun errorInfo(type: String?, error: String?) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.errorInfo(type, error)
        viewCommands.afterApply(command)
    }

    /**
     * Queued as a separate kind from ErrorInfoCommand, so a replay after clearValidation still
     * repeats the last errorInfo call. The two are applied in the order they were last sent.
     */
    inner class ClearValidationCommand : ViewCommand<OrderUserInfoBpmView>("clearValidation", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.clearValidation()
        }
    }

    /**
     * Carries no arguments, and repeated calls leave a single queued command.
     */
    override fun clearValidation() {
        val command = ClearValidationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.clearValidation()
        viewCommands.afterApply(command)
    }

    // Base
    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<OrderUserInfoBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.showDialogError(message)
        }
    }

    /**
     * Only the newest message is kept for replay.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.showDialogError(message)
        viewCommands.afterApply(command)
    }


    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<OrderUserInfoBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(v: OrderUserInfoBpmView) {
            v.stateProgressBar(state)
        }
    }

    /**
     * Follows the same queue-then-deliver order as the other methods here.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (v in views) v.stateProgressBar(state)
        viewCommands.afterApply(command)
    }
}
