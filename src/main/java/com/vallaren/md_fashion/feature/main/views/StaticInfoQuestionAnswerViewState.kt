/*
 * Records and forwards every call on the question-and-answer screen. Each method builds a command
 * that holds its arguments, lets the strategy update the shared viewCommands queue, then calls the
 * same method on all attached views. Because recording comes first, calls made while the screen is
 * detached are applied in queue order when a view attaches. All nine commands use
 * AddToEndSingleStrategy, so each command class appears at most once in the queue, at the position
 * of its latest call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Inherits views and viewCommands from MvpViewState; implementing the interface lets callers use
 * it in place of the screen.
 */
class `StaticInfoQuestionAnswerView$$State` :
    MvpViewState<StaticInfoQuestionAnswerView>(), StaticInfoQuestionAnswerView {

    /**
     * Inner class bound to this state object; apply hands the stored show and type to the given
     * view.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Replacement is by command class, not by arguments: showProgressBar(true, 1) followed by
        // showProgressBar(true, 2) leaves only the type 2 call queued.
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stores the list reference passed in and hands that same reference to the view on replay.
     */
    inner class ShowRvInfoQuestionAnswerCommand(val infoList: List<StaticInfoResponse>) :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "showRvInfoQuestionAnswer",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.showRvInfoQuestionAnswer(infoList)
        }
    }

    override fun showRvInfoQuestionAnswer(infoList: List<StaticInfoResponse>) {
        val command = ShowRvInfoQuestionAnswerCommand(infoList)
        viewCommands.beforeApply(command)

        // A detached screen returns here; the list waits in the queue for the next view.
        if ((hasNotView())) return

        views.forEach {
            it.showRvInfoQuestionAnswer(infoList)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowSaveTextCommand(val show: Boolean) :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "showSaveText",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.showSaveText(show)
        }
    }

    override fun showSaveText(show: Boolean) {
        val command = ShowSaveTextCommand(show)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showSaveText(show)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowQuestionFormCommand(val show: Boolean) :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "showQuestionForm",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.showQuestionForm(show)
        }
    }

    override fun showQuestionForm(show: Boolean) {
        val command = ShowQuestionFormCommand(show)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showQuestionForm(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both strings are kept together, so a newer errorInfo call replaces the earlier one even when
     * its type differs: an error for one type followed by one for another type leaves only the
     * second.
     */
    inner class ErrorInfoCommand(val type: String, val error: String) :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "errorInfo",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.errorInfo(type, error)
        }
    }

    override fun errorInfo(type: String, error: String) {
        val command = ErrorInfoCommand(type, error)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.errorInfo(type, error)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowSaveInfoCommand(val show: Boolean) :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "showSaveInfo",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.showSaveInfo(show)
        }
    }

    override fun showSaveInfo(show: Boolean) {
        val command = ShowSaveInfoCommand(show)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showSaveInfo(show)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries no arguments; the queued instance only records that the call happened.
     */
    inner class OpenAccountFragmentCommand :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "openAccountFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.openAccountFragment()
        }
    }

    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        // After delivery the command stays in the queue, so every view that attaches later is
        // given openAccountFragment once more.
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.openAccountFragment()
        }

        viewCommands.afterApply(command)
    }

    /**
     * showDialogError and stateProgressBar override BaseMvpView methods; their commands follow the
     * same queue-then-forward path as the screen's own methods.
     */
    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<StaticInfoQuestionAnswerView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: StaticInfoQuestionAnswerView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        // A call with false replaces a queued true, so the queue never holds both progress states
        // at once.
        viewCommands.beforeApply(command)

        if ((hasNotView())) return

        views.forEach {
            it.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }
}
