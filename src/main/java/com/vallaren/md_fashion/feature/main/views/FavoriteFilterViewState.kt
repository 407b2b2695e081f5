/*
 * Wraps each FavoriteFilterView call in a command, queues it in viewCommands and forwards it to
 * the attached views, so a view that attaches later is rebuilt by replaying the queue. Each
 * override builds the command, queues it, returns early without views, calls every view and lets
 * the strategy finish.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Covers FavoriteFilterView plus the BaseMvpView methods, each paired with an inner command class
 * that repeats the call.
 */
class `FavoriteFilterView$$State` : MvpViewState<FavoriteFilterView>(), FavoriteFilterView {

    override fun showFavoriteFilterSwitch(isActiveProduct: Boolean, isOnlySale: Boolean) {
        val command = ShowFavoriteFilterSwitchCommand(isActiveProduct, isOnlySale)
        // Both switch values are queued together before the view check, so a later call replaces
        // the pair as a whole and the command is kept even with no view attached.
        viewCommands.beforeApply(command)

        // Without an attached view delivery and afterApply are skipped, and the command waits in
        // the queue.
        if (hasNotView()) return

        views.forEach {
            it.showFavoriteFilterSwitch(isActiveProduct, isOnlySale)
        }

        // Runs only after all views were called; AddToEndSingleStrategy keeps the command for
        // later attaches.
        viewCommands.afterApply(command)
    }
    inner class ShowFavoriteFilterSwitchCommand(val isActiveProduct: Boolean, val isOnlySale: Boolean) :
        ViewCommand<FavoriteFilterView>(
            "showFavoriteFilterSwitch",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: FavoriteFilterView) {
            view.showFavoriteFilterSwitch(isActiveProduct, isOnlySale)
        }
    }

    override fun addList(list: List<String>, pos: Int) {
        // The list and its position form one command, so addList(a, 0) then addList(b, 3) leaves
        // only (b, 3) for replay, and a reattached view does not get list a again.
        val command = AddListCommand(list, pos)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.addList(list, pos)
        }

        viewCommands.afterApply(command)
    }

    inner class AddListCommand(val list: List<String>, val pos: Int) :
        ViewCommand<FavoriteFilterView>(
            "addList",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: FavoriteFilterView) {
            view.addList(list, pos)
        }
    }

    /**
     * Takes no arguments, so all FinishActivityCommand instances are alike and the shared tag
     * keeps at most one queued.
     */
    override fun finishActivity() {
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.finishActivity()
        }

        viewCommands.afterApply(command)
    }

    inner class FinishActivityCommand() :
        ViewCommand<FavoriteFilterView>(
            "finishActivity",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: FavoriteFilterView) {
            view.finishActivity()
        }
    }

    /**
     * Every call passes type explicitly, since this interface gives it no default.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<FavoriteFilterView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: FavoriteFilterView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<FavoriteFilterView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: FavoriteFilterView) {
            view.showDialogError(message)
        }
    }

    /**
     * Comes from BaseMvpView and is tagged apart from showProgressBar, so the latest call of each
     * is kept for replay.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<FavoriteFilterView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: FavoriteFilterView) {
            view.stateProgressBar(state)
        }
    }

}
