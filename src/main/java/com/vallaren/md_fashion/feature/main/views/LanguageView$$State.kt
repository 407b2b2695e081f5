/*
 * Queues LanguageView calls so that views attached now get them at once, and views attached later
 * get the retained ones when they attach. Each method builds a command and registers it with
 * beforeApply. It returns when hasNotView reports no attached view, and otherwise calls every
 * attached view before afterApply. Every command here uses AddToEndSingleStrategy, so only the
 * newest command of each class survives in the queue, moved to its end.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `LanguageView$$State` : MvpViewState<LanguageView>(), LanguageView {
    override fun addList(list: List<String>, pos: Int) {
        // Calling addList(listOf("a", "b"), 1) and then addList(listOf("c"), 0) keeps only the
        // second command. pos is not checked against the list size here.
        val command = AddListCommand(list, pos)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.addList(list, pos) }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the caller's list instance, not a copy, so edits made to it after the call show
     * up on replay.
     */
    inner class AddListCommand(val list: List<String>, val pos: Int)
        : ViewCommand<LanguageView>("addList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LanguageView) {
            view.addList(list, pos)
        }
    }

    override fun finishActivity() {
        // Because of AddToEndSingleStrategy, the finish command stays in the queue after delivery
        // and is applied again to any view that attaches later.
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.finishActivity() }
        viewCommands.afterApply(command)
    }

    inner class FinishActivityCommand
        : ViewCommand<LanguageView>("finishActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LanguageView) {
            view.finishActivity()
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int)
        : ViewCommand<LanguageView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LanguageView) {
            view.showProgressBar(show, type)
        }
    }

    override fun restartApp() {
        // Like finishActivity, this command has no arguments and stays queued after delivery, so a
        // view attaching after restartApp receives it again. A repeat call only moves it to the
        // end.
        val command = RestartAppCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.restartApp() }
        viewCommands.afterApply(command)
    }

    inner class RestartAppCommand
        : ViewCommand<LanguageView>("restartApp", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LanguageView) {
            view.restartApp()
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
        ViewCommand<LanguageView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LanguageView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<LanguageView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LanguageView) {
            view.stateProgressBar(state)
        }
    }
}
