/*
 * Records UserUnauthorizedView calls in Moxy's command queue and forwards them to attached views,
 * so navigation requested while no view is attached is delivered when one attaches. Every override
 * calls beforeApply first, checks hasNotView, then calls the views and afterApply.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `UserUnauthorizedView$$State` : MvpViewState<UserUnauthorizedView>(), UserUnauthorizedView {

    /**
     * Login and registration use separate command classes, so both can sit in the queue together
     * and are replayed in the order they were last added.
     */
    override fun openLoginFragment() {
        val command = OpenLoginFragmentCommand()
        viewCommands.beforeApply(command)

        // With no view attached the command is already queued, so returning here only defers the
        // navigation.
        if (hasNotView()) return

        views.forEach { it.openLoginFragment() }
        viewCommands.afterApply(command)
    }

    /**
     * The command carries no data; apply just repeats the navigation call.
     */
    inner class OpenLoginFragmentCommand :
        ViewCommand<UserUnauthorizedView>("openLoginFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserUnauthorizedView) {
            view.openLoginFragment()
        }
    }

    override fun openRegistrationPhoneBpmFragment() {
        val command = OpenRegistrationPhoneBpmFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.openRegistrationPhoneBpmFragment() }
        viewCommands.afterApply(command)
    }

    inner class OpenRegistrationPhoneBpmFragmentCommand :
        ViewCommand<UserUnauthorizedView>("openRegistrationPhoneBpmFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserUnauthorizedView) {
            view.openRegistrationPhoneBpmFragment()
        }
    }

    /**
     * The error message and progress state come from BaseMvpView; a new message replaces an older
     * queued one.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(
        val message: String,
        ) : ViewCommand<UserUnauthorizedView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserUnauthorizedView) {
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

    inner class StateProgressBarCommand(
        val state: Boolean,
        ) : ViewCommand<UserUnauthorizedView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: UserUnauthorizedView) {
            view.stateProgressBar(state)
        }
    }
}
