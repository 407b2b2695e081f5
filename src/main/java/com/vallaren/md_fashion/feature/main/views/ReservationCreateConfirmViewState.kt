/*
 * Queues and forwards ReservationCreateConfirmView calls through Moxy's view state. Each override
 * builds a command holding its arguments, passes it to viewCommands.beforeApply, delivers it to
 * all attached views if there are any, then calls afterApply. Because every command uses
 * AddToEndSingleStrategy, a reattaching view replays the newest call of each method, in the order
 * those newest calls arrived.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `ReservationCreateConfirmView$$State` :
    MvpViewState<ReservationCreateConfirmView>(), ReservationCreateConfirmView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        // With no view attached the method stops here, before afterApply, leaving the command
        // queued for replay.
        if (hasNotView()) return
        views.forEach { it.showProgressBar(show, type) }
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<ReservationCreateConfirmView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        /**
         * apply is what the view state calls when replaying the queue to a newly attached view;
         * the live path above calls the views directly instead.
         */
        override fun apply(view: ReservationCreateConfirmView) {
            view.showProgressBar(show, type)
        }
    }



    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        // Only the newest list survives in the queue: calling this with list A and then list B
        // while detached replays just B.
        val command = ShowRvRecommendationProductCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showRvRecommendationProduct(list) }
        viewCommands.afterApply(command)
    }

    inner class ShowRvRecommendationProductCommand(
        val list: List<ProductWidgetResponse>
    ) : ViewCommand<ReservationCreateConfirmView>("showRvRecommendationProduct", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReservationCreateConfirmView) {
            view.showRvRecommendationProduct(list)
        }
    }


    override fun openProductFragment(url: String, placeHolderUrl: String) {
        // Both URLs stay in the command until another openProductFragment call replaces it, so a
        // view that attaches later still receives them.
        val command = OpenProductFragmentCommand(url, placeHolderUrl)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.openProductFragment(url, placeHolderUrl) }
        viewCommands.afterApply(command)
    }

    inner class OpenProductFragmentCommand(
        val url: String,
        val placeHolderUrl: String
    ) : ViewCommand<ReservationCreateConfirmView>("openProductFragment", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReservationCreateConfirmView) {
            view.openProductFragment(url, placeHolderUrl)
        }
    }


    override fun showOrderId(id: String, name: String, info: String, reservationInfo: String) {
        // Example: showOrderId("7", ...) followed by showOrderId("8", ...) leaves one
        // ShowOrderIdCommand in the queue, the one with id "8".
        val command = ShowOrderIdCommand(id, name, info, reservationInfo)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showOrderId(id, name, info, reservationInfo) }
        viewCommands.afterApply(command)
    }

    inner class ShowOrderIdCommand(
        val id: String,
        val name: String,
        val info: String,
        val reservationInfo: String
    ) : ViewCommand<ReservationCreateConfirmView>("showOrderId", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ReservationCreateConfirmView) {
            view.showOrderId(id, name, info, reservationInfo)
        }
    }





    ///////////////////////////////////DEFAULT///////////////////////////////////////

    override fun showDialogError(message: String) {
        // showDialogError and stateProgressBar come from BaseMvpView and follow the same record,
        // deliver, finish sequence as the other commands here.
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showDialogError(message) }
        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<ReservationCreateConfirmView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReservationCreateConfirmView) {
            view.showDialogError(message)
        }
    }

    /**
     * stateProgressBar takes only a flag, so a queued true is replaced by a later false rather
     * than both being replayed.
     */
    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.stateProgressBar(state) }
        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<ReservationCreateConfirmView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: ReservationCreateConfirmView) {
            view.stateProgressBar(state)
        }
    }
}
