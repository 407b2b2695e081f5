/*
 * Moxy view state for AccountInfoView that records each call as a command object, queues it, and
 * forwards it to all attached views. Every method keeps the same order: build the command, let the
 * queue's strategy place it with beforeApply, stop if no view is attached, call each view, then
 * run afterApply. Every command uses AddToEndSingleStrategy, so the queue holds at most one
 * command per method. A view that attaches later is replayed the newest call of each method
 * through apply, in the order those calls were last made. showDialogError and stateProgressBar are
 * overrides reached through BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Records view commands so they can be replayed to views attached later.
class `AccountInfoView$$State` : MvpViewState<AccountInfoView>(), AccountInfoView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command: ViewCommand<AccountInfoView> = ShowProgressBarCommand(show, type)
        // beforeApply comes first so the command is queued even when the early return below fires.
        // An older queued showProgressBar command is dropped and this one goes to the end.
        viewCommands.beforeApply(command)
        // With no attached view, the queued command waits for the next attach and afterApply is
        // not reached.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) : ViewCommand<AccountInfoView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountInfoView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * The command stays queued after delivery, so every view that attaches later also receives
     * openAccountFragment.
     */
    override fun openAccountFragment() {
        val command: ViewCommand<AccountInfoView> = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.openAccountFragment()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so any two instances are interchangeable; the queue still holds at most
     * one.
     */
    inner class OpenAccountFragmentCommand : ViewCommand<AccountInfoView>(
        "openAccountFragment",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountInfoView) {
            view.openAccountFragment()
        }
    }

    /**
     * Only the most recent type and error pair is kept. errorInfo("a", "x") followed by
     * errorInfo("b", "y") replays just ("b", "y") to a newly attached view.
     */
    override fun errorInfo(type: String, error: String) {
        val command: ViewCommand<AccountInfoView> = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.errorInfo(type, error)
        }
        viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand(val type: String, val error: String) : ViewCommand<AccountInfoView>(
        "errorInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountInfoView) {
            view.errorInfo(type, error)
        }
    }

    /**
     * A false call replaces an earlier true one in the queue, so a view attaching later sees the
     * save info hidden.
     */
    override fun showSaveInfo(show: Boolean) {
        val command: ViewCommand<AccountInfoView> = ShowSaveInfoCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showSaveInfo(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowSaveInfoCommand(val show: Boolean) : ViewCommand<AccountInfoView>(
        "showSaveInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountInfoView) {
            view.showSaveInfo(show)
        }
    }

    override fun showUserInfoButton(show: Boolean) {
        val command: ViewCommand<AccountInfoView> = ShowUserInfoButtonCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUserInfoButton(show)
        }
        viewCommands.afterApply(command)
    }

    inner class ShowUserInfoButtonCommand(val show: Boolean) : ViewCommand<AccountInfoView>(
        "showUserInfoButton",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountInfoView) {
            view.showUserInfoButton(show)
        }
    }

    override fun showUserInfo(
        firstName: String,
        middleName: String,
        lastName: String,
        email: String,
        phone: String,
        city: String,
        gender: String,
        birthday: String,
        hasCard: Int,
        phoneWarning : String,
        idCity : Int
    ) {
        // The command captures all eleven arguments so replay reproduces the exact call. A new
        // showUserInfo call replaces the whole set, not single fields.
        val command: ViewCommand<AccountInfoView> = ShowUserInfoCommand(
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
            idCity
        )
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUserInfo(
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
                idCity
            )
        }
        viewCommands.afterApply(command)
    }

    /**
     * The fields mirror the parameters of showUserInfo one to one, in the same order that apply
     * passes them back.
     */
    inner class ShowUserInfoCommand(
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
        val idCity: Int
    ) : ViewCommand<AccountInfoView>(
        "showUserInfo",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountInfoView) {
            view.showUserInfo(firstName, middleName, lastName, email, phone, city, gender, birthday, hasCard,phoneWarning,idCity)
        }
    }

    override fun showDialogError(message: String) {
        val command: ViewCommand<AccountInfoView> = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest message is kept for replay.
     */
    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<AccountInfoView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountInfoView) {
            view.showDialogError(message)
        }
    }

    /**
     * Calling with state true and then false leaves only false queued, so a view attaching later
     * gets stateProgressBar(false).
     */
    override fun stateProgressBar(state: Boolean) {
        val command: ViewCommand<AccountInfoView> = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<AccountInfoView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: AccountInfoView) {
            view.stateProgressBar(state)
        }
    }

}
