/*
 * Queues each WellcomeView call as a command and forwards it to attached views in the same order
 * as the other state holders: beforeApply, the attach check, delivery, then afterApply. Under
 * AddToEndSingleStrategy, a repeated showMenu or showWellcomeBanner replaces its older queued
 * copy, so replay gives the view only the latest menu and banner link.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.data.local.menu.MenuDb
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `WellcomeView$$State`: MvpViewState<WellcomeView>(), WellcomeView {
    override fun showWellcomeBanner(link: String) {
        val command = ShowWellcomeBannerCommand(link)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showWellcomeBanner(link) }
        viewCommands.afterApply(command)
    }

    /**
     * The command stores the list object passed in, without copying it here, and replays that same
     * object to views that attach later.
     */
    override fun showMenu(list: List<MenuDb>) {
        val command = ShowMenuCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showMenu(list) }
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
     * link is kept only for replay, because the queue decides which command survives by its type,
     * not by the link's value.
     */
    inner class ShowWellcomeBannerCommand(val link: String): ViewCommand<WellcomeView>("showWellcomeBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WellcomeView) {
            view.showWellcomeBanner(link)
        }
    }
    inner class ShowMenuCommand(val list: List<MenuDb>): ViewCommand<WellcomeView>("showMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WellcomeView) {
            view.showMenu(list)
        }
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<WellcomeView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WellcomeView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<WellcomeView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WellcomeView) {
            view.stateProgressBar(state)
        }
    }

}
