/*
 * Moxy view state for AccountView. Each method wraps its arguments in a command, queues it, and
 * forwards the call to every attached view. The order is fixed: build the command, call
 * beforeApply, return if no view is attached, loop over the views, then call afterApply. Every
 * command uses AddToEndSingleStrategy, so the queue keeps one command per method with the newest
 * at the end, and a view that attaches later has those commands replayed through apply.
 * showDialogError and stateProgressBar come from BaseMvpView; the rest are declared by
 * AccountView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Records view commands so they can be replayed to views attached later.
class `AccountView$$State` : MvpViewState<AccountView>(), AccountView {

    /**
     * Example: showProgressBar(true, 2) and then showProgressBar(false, 2) while detached leave
     * one queued command, replayed as showProgressBar(false, 2).
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command: ViewCommand<AccountView> = ShowProgressBarCommand(show, type)
        // beforeApply runs ahead of the view check, which keeps the command available for replay
        // when nothing is attached yet.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) : ViewCommand<AccountView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showUserProfInfo(
        firstName: String,
        middleName: String,
        lastName: String,
        email: String,
        phone: String,
        city: String,
        gender: String,
        birthday: String,
        hasCard: Int,
        phoneWarning: String,
        cityId: Int
    ) {
        // All eleven arguments are captured, so a view that attaches later gets the full profile
        // from the latest call. cityId and hasCard travel as Ints next to the nine Strings.
        val command: ViewCommand<AccountView> = ShowUserProfInfoCommand(
            firstName,
            middleName,
            lastName,
            email,
            phone,
            city,
            gender,
            birthday,
            hasCard,
            phoneWarning,
            cityId
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUserProfInfo(
                firstName,
                middleName,
                lastName,
                email,
                phone,
                city,
                gender,
                birthday,
                hasCard,
                phoneWarning,
                cityId
            )
        }
        viewCommands.afterApply(command)
    }

    inner class ShowUserProfInfoCommand(
        val firstName: String,
        val middleName: String,
        val lastName: String,
        val email: String,
        val phone: String,
        val city: String,
        val gender: String,
        val birthday: String,
        val hasCard: Int,
        val phoneWarning: String,
        val cityId: Int
    ) : ViewCommand<AccountView>(
        "showUserProfInfo",
        AddToEndSingleStrategy::class.java
    ) {
        /**
         * The arguments go back in the constructor's order. Reordering either list would swap
         * same-typed String values without any compile error.
         */
        override fun apply(view: AccountView) {
            view.showUserProfInfo(
                firstName,
                middleName,
                lastName,
                email,
                phone,
                city,
                gender,
                birthday,
                hasCard,
                phoneWarning,
                cityId
            )
        }
    }

    /**
     * show and bonus are replaced together. After showUserBonus(true, a) and showUserBonus(false,
     * b), only (false, b) is replayed.
     */
    override fun showUserBonus(show: Boolean, bonus: String) {
        val command: ViewCommand<AccountView> = ShowUserBonusCommand(show, bonus)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUserBonus(show, bonus)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowUserBonusCommand(val show: Boolean, val bonus: String) : ViewCommand<AccountView>(
        "showUserBonus",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showUserBonus(show, bonus)
        }
    }

    /**
     * A later call with the opposite flag replaces the earlier one, so a view attaching later sees
     * only the last visibility.
     */
    override fun showClubProgramItem(show: Boolean) {
        val command: ViewCommand<AccountView> = ShowClubProgramItemCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showClubProgramItem(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowClubProgramItemCommand(val show: Boolean) : ViewCommand<AccountView>(
        "showClubProgramItem",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showClubProgramItem(show)
        }
    }

    /**
     * The command stays queued after the views get the call, so any view attaching later also has
     * openClubProgramFragment invoked with the same UserBonusResponse.
     */
    override fun openClubProgramFragment(userBonusResponse: UserBonusResponse) {
        val command: ViewCommand<AccountView> = OpenClubProgramFragmentCommand(userBonusResponse)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openClubProgramFragment(userBonusResponse)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the UserBonusResponse reference for as long as the command remains queued.
     */
    inner class OpenClubProgramFragmentCommand(val userBonusResponse: UserBonusResponse) : ViewCommand<AccountView>(
        "openClubProgramFragment",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.openClubProgramFragment(userBonusResponse)
        }
    }

    /**
     * Only the latest name is kept for replay.
     */
    override fun showFirstNameAndLastNameBpm(name: String) {
        val command: ViewCommand<AccountView> = ShowFirstNameAndLastNameBpmCommand(name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showFirstNameAndLastNameBpm(name)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowFirstNameAndLastNameBpmCommand(val name: String) : ViewCommand<AccountView>(
        "showFirstNameAndLastNameBpm",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showFirstNameAndLastNameBpm(name)
        }
    }

    /**
     * The same replacement rule applies here: two errors in a row leave only the second message to
     * replay.
     */
    override fun showDialogError(message: String) {
        val command: ViewCommand<AccountView> = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<AccountView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.showDialogError(message)
        }
    }

    /**
     * With state true and then false, a view attached afterwards receives only
     * stateProgressBar(false).
     */
    override fun stateProgressBar(state: Boolean) {
        val command: ViewCommand<AccountView> = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<AccountView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountView) {
            view.stateProgressBar(state)
        }
    }

}
