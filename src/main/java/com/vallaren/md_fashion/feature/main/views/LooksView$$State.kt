/*
 * Stands between callers and the looks screen, turning each view call into a command that
 * viewCommands queues under AddToEndSingleStrategy before the call is forwarded to every attached
 * view. The early return when no view is attached skips afterApply, leaving the command queued so
 * the next view that attaches is replayed it. Every command class here names that one strategy, so
 * only the latest call of each method is kept for replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `LooksView$$State` : MvpViewState<LooksView>(), LooksView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }
    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showErrorDialog() }
        viewCommands.afterApply(command)
    }
    /**
     * The list and pos travel in one command, so a replay restores the menu with the position
     * chosen in the same call; a new showMenu replaces both.
     */
    override fun showMenu(list: List<MenuDb>, pos: Int) {
        val command = ShowMenuCommand(list,pos)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showMenu(list,pos) }
        viewCommands.afterApply(command)
    }
    /**
     * showWomanTitle and showManTitle are separate commands, so calling both leaves both queued:
     * woman then man replays woman first and man last, and a later showWomanTitle moves that
     * command behind the other.
     */
    override fun showWomanTitle() {
        val command = ShowWomanTitleCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showWomanTitle() }
        viewCommands.afterApply(command)
    }
    override fun showManTitle() {
        val command = ShowManTitleCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showManTitle() }
        viewCommands.afterApply(command)
    }
    /**
     * The command keeps the list reference as passed, with no copy made here.
     */
    override fun showRvLooks(list: List<LooksResponse>) {
        val command = ShowRvLooksCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showRvLooks(list) }
        viewCommands.afterApply(command)
    }

    /**
     * Like stateProgressBar, this is not declared in LooksView and implements a member inherited
     * through BaseMvpView.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<LooksView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LooksView) { view.showProgressBar(show, type) }}

    inner class ShowErrorDialogCommand :
        ViewCommand<LooksView>("showErrorDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LooksView) { view.showErrorDialog() }}

    inner class ShowMenuCommand(val list: List<MenuDb>, val pos: Int) :
        ViewCommand<LooksView>("showMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LooksView) { view.showMenu(list,pos) }}

    inner class ShowWomanTitleCommand :
        ViewCommand<LooksView>("showWomanTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LooksView) { view.showWomanTitle() }}

    inner class ShowManTitleCommand :
        ViewCommand<LooksView>("showManTitle", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LooksView) { view.showManTitle() }}

    inner class ShowRvLooksCommand(val list: List<LooksResponse>) :
        ViewCommand<LooksView>("showRvLooks", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LooksView) { view.showRvLooks(list) }}

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<LooksView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LooksView) { view.showDialogError(message) }}

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<LooksView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: LooksView) { view.stateProgressBar(state) }}

}
