/*
 * Implements ReportBugView as a Moxy view state between a presenter and its attached views. Each
 * method wraps its arguments in a command, lets viewCommands record it under
 * AddToEndSingleStrategy, forwards the call to every attached view and then calls afterApply. The
 * queue keeps only the newest command of each class, and a view that attaches later is brought up
 * to date by replaying that queue in order.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Queue order follows call order after replacement: showSaveText(true), showProgressBar(true, 0),
 * showSaveText(false) leaves progress(true, 0) then saveText(false), because the second
 * showSaveText removes the first and appends itself.
 */
class `ReportBugView$$State` : MvpViewState<ReportBugView>(), ReportBugView {
    override fun showSaveText(show: Boolean) {
        val command = ShowSaveTextCommand(show)
        // Recording comes first so the command survives when no view is attached; moving it below
        // the hasNotView check would lose calls made while the screen is detached.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSaveText(show) }
        // For AddToEndSingleStrategy this leaves the command queued, so it is replayed again on
        // the next attach.
        viewCommands.afterApply(command)
    }

    /**
     * The strategy matches queued entries by command class, so each method needs its own inner
     * class to replace only its own earlier entry.
     */
    inner class ShowSaveTextCommand(val show: Boolean) : ViewCommand<ReportBugView>(
        "showSaveText",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReportBugView) {
            view.showSaveText(show)
        }
    }


    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) : ViewCommand<ReportBugView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReportBugView) {
            view.showProgressBar(show, type)
        }
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.errorInfo(type, error) }
        viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand(val type: String, val error: String) : ViewCommand<ReportBugView>(
        "errorInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReportBugView) {
            view.errorInfo(type, error)
        }
    }

    override fun showSaveInfo(show: Boolean) {
        val command = ShowSaveInfoCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSaveInfo(show) }
        viewCommands.afterApply(command)
    }

    inner class ShowSaveInfoCommand(val show: Boolean) : ViewCommand<ReportBugView>(
        "showSaveInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReportBugView) {
            view.showSaveInfo(show)
        }
    }

    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        // The command carries no arguments, so the queue only records that the call happened;
        // repeated calls still leave a single entry.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openAccountFragment() }
        viewCommands.afterApply(command)
    }

    inner class OpenAccountFragmentCommand : ViewCommand<ReportBugView>(
        "openAccountFragment",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReportBugView) {
            view.openAccountFragment()
        }
    }

    ///////////////////////////////////DEFAULT///////////////////////////////////////

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<ReportBugView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReportBugView) {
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

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<ReportBugView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReportBugView) {
            view.stateProgressBar(state)
        }
    }
}
