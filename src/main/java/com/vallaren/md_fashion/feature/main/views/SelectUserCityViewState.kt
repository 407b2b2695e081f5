/*
 * Queues and forwards SelectUserCityView calls for a presenter. Each method records a command
 * through viewCommands.beforeApply, forwards the call to every attached view if there is one, and
 * then calls afterApply. Under AddToEndSingleStrategy only the latest command of each class is
 * kept. A view that attaches later has the kept commands replayed in the order they were last
 * issued.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `SelectUserCityView$$State`: MvpViewState<SelectUserCityView>(),
    SelectUserCityView {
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
     * Only the last page sent is kept. Calling showRvDeliveryCity(page1, false) and then
     * showRvDeliveryCity(page2, true) leaves just the page2 command, so a view that attaches later
     * receives page2 with isLastPage true and never receives page1.
     */
    override fun showRvDeliveryCity(list: List<Data>, isLastPage: Boolean) {
        val command = ShowRvDeliveryCityCommand(list,isLastPage)
        viewCommands.beforeApply(command)
        // Returning here skips both the forwarding loop and afterApply, but the command queued
        // above still reaches the next view that attaches.
        if (hasNotView()) {
            return
        }
        val views = views
        for (view in views) {
            view.showRvDeliveryCity(list, isLastPage)
        }
        viewCommands.afterApply(command)
    }


    /**
     * showDialogError and stateProgressBar come from BaseMvpView and are recorded the same way.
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
    ) : ViewCommand<SelectUserCityView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectUserCityView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * Stores the page and its flag together, so a replay hands them to the view as one call.
     */
    inner class ShowRvDeliveryCityCommand(
        val list: List<Data>,
        val isLastPage: Boolean
    ) : ViewCommand<SelectUserCityView>("showRvDeliveryCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectUserCityView) {
            view.showRvDeliveryCity(list, isLastPage)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<SelectUserCityView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectUserCityView) {
            view.showDialogError(message)
        }
    }

    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<SelectUserCityView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectUserCityView) {
            view.stateProgressBar(state)
        }
    }
}
