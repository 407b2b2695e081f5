/*
 * Queues each SplashView call as a command and forwards it to attached views in the same order as
 * the SMS state holder. beforeApply stores the command, live delivery is skipped if no view is
 * attached, and otherwise every attached view receives the call before afterApply. The three open*
 * calls are separate command types, so the queue can hold one of each at once. A view attaching
 * after several of them may have all of them replayed in queue order.
 */
package com.vallaren.md_fashion.feature.login.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SplashView$$State`: MvpViewState<SplashView>(), SplashView {
    override fun openPushActivity() {
        val command = OpenPushActivityCommand()
        viewCommands.beforeApply(command)
        // Returning here skips only the live delivery, because the command already queued by
        // beforeApply is replayed when a view attaches.
        if (hasNotView()) return
        views.forEach { it.openPushActivity() }
        viewCommands.afterApply(command)
    }

    override fun openMainActivity() {
        val command = OpenMainActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openMainActivity() }
        viewCommands.afterApply(command)
    }

    override fun openWellcomeActivity() {
        val command = OpenWellcomeActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openWellcomeActivity() }
        viewCommands.afterApply(command)
    }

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
     * Takes no arguments, so any two instances are equivalent, and the strategy still replaces an
     * older queued one with the newest.
     */
    inner class OpenPushActivityCommand(): ViewCommand<SplashView>("openPushActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openPushActivity()
        }
    }

    inner class OpenMainActivityCommand(): ViewCommand<SplashView>("openMainActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openMainActivity()
        }
    }

    inner class OpenWellcomeActivityCommand(): ViewCommand<SplashView>("openWellcomeActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.openWellcomeActivity()
        }
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<SplashView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<SplashView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.stateProgressBar(state)
        }
    }

}
