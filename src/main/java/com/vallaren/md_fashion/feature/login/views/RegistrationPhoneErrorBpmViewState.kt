/*
 * Implements RegistrationPhoneErrorBpmView as a Moxy view state for three calls: showProgressBar,
 * plus showDialogError and stateProgressBar from BaseMvpView. Each call is queued through
 * viewCommands.beforeApply before the check for attached views, forwarded to every attached view,
 * then passed to afterApply. All three commands use AddToEndSingleStrategy. The queue therefore
 * holds at most one of each, and a view that attaches gets the newest of each, ordered by when
 * each was last made.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RegistrationPhoneErrorBpmView$$State`: MvpViewState<RegistrationPhoneErrorBpmView>(), RegistrationPhoneErrorBpmView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queued even when no view is attached, so a later attach still receives it.
        // showProgressBar(true, 1) followed by showProgressBar(false, 3) leaves only (false, 3).
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach {
            it.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int): ViewCommand<RegistrationPhoneErrorBpmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneErrorBpmView) {
            view.showProgressBar(show, type)
        }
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
    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<RegistrationPhoneErrorBpmView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneErrorBpmView) {
            view.showDialogError(message)
        }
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
    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<RegistrationPhoneErrorBpmView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RegistrationPhoneErrorBpmView) {
            view.stateProgressBar(state)
        }
    }
}
