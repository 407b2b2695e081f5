/*
 * Sits between a presenter and StaticInfoClubProgramView instances. Each call is queued as a
 * command in viewCommands and forwarded to every attached view. Under AddToEndSingleStrategy the
 * queue keeps the latest command of each class, so a view attached after the data arrived still
 * receives the info list, the progress state and any error through replay.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `StaticInfoClubProgramView$$State`: MvpViewState<StaticInfoClubProgramView>(),
    StaticInfoClubProgramView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show,type)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * An empty infoList is queued and forwarded like any other list. It replaces a list queued
     * earlier, so a later view is replayed the empty one.
     */
    override fun showRvInfoClubProgram(infoList: List<StaticInfoResponse>) {
        val command = ShowRvInfoClubProgramCommand(infoList)
        viewCommands.beforeApply(command)
        // When no view is attached, the method stops before forwarding and before afterApply,
        // leaving the command for replay.
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showRvInfoClubProgram(infoList)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Error messages follow the same rule: only the last message passed is replayed.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }


    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<StaticInfoClubProgramView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StaticInfoClubProgramView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * Keeps the infoList reference it was constructed with and hands it to showRvInfoClubProgram
     * when replayed.
     */
    inner class ShowRvInfoClubProgramCommand(
        val infoList: List<StaticInfoResponse>
    ) : ViewCommand<StaticInfoClubProgramView>("showRvInfoClubProgram", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StaticInfoClubProgramView) {
            view.showRvInfoClubProgram(infoList)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<StaticInfoClubProgramView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StaticInfoClubProgramView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<StaticInfoClubProgramView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        /**
         * Runs on each view that attaches while this command is still queued.
         */
        override fun apply(view: StaticInfoClubProgramView) {
            view.stateProgressBar(state)
        }
    }
}
