/*
 * Records each SmsView call as a command and forwards it to whichever views are attached, so a
 * view that attaches later can be brought up to date. Each override builds a command, passes it to
 * viewCommands.beforeApply so the strategy can store it, and returns early when no view is
 * attached. Otherwise it calls the same method on each attached view and finally calls afterApply.
 * Every command uses AddToEndSingleStrategy, which keeps only the newest command of each type in
 * the queue. Replay therefore restores the latest call of each method rather than its full
 * history.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SmsView$$State`: MvpViewState<SmsView>(), SmsView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // The command is queued before the no-view check, so calls made while the view is detached
        // are still replayed when one attaches. For example, showProgressBar(true, 1) followed by
        // showProgressBar(false, 1) leaves only the second in the queue.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    override fun showInfo(phone: String) {
        val command = ShowInfoCommand(phone)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showInfo(phone) }
        viewCommands.afterApply(command)
    }

    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openAccountFragment() }
        viewCommands.afterApply(command)
    }

    override fun showTvSendSms(show: Boolean) {
        val command = ShowTvSendSmsCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showTvSendSms(show) }
        viewCommands.afterApply(command)
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.errorInfo(type, error) }
        viewCommands.afterApply(command)
    }

    /**
     * showDialogError and stateProgressBar are not declared in SmsView itself, so they arrive
     * through BaseMvpView, and they are queued the same way as the other calls.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments so the call can be replayed later. The name string and the strategy
     * class tell the command queue how to file it.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int): ViewCommand<SmsView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmsView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowInfoCommand(val phone: String): ViewCommand<SmsView>("showInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmsView) {
            view.showInfo(phone)
        }
    }

    inner class OpenAccountFragmentCommand(): ViewCommand<SmsView>("openAccountFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmsView) {
            view.openAccountFragment()
        }
    }

    inner class ShowTvSendSmsCommand(val show: Boolean): ViewCommand<SmsView>("showTvSendSms", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmsView) {
            view.showTvSendSms(show)
        }
    }

    inner class ErrorInfoCommand(val type: String, val error: String): ViewCommand<SmsView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmsView) {
            view.errorInfo(type, error)
        }
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<SmsView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmsView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<SmsView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SmsView) {
            view.stateProgressBar(state)
        }
    }
}
