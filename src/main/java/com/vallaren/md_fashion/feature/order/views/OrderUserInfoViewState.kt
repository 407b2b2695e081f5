/*
 * Holds the replay queue for the order user-info screen and fans each presenter call out to the
 * attached views. A call becomes a command object, and viewCommands.beforeApply updates the queue
 * according to that command's strategy. The call then goes to each attached view, and afterApply
 * lets the strategy act after delivery. Newly attached views receive the queued commands in queue
 * order, which restores the user profile, validation state, additional-product title and button,
 * and progress state.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userProfile.UserProdfileResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * This covers OrderUserInfoView plus showDialogError and stateProgressBar from BaseMvpView. Each
 * call but openDeliveryActivity is queued under AddToEndSingleStrategy before it reaches attached
 * views.
 */
class `OrderUserInfoView$$State` : MvpViewState<OrderUserInfoView>(), OrderUserInfoView {
    override fun showProgressBar(show: Boolean, type: Int) {
        // Only the newest ShowProgressBarCommand survives in the queue. A view attached after
        // calls of (true, 2) and then (false, 2) sees just (false, 2).
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // With no view attached the method returns before delivery, and the queued command waits
        // for the next attach.
        if (hasNotView()) return
        for (i in views)
            i!!.showProgressBar(show, type)
        viewCommands.afterApply(command)
    }

    override fun setAdditionalProductTitle(title: String) {
        val command = SetAdditionalProductTitleCommand(title)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.setAdditionalProductTitle(title)
        viewCommands.afterApply(command)
    }

    override fun showAdditionalProductButton(show: Boolean) {
        val command = ShowAdditionalProductButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showAdditionalProductButton(show)
        viewCommands.afterApply(command)
    }

    override fun showUserInfo(info: UserProdfileResponse) {
        // The queued command holds the last profile passed in, so a re-attached view is handed
        // that same profile object again.
        val command = ShowUserInfoCommand(info)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showUserInfo(info)
        viewCommands.afterApply(command)
    }

    /**
     * This is dropped from the queue once applied, so a view that attaches later does not
     * receive openDeliveryActivity again.
     */
    override fun openDeliveryActivity() {
        val command = OpenDeliveryActivityCommand()
        viewCommands.beforeApply(command)
        // With nothing attached this returns before afterApply, so the one-shot command stays
        // queued and runs once a view attaches.
        if (hasNotView()) return
        for (i in views)
            i!!.openDeliveryActivity()
        viewCommands.afterApply(command)
    }

    override fun errorInfo(type: String, error: String) {
        // Commands are kept one per class, so a newer errorInfo call replaces the older one
        // whatever its type argument. For example, errorInfo("a", x) followed by errorInfo("b", y)
        // leaves only ("b", y) to replay.
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.errorInfo(type, error)
        viewCommands.afterApply(command)
    }

    override fun clearValidation() {
        // This command sits in the queue beside any ErrorInfoCommand instead of removing it, so
        // the replay order of the two latest calls decides which one the view applies last.
        val command = ClearValidationCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.clearValidation()
        viewCommands.afterApply(command)
    }


    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.showDialogError(message)
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (i in views)
            i!!.stateProgressBar(state)
        viewCommands.afterApply(command)
    }


    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<OrderUserInfoView>("showProgressBar", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.showProgressBar(show, type)
        }
    }

    inner class SetAdditionalProductTitleCommand(val title: String) :
        ViewCommand<OrderUserInfoView>("setAdditionalProductTitle", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.setAdditionalProductTitle(title)
        }
    }

    inner class ShowAdditionalProductButtonCommand(val show: Boolean) :
        ViewCommand<OrderUserInfoView>("showAdditionalProductButton", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.showAdditionalProductButton(show)
        }
    }

    inner class ShowUserInfoCommand(val info: UserProdfileResponse) :
        ViewCommand<OrderUserInfoView>("showUserInfo", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.showUserInfo(info)
        }
    }

    /**
     * It takes no arguments, so every instance is interchangeable.
     */
    inner class OpenDeliveryActivityCommand :
        ViewCommand<OrderUserInfoView>("openDeliveryActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.openDeliveryActivity()
        }
    }

    inner class ErrorInfoCommand(val type: String, val error: String) :
        ViewCommand<OrderUserInfoView>("errorInfo", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.errorInfo(type, error)
        }
    }

    inner class ClearValidationCommand :
        ViewCommand<OrderUserInfoView>("clearValidation", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.clearValidation()
        }
    }


    /**
     * This command and StateProgressBarCommand also carry AddToEndSingleStrategy, so a shown error
     * message is replayed to each newly attached view until a later showDialogError replaces it.
     */
    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<OrderUserInfoView>("showDialogError", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<OrderUserInfoView>("stateProgressBar", `AddToEndSingleStrategy`::class.java) {
        override fun apply(view: OrderUserInfoView) {
            view.stateProgressBar(state)
        }
    }

}
