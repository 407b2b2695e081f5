/*
 * Records the map screen's display calls for a Moxy presenter and forwards them to the attached
 * views. Each method puts a command into the shared viewCommands queue first. It returns early if
 * no view is attached and otherwise calls each view directly before afterApply. Every command uses
 * AddToEndSingleStrategy, so the newest call of each tag is replayed on attach.
 */
package com.vallaren.md_fashion.feature.main.views

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OurStoreShopMapView$$State` : MvpViewState<OurStoreShopMapView>(), OurStoreShopMapView {

    /**
     * Keeps the show flag and type so that apply can repeat the call; the tag "showProgressBar"
     * decides which queued command it replaces.
     */
    inner class ShowProgressBarCommand internal constructor(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OurStoreShopMapView>(
        "showProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OurStoreShopMapView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing first means that a call made while no map view is attached is still applied when
        // one attaches.
        viewCommands.beforeApply(command)

        // The early return skips delivery but keeps the queued command.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgressBar(show, type)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand internal constructor(
        val message: String
    ) : ViewCommand<OurStoreShopMapView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OurStoreShopMapView) {
            view.showDialogError(message)
        }
    }

    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDialogError(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Its tag differs from the other progress command, so both can be queued together.
     */
    inner class StateProgressBarCommand internal constructor(
        val state: Boolean
    ) : ViewCommand<OurStoreShopMapView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: OurStoreShopMapView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.stateProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

}
