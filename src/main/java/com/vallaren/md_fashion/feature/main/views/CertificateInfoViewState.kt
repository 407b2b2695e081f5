/*
 * Moxy view state for CertificateInfoView, carrying only the two inherited members,
 * showDialogError and stateProgressBar. Each call is stored as a command before it is forwarded to
 * attached views, so a view that attaches later still receives the latest message and progress
 * state.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `CertificateInfoView$$State` : MvpViewState<CertificateInfoView>(), CertificateInfoView {
    /**
     * If no view is attached, beforeApply has already queued the command, and it is delivered when
     * a view attaches.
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

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<CertificateInfoView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CertificateInfoView) {
            view.showDialogError(message)
        }
    }

    /**
     * A later stateProgressBar call replaces the queued one, so only the final true or false is
     * replayed.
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

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<CertificateInfoView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CertificateInfoView) {
            view.stateProgressBar(state)
        }
    }

}
