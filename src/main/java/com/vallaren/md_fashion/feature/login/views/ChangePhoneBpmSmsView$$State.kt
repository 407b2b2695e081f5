/*
 * Moxy view state for ChangePhoneBpmSmsView, following the same pattern as CallView$$State: each
 * call becomes a command queued under its strategy, is forwarded to each attached view and is then
 * marked applied. All commands use AddToEndSingleStrategy and stay queued for replay, except
 * openConfirmChangePhoneBpmFragment, whose OneExecutionStateStrategy removes it once it has
 * reached a view.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

open class `ChangePhoneBpmSmsView$$State` : MvpViewState<ChangePhoneBpmSmsView>(), ChangePhoneBpmSmsView {
    override fun showProgressBar(show: Boolean, type :Int) {
        val command = ShowProgressBarCommand(show,type)
        // The queue is updated first, whether or not a view is attached. An older showProgressBar
        // entry is replaced, so only the latest show and type values survive.
        viewCommands.beforeApply(command)

        // With no view attached, the command is left in the queue for the next attach, and
        // afterApply is not reached.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show,type)
        }

        // This leaves AddToEndSingle commands in the queue, which lets a view that attaches later
        // restore the progress bar state.
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand (val show: Boolean, val type :Int) :
        ViewCommand<ChangePhoneBpmSmsView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePhoneBpmSmsView) {
            view.showProgressBar(show,type)
        }
    }

    override fun showInfo(phone: String) {
        val command = ShowInfoCommand(phone)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showInfo(phone)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowInfoCommand (val phone: String) :
        ViewCommand<ChangePhoneBpmSmsView>("showInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePhoneBpmSmsView) {
            view.showInfo(phone)
        }
    }

    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openAccountFragment()
        }

        viewCommands.afterApply(command)
    }

    inner class OpenAccountFragmentCommand () :
        ViewCommand<ChangePhoneBpmSmsView>("openAccountFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePhoneBpmSmsView) {
            view.openAccountFragment()
        }
    }

    override fun openConfirmChangePhoneBpmFragment() {
        val command = OpenConfirmChangePhoneBpmFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openConfirmChangePhoneBpmFragment()
        }

        // This step removes the one-time command from the queue; when no view is attached it is
        // not reached, and the command stays pending.
        viewCommands.afterApply(command)
    }

    /**
     * Runs once: a call made while no view is attached waits for the next attach, and it is not
     * replayed after that.
     */
    inner class OpenConfirmChangePhoneBpmFragmentCommand () :
        ViewCommand<ChangePhoneBpmSmsView>("openConfirmChangePhoneBpmFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(view: ChangePhoneBpmSmsView) {
            view.openConfirmChangePhoneBpmFragment()
        }
    }

    /**
     * The SMS-label flag follows the same replace-and-replay rule: after showTvSendSms(true) and
     * then showTvSendSms(false), a view that attaches later sees only false.
     */
    override fun showTvSendSms(show: Boolean) {
        val command = ShowTvSendSmsCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTvSendSms(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowTvSendSmsCommand (val show: Boolean) :
        ViewCommand<ChangePhoneBpmSmsView>("showTvSendSms", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePhoneBpmSmsView) {
            view.showTvSendSms(show)
        }
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type,error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.errorInfo(type,error)
        }

        viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand (val type: String,val error:String) :
        ViewCommand<ChangePhoneBpmSmsView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePhoneBpmSmsView) {
            view.errorInfo(type,error)
        }
    }

    /**
     * Like stateProgressBar below, this method is not declared in ChangePhoneBpmSmsView, so it
     * overrides one inherited from a parent interface; its message is still replayed on attach.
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

    inner class ShowDialogErrorCommand (val message: String) :
        ViewCommand<ChangePhoneBpmSmsView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePhoneBpmSmsView) {
            view.showDialogError(message)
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

    inner class StateProgressBarCommand (val state: Boolean) :
        ViewCommand<ChangePhoneBpmSmsView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ChangePhoneBpmSmsView) {
            view.stateProgressBar(state)
        }
    }
}
