/*
 * Queues every AddReviewsView call as a command in viewCommands and passes it to each attached
 * view, so a view attached later receives the queued commands. All seven commands use
 * AddToEndSingleStrategy, so each kind keeps only its most recent call. This includes the two
 * activity-opening commands, which are therefore replayed too. Each override follows the same
 * order: beforeApply, an early return when no view is attached, delivery to every view, then
 * afterApply.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `AddReviewsView$$State` : MvpViewState<AddReviewsView>(), AddReviewsView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show,type)
        // The command is stored before the view check, so a call made while detached still reaches
        // the next attached view. A second showProgressBar replaces the first in the queue.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply. The command stays queued until a view attaches.
        if (hasNotView()) return

        views.forEach { view -> view.showProgressBar(show,type) }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean,val type: Int) :
        ViewCommand<AddReviewsView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddReviewsView) {
            view.showProgressBar(show,type)
        }
    }

    override fun errorInfo(type: String, error: String) {
        // Only one errorInfo entry is kept, whatever its type. Calling it with type "a" and then
        // with "b" leaves only the "b" call to replay.
        val command = ErrorInfoCommand(type,error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.errorInfo(type,error) }

        viewCommands.afterApply(command)
    }

    inner class ErrorInfoCommand(val type: String, val error: String) :
        ViewCommand<AddReviewsView>("errorInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddReviewsView) {
            view.errorInfo(type,error)
        }
    }

    override fun openRulesReviewsActivity() {
        // Under AddToEndSingleStrategy, opening the rules screen stays queued after delivery. A
        // view attaching later therefore receives openRulesReviewsActivity again.
        val command = OpenRulesReviewsActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.openRulesReviewsActivity() }

        viewCommands.afterApply(command)
    }

    inner class OpenRulesReviewsActivityCommand :
        ViewCommand<AddReviewsView>("openRulesReviewsActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddReviewsView) {
            view.openRulesReviewsActivity()
        }
    }
    override fun openReviewsSuccessActivity() {
        // This works like openRulesReviewsActivity: the latest call is kept and replayed on each
        // later attach.
        val command = OpenReviewsSuccessActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.openReviewsSuccessActivity() }

        viewCommands.afterApply(command)
    }

    inner class OpenReviewsSuccessActivityCommand :
        ViewCommand<AddReviewsView>("openReviewsSuccessActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddReviewsView) {
            view.openReviewsSuccessActivity()
        }
    }

    override fun showUserInfo(name: String, surname: String) {
        // Both names are stored in one command, so replay restores the pair from the latest call
        // together.
        val command = ShowUserInfoCommand(name, surname)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showUserInfo(name, surname) }

        viewCommands.afterApply(command)
    }

    inner class ShowUserInfoCommand(
        val name: String,
        val surname: String
    ) :
        ViewCommand<AddReviewsView>("showUserInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddReviewsView) {
            view.showUserInfo(name, surname)
        }
    }

    override fun showDialogError(message: String) {
        // showDialogError and stateProgressBar reach this interface through BaseMvpView and are
        // queued like the rest.
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<AddReviewsView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddReviewsView) {
            view.showDialogError(message)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { view -> view.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<AddReviewsView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AddReviewsView) {
            view.stateProgressBar(state)
        }
    }

}
