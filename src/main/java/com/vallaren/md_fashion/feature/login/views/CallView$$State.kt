/*
 * Moxy view state for CallView. Each method wraps its arguments in a command, lets the command
 * queue apply that command's strategy, forwards the call to every attached view and then reports
 * it as applied. Commands recorded while no view is attached wait in the queue and run when a view
 * attaches. Every command here uses AddToEndSingleStrategy, so the queue holds at most one command
 * per method name.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `CallView$$State` : MvpViewState<CallView>(), CallView {
    override fun showProgressBar(show: Boolean, type :Int) {
        val command = ShowProgressBarCommand(show,type)
        // This runs before the view check, so the strategy updates the queue even with no view
        // attached: an earlier queued showProgressBar command is dropped and this one is added at
        // the end. For example, calling showProgressBar(true, 1) and then showProgressBar(false,
        // 1) while detached leaves only the second call to replay.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply; the command stays queued and is applied once a view
        // attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show,type)
        }

        // For AddToEndSingleStrategy this keeps the command in the queue, so a view that attaches
        // later still receives the latest state.
        viewCommands.afterApply(command)
    }

    /**
     * The name passed to ViewCommand is the tag the strategy matches when it replaces an earlier
     * command for the same method; apply replays the stored arguments on a view.
     */
    inner class ShowProgressBarCommand (val show: Boolean, val type :Int) :
        ViewCommand<CallView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallView) {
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
        ViewCommand<CallView>("showInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallView) {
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
        ViewCommand<CallView>("openAccountFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallView) {
            view.openAccountFragment()
        }
    }

    override fun showTvSendCall(show: Boolean) {
        val command = ShowTvSendCallCommand(show)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showTvSendCall(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowTvSendCallCommand (val show: Boolean) :
        ViewCommand<CallView>("showTvSendCall", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallView) {
            view.showTvSendCall(show)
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
        ViewCommand<CallView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallView) {
            view.errorInfo(type,error)
        }
    }

    /**
     * This method is not declared in CallView itself, so it overrides one inherited from a parent
     * interface; the same holds for stateProgressBar below.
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
        ViewCommand<CallView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallView) {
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
        ViewCommand<CallView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallView) {
            view.stateProgressBar(state)
        }
    }
}
