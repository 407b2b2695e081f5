/*
 * Records LiveChatView calls as commands and forwards them to every attached view, while views
 * attaching later get the retained commands replayed. Every method calls beforeApply before the
 * hasNotView check, so calls made while detached are still queued. All three commands use
 * AddToEndSingleStrategy, which keeps only the latest command of each class.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `LiveChatView$$State` : MvpViewState<LiveChatView>(), LiveChatView {
    override fun initLiveChatActivity(name: String, email: String) {
        // Only the latest name and email pair is kept: a call with new values replaces the older
        // command, so a reattached view initializes with the last pair passed.
        val command = InitLiveChatActivityCommand(name, email)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.initLiveChatActivity(name, email) }
        viewCommands.afterApply(command)
    }

    inner class InitLiveChatActivityCommand(val name: String, val email: String)
        : ViewCommand<LiveChatView>("initLiveChatActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveChatView) {
            view.initLiveChatActivity(name, email)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<LiveChatView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveChatView) {
            view.showDialogError(message)
        }
    }

    /**
     * Inherited through BaseMvpView.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<LiveChatView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LiveChatView) {
            view.stateProgressBar(state)
        }
    }
}
