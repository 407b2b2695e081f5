/*
 * Implements RegistrationPhoneCallView as a Moxy view state that sits between the presenter and
 * its views. Every method wraps its arguments in the matching inner command and passes it to
 * viewCommands.beforeApply, where its strategy queues it. It then forwards the call to each
 * attached view and calls viewCommands.afterApply. Moxy replays the queue when a view attaches.
 * showDialogError and stateProgressBar come from BaseMvpView, not from RegistrationPhoneCallView.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RegistrationPhoneCallView$$State`:MvpViewState<RegistrationPhoneCallView>(), RegistrationPhoneCallView{
    /**
     * beforeApply runs ahead of the view check, so a call made with no view attached is still
     * stored and applied on the next attach. Calling errorInfo("a", "x") and then errorInfo("b",
     * "y") while detached leaves only the second one queued, so the view later gets just ("b",
     * "y").
     */
    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.errorInfo(type, error)
        }

        // Reached only when some view got the call. AddToEndSingleStrategy does nothing at this
        // step, so the command stays queued for replay.
        viewCommands.afterApply(command)
    }

    /**
     * The seven strings travel together in one command, so a replay reopens the screen with the
     * same values. A newer call replaces the older queued one instead of queuing a second
     * navigation.
     */
    override fun openRegistrationUserInfoBpmFragment(birthday: String, city: String, email: String, first_name: String, gender: String, last_name: String, middle_name: String) {
        val command = OpenRegistrationUserInfoBpmFragmentCommand(birthday, city, email, first_name, gender, last_name, middle_name)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openRegistrationUserInfoBpmFragment(birthday, city, email, first_name, gender, last_name, middle_name)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The queue holds at most one ShowProgressBarCommand, whatever its type. showProgressBar(true,
     * 1) followed by showProgressBar(false, 2) replays only (false, 2) to a view that attaches
     * later.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    override fun showPhoneInfo(phone: String) {
        val command = ShowPhoneInfoCommand(phone)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showPhoneInfo(phone)
        }

        viewCommands.afterApply(command)
    }

    /**
     * With no view attached, the command stays queued, reaches the next view that attaches once,
     * and is then dropped. With a view attached, afterApply below removes it right after delivery.
     */
    override fun openAccountFragment() {
        // This command carries no arguments and runs once, so a reattached view does not open the
        // account screen again.
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openAccountFragment()
        }

        viewCommands.afterApply(command)
    }

    override fun showTvPhoneCall(show: Boolean) {
        val command = ShowTvPhoneCallCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showTvPhoneCall(show)
        }

        viewCommands.afterApply(command)
    }

    override fun setCallCode(code: String) {
        val command = SetCallCodeCommand(code)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setCallCode(code)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Unlike openAccountFragment, this navigation is replayed: a reattached view receives the
     * newest openUpdateEmailForm call with its phoneNumber.
     */
    override fun openUpdateEmailForm(phoneNumber: String) {
        val command = OpenUpdateEmailFormCommand(phoneNumber)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.openUpdateEmailForm(phoneNumber)
        }

        viewCommands.afterApply(command)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each command keeps its call's arguments for replay. The first constructor argument names the
     * method, and the second picks the strategy that viewCommands uses for beforeApply and
     * afterApply.
     */
    inner class ErrorInfoCommand(val type: String, val error: String): ViewCommand<RegistrationPhoneCallView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.errorInfo(type, error)
        }
    }

    inner class OpenRegistrationUserInfoBpmFragmentCommand(val birthday: String, val city: String, val email: String, val first_name: String, val gender: String, val last_name: String, val middle_name: String): ViewCommand<RegistrationPhoneCallView>("openRegistrationUserInfoBpmFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.openRegistrationUserInfoBpmFragment(birthday, city, email, first_name, gender, last_name, middle_name)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int): ViewCommand<RegistrationPhoneCallView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowPhoneInfoCommand(val phone: String): ViewCommand<RegistrationPhoneCallView>("showPhoneInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.showPhoneInfo(phone)
        }
    }

    /**
     * The only command in this class built with OneExecutionStateStrategy, which removes it from
     * the queue once it has been applied.
     */
    inner class OpenAccountFragmentCommand: ViewCommand<RegistrationPhoneCallView>("openAccountFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.openAccountFragment()
        }
    }

    inner class ShowTvPhoneCallCommand(val show: Boolean): ViewCommand<RegistrationPhoneCallView>("showTvPhoneCall", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.showTvPhoneCall(show)
        }
    }

    inner class SetCallCodeCommand(val code: String): ViewCommand<RegistrationPhoneCallView>("setCallCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.setCallCode(code)
        }
    }

    inner class OpenUpdateEmailFormCommand(val phoneNumber: String): ViewCommand<RegistrationPhoneCallView>("openUpdateEmailForm", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.openUpdateEmailForm(phoneNumber)
        }
    }

    /**
     * The strategy this state uses for showDialogError and stateProgressBar is the one passed
     * here, AddToEndSingleStrategy, so the newest message and the newest state are replayed.
     */
    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<RegistrationPhoneCallView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.showDialogError(message)
        }
    }
    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<RegistrationPhoneCallView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneCallView) {
            view.stateProgressBar(state)
        }
    }
}
