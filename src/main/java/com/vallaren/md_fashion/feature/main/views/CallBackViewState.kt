/*
 * Implements CallBackView as a Moxy view state that covers the four screen calls and the two
 * inherited ones. Every method queues a command with beforeApply and returns early when no view is
 * attached. Otherwise it forwards the call to each attached view and then calls afterApply. All
 * six commands use the single strategy, so the queue keeps the newest command of each class and
 * replays them to a view when it attaches.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CallBackView$$State` : MvpViewState<CallBackView>(), CallBackView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showProgressBar(show, type) }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<CallBackView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallBackView) = view.showProgressBar(show, type)
    }


    override fun openSuccess() {
        // openSuccess uses the single strategy rather than one execution. It stays queued, so a
        // reattaching view is asked to open the success view again.
        val command = OpenSuccessCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.openSuccess() }

        viewCommands.afterApply(command)
    }

    inner class OpenSuccessCommand :
        ViewCommand<CallBackView>("openSuccess", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallBackView) = view.openSuccess()
    }

    override fun errorInfo(type: String, error: String) {
        // A second errorInfo call replaces the first in the queue. After errors of type A and then
        // type B, only the type B pair is replayed.
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.errorInfo(type, error) }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the type and the error paired, so a replay passes both values from the same call.
     */
    inner class ErrorInfoCommand(val type: String, val error: String) :
        ViewCommand<CallBackView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallBackView) = view.errorInfo(type, error)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        // The latest phone number replaces any queued one, and a view that attaches later shows
        // that number.
        val command = ShowPhoneNumberCommand(phoneNumber)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showPhoneNumber(phoneNumber) }

        viewCommands.afterApply(command)
    }

    inner class ShowPhoneNumberCommand(val phoneNumber: String) :
            ViewCommand<CallBackView>("showPhoneNumber", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallBackView) = view.showPhoneNumber(phoneNumber)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<CallBackView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallBackView) = view.showDialogError(message)
    }


    override fun stateProgressBar(state: Boolean) {
        // This is independent of ShowProgressBarCommand. The two progress commands are different
        // classes, so the queue can hold one of each.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<CallBackView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CallBackView) = view.stateProgressBar(state)
    }
}
