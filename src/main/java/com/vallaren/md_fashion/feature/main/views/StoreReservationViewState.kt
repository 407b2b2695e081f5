/*
 * Implements StoreReservationView as a Moxy view state that turns each call into a command, queues
 * it and forwards it to the attached views. Every method follows one order: build the command,
 * pass it to viewCommands.beforeApply so AddToEndSingleStrategy appends it and drops an earlier
 * one of the same class, call each attached view, then call afterApply. Queueing comes before the
 * attached-view check, so calls made with no view attached are kept and later replayed through the
 * commands' apply methods.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Besides its interface methods it overrides showDialogError and stateProgressBar, which come
 * through BaseMvpView, so those calls are queued the same way.
 */
class `StoreReservationView$$State` : MvpViewState<StoreReservationView>(),
    StoreReservationView {
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // With no view attached the call stops here; the command is already queued and waits for
        // replay, and afterApply is skipped.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.errorInfo(type, error)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Parameter names differ from the interface but match by position: id is generatedOrderId,
     * phoneNumber is number and message is joinToLoyaltyMessage.
     */
    override fun openStoreReservationSuccessActivity(id: String, phoneNumber: String, message: String) {
        val command = OpenStoreReservationSuccessActivityCommand(id, phoneNumber, message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            // The command stays queued after delivery, so a view attached later receives this same
            // call again on replay.
            view.openStoreReservationSuccessActivity(id, phoneNumber, message)
        }
        viewCommands.afterApply(command)
    }

    override fun showUserInfo(
        name: String,
        surname: String,
        phone: String,
        infoText: String
    ) {
        val command = ShowUserInfoCommand(name, surname, phone, infoText)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showUserInfo(name, surname, phone, infoText)
        }
        viewCommands.afterApply(command)
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The name passed to ViewCommand is its tag, and the strategy class repeats the interface
     * annotation, so a replay is handled like the live call.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean, val type: Int
    ) : ViewCommand<StoreReservationView>("showProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoreReservationView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ErrorInfoCommand(
        val type: String, val error: String
    ) : ViewCommand<StoreReservationView>("errorInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoreReservationView) {
            view.errorInfo(type, error)
        }
    }

    inner class OpenStoreReservationSuccessActivityCommand(
        val id: String, val phoneNumber: String, val message: String
    ) : ViewCommand<StoreReservationView>("openStoreReservationSuccessActivity", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoreReservationView) {
            view.openStoreReservationSuccessActivity(id, phoneNumber, message)
        }
    }

    inner class ShowUserInfoCommand(
        val name: String, val surname: String, val phone: String, val infoText: String
    ) : ViewCommand<StoreReservationView>("showUserInfo", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoreReservationView) {
            view.showUserInfo(name, surname, phone, infoText)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<StoreReservationView>("showDialogError", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoreReservationView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<StoreReservationView>("stateProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: StoreReservationView) {
            view.stateProgressBar(state)
        }
    }
}
