/*
 * Queues and forwards OurStoresCityView calls with the same steps as the store screen's state
 * class. Each call becomes a command, and beforeApply lets AddToEndSingleStrategy keep only the
 * latest one of its kind. Views that are attached get the call at once, and a view that attaches
 * later gets it by replay. Only showProgressBar belongs to this screen; the other two come through
 * BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OurStoresCityView$$State` : MvpViewState<OurStoresCityView>(), OurStoresCityView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        // With no view attached the command stays queued. For example, a showProgressBar(true, 0)
        // call made before attach still reaches the view later.
        if (hasNotView()) return
        for (view in views) {
            view.showProgressBar(show, type)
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
     * type is passed along with show unchanged, and this class gives it no meaning.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OurStoresCityView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoresCityView) {
            view.showProgressBar(show, type)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<OurStoresCityView>("showDialogError", AddToEndSingleStrategy::class.java) {
        /**
         * Replays the latest error message only, because a newer showDialogError call replaces
         * this command in the queue.
         */
        override fun apply(view: OurStoresCityView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<OurStoresCityView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoresCityView) {
            view.stateProgressBar(state)
        }
    }
}
