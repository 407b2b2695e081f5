/*
 * Mirrors AdditionalCheckoutProductView for Moxy: each override queues a command through
 * viewCommands and forwards the call to every attached view, and the inner commands repeat that
 * call when a view is restored. All five commands here use AddToEndSingleStrategy, so the queue
 * holds at most the latest call of each method. When a view attaches, all of them are replayed in
 * queue order.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

// Moxy finds the view state by the "<View>$$State" class name
class `AdditionalCheckoutProductView$$State`: MvpViewState<AdditionalCheckoutProductView>(), AdditionalCheckoutProductView {

    override fun showDialogError(message: String) {
        val showDialogErrorCommand = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(showDialogErrorCommand)

        // hasNotView() is true when no view is attached; then the command is only queued, and
        // afterApply is skipped until a view exists.
        if (!hasNotView()) {
            for (view in views) {
                view.showDialogError(message);
            }
            viewCommands.afterApply(showDialogErrorCommand)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val stateProgressBarCommand = StateProgressBarCommand(state)
        viewCommands.beforeApply(stateProgressBarCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.stateProgressBar(state);
            }
            viewCommands.afterApply(stateProgressBarCommand)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val showProgressBarCommand = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(showProgressBarCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.showProgressBar(show, type);
            }
            viewCommands.afterApply(showProgressBarCommand)
        }
    }

    /**
     * Calling showRvAdditionalProduct again replaces the queued list, so a restored view gets only
     * the newest list, even if it is empty.
     */
    override fun showRvAdditionalProduct(list: List<AdditionalProductResponse>) {
        val showRvAdditionalProductCommand = ShowRvAdditionalProductCommand(list)
        viewCommands.beforeApply(showRvAdditionalProductCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.showRvAdditionalProduct(list);
            }
            viewCommands.afterApply(showRvAdditionalProductCommand)
        }
    }

    /**
     * closeActivity takes no arguments, so a fresh CloseActivityCommand carries it; under
     * AddToEndSingleStrategy it stays in the queue after it runs, and a view attaching later is
     * sent closeActivity as well.
     */
    override fun closeActivity() {
        val closeActivityCommand = CloseActivityCommand()
        viewCommands.beforeApply(closeActivityCommand)

        if (!hasNotView()) {
            for (view in views) {
                view.closeActivity();
            }
            viewCommands.afterApply(closeActivityCommand)
        }
    }

    inner class StateProgressBarCommand (val state: Boolean):
            ViewCommand<AdditionalCheckoutProductView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalCheckoutProductView) {
            view.stateProgressBar(state)
        }
    }

    inner class ShowProgressBarCommand (val show: Boolean, val type: Int):
            ViewCommand<AdditionalCheckoutProductView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalCheckoutProductView) {
            view.showProgressBar(show,type)
        }
    }

    inner class ShowRvAdditionalProductCommand (val list: List<AdditionalProductResponse>):
            ViewCommand<AdditionalCheckoutProductView>("showRvAdditionalProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalCheckoutProductView) {
            view.showRvAdditionalProduct(list)
        }
    }

    /**
     * No fields: the command needs nothing but its tag and strategy to repeat the call.
     */
    inner class CloseActivityCommand:
            ViewCommand<AdditionalCheckoutProductView>("closeActivity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalCheckoutProductView) {
            view.closeActivity()
        }
    }

    /**
     * If showDialogError runs twice, only the second message stays queued for views that attach
     * later.
     */
    inner class ShowDialogErrorCommand (val message: String):
            ViewCommand<AdditionalCheckoutProductView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AdditionalCheckoutProductView) {
            view.showDialogError(message)
        }
    }
}
