/*
 * Records each ClubProgramView call from a presenter as a command and forwards it to every
 * attached view. Each method builds a command holding its arguments and hands it to
 * viewCommands.beforeApply, where AddToEndSingleStrategy drops the earlier stored command of the
 * same kind and appends the new one. It then calls the live views if any are attached, and then
 * afterApply. Views that attach later get the stored queue replayed through each command's apply,
 * so they see the latest bonus info, bonus list, progress and error state.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.BonusesInfo
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy finds the view state class by this exact name.
class `ClubProgramView$$State` : MvpViewState<ClubProgramView>(), ClubProgramView {

    /**
     * With no view attached the call returns after the command is stored, so the bonus info
     * reaches the next view on replay rather than being lost.
     */
    override fun showUserBonusInfo(user: UserBonusResponse) {
        val command = ShowUserBonusInfoCommand(user)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showUserBonusInfo(user)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Keeps the response so that apply can pass the same object to a view that attaches after the
     * call.
     */
    inner class ShowUserBonusInfoCommand(val user: UserBonusResponse) :
        ViewCommand<ClubProgramView>("showUserBonusInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ClubProgramView) {
            view.showUserBonusInfo(user)
        }
    }

    /**
     * Only the latest show and type pair stays stored. For example, show=true followed by
     * show=false leaves just the false command to replay.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<ClubProgramView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ClubProgramView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showRvBonus(list: List<BonusesInfo>) {
        val command = ShowRvBonusCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.showRvBonus(list)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowRvBonusCommand(val list: List<BonusesInfo>) :
        ViewCommand<ClubProgramView>("showRvBonus", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ClubProgramView) {
            view.showRvBonus(list)
        }
    }


    /**
     * This call is declared through BaseMvpView, not ClubProgramView. The last message stays
     * queued and is shown again to each view that attaches later.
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

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<ClubProgramView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ClubProgramView) {
            view.showDialogError(message)
        }
    }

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

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<ClubProgramView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ClubProgramView) {
            view.stateProgressBar(state)
        }
    }
}
