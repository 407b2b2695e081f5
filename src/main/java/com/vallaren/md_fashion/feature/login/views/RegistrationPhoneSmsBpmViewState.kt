/*
 * Implements RegistrationPhoneSmsBpmView as a Moxy view state in the same way as the call-based
 * state, with showTvSendSms and setSmsCode in place of the call methods. Each method builds its
 * inner command and lets viewCommands.beforeApply queue it. Only if a view is attached does it
 * forward the call to every attached view and then run viewCommands.afterApply. The queue is
 * replayed to any view that attaches. showDialogError and stateProgressBar are inherited from
 * BaseMvpView.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `RegistrationPhoneSmsBpmView$$State`:MvpViewState<RegistrationPhoneSmsBpmView>(), RegistrationPhoneSmsBpmView{

    /**
     * Storing the command before checking for views is what lets a detached presenter call still
     * reach the screen. errorInfo("t1", "e1") then errorInfo("t2", "e2") with no view leaves one
     * command, so the next view that attaches receives ("t2", "e2").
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

        // Skipped when no view is attached. For AddToEndSingleStrategy this step changes nothing,
        // so the command remains queued.
        viewCommands.afterApply(command)
    }

    /**
     * All seven strings are stored in one command, so a recreated view reopens the user-info
     * screen with the same values. A second call replaces the first in the queue rather than
     * adding another navigation.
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
     * Any newer ShowProgressBarCommand replaces the queued one even if type differs. After (true,
     * 4) and then (false, 1), only (false, 1) is replayed.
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
     * A call made while detached is queued, applied once to the next view that attaches, and then
     * removed. A call made while attached is removed by afterApply right after it is delivered.
     */
    override fun openAccountFragment() {
        // This command carries no arguments and runs once, so a reattached view does not reopen
        // the account screen.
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

    override fun showTvSendSms(show: Boolean) {
        val command = ShowTvSendSmsCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showTvSendSms(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the newest code string is queued, so a view that attaches shows the last code set and
     * not every earlier one.
     */
    override fun setSmsCode(code: String) {
        val command = SetSmsCodeCommand(code)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.setSmsCode(code)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replayed to a reattached view, unlike openAccountFragment, with the phoneNumber of the
     * newest call.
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
     * Each inner command stores its call's arguments. Its constructor gives the method name and
     * the strategy that viewCommands applies in beforeApply and afterApply.
     */
    inner class ErrorInfoCommand(val type: String, val error: String): ViewCommand<RegistrationPhoneSmsBpmView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.errorInfo(type, error)
        }
    }

    inner class OpenRegistrationUserInfoBpmFragmentCommand(val birthday: String, val city: String, val email: String, val first_name: String, val gender: String, val last_name: String, val middle_name: String): ViewCommand<RegistrationPhoneSmsBpmView>("openRegistrationUserInfoBpmFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.openRegistrationUserInfoBpmFragment(birthday, city, email, first_name, gender, last_name, middle_name)
        }
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int): ViewCommand<RegistrationPhoneSmsBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowPhoneInfoCommand(val phone: String): ViewCommand<RegistrationPhoneSmsBpmView>("showPhoneInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.showPhoneInfo(phone)
        }
    }

    /**
     * Built with OneExecutionStateStrategy, the one command here whose afterApply removes it from
     * the queue.
     */
    inner class OpenAccountFragmentCommand: ViewCommand<RegistrationPhoneSmsBpmView>("openAccountFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.openAccountFragment()
        }
    }

    inner class ShowTvSendSmsCommand(val show: Boolean): ViewCommand<RegistrationPhoneSmsBpmView>("showTvSendSms", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.showTvSendSms(show)
        }
    }

    inner class SetSmsCodeCommand(val code: String): ViewCommand<RegistrationPhoneSmsBpmView>("setSmsCode", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.setSmsCode(code)
        }
    }

    inner class OpenUpdateEmailFormCommand(val phoneNumber: String): ViewCommand<RegistrationPhoneSmsBpmView>("openUpdateEmailForm", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.openUpdateEmailForm(phoneNumber)
        }
    }

    /**
     * The strategy this state uses for showDialogError and stateProgressBar is the
     * AddToEndSingleStrategy given here, so only the newest message and the newest state are kept
     * for replay.
     */
    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<RegistrationPhoneSmsBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.showDialogError(message)
        }
    }
    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<RegistrationPhoneSmsBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneSmsBpmView) {
            view.stateProgressBar(state)
        }
    }
}
