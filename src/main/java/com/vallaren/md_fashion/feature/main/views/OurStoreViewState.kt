/*
 * Sits between a presenter and any number of attached OurStoreView instances. Each call is wrapped
 * in a command and passed to viewCommands.beforeApply, so the queue applies the command's
 * strategy. The call then goes to every view in views and, last, to afterApply. The command is
 * queued before the hasNotView check, so calls made while no view is attached are kept, and Moxy
 * replays queued commands through their apply when a view attaches. The same steps repeat for the
 * five screen methods and the two that come through BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoreBrandData
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoresResponse
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.Shop

import java.util.ArrayList

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `OurStoreView$$State` : MvpViewState<OurStoreView>(), OurStoreView {

    /**
     * With AddToEndSingleStrategy, beforeApply drops an earlier showProgressBar command from the
     * queue and appends this one. For example, calls (true, 1) then (false, 1) made while detached
     * leave only (false, 1) to replay.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply. The command is already in the queue and reaches the
        // view on its next attach.
        if (hasNotView()) return
        // Every attached view gets the call directly, so several views stay in step.
        for (view in views) {
            view.showProgressBar(show, type)
        }
        // Lets the strategy act once the views have run the command.
        viewCommands.afterApply(command)
    }

    /**
     * The queued command keeps data as it was passed until a newer openCity call replaces it.
     */
    override fun openCity(data: OurStoresResponse) {
        val command = OpenCityCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.openCity(data)
        }
        viewCommands.afterApply(command)
    }

    override fun showCityInfo(name: String) {
        val command = ShowCityInfoCommand(name)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.showCityInfo(name)
        }
        viewCommands.afterApply(command)
    }

    /**
     * data is stored as is, with no copy in this code, so changing the list after this call also
     * changes what a later replay shows.
     */
    override fun showBrand(data: ArrayList<OurStoreBrandData>) {
        val command = ShowBrandCommand(data)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.showBrand(data)
        }
        viewCommands.afterApply(command)
    }

    /**
     * isCitySelect travels in the same command as the list. The pair replays together, and a later
     * call replaces both.
     */
    override fun updateMapAndShopListInfo(list: List<Shop>, isCitySelect: Boolean) {
        val command = UpdateMapAndShopListInfoCommand(list, isCitySelect)
        viewCommands.beforeApply(command)

        if (hasNotView()) return
        for (view in views) {
            view.updateMapAndShopListInfo(list, isCitySelect)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Declared through BaseMvpView and handled with the same queue-then-deliver steps, so the
     * latest error dialog call is also replayed to a view that attaches later.
     */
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
     * Each inner command holds one call's arguments, and its apply repeats that call on a given
     * view during replay. The string names the method, and the strategy class decides how the
     * command is kept in the queue.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<OurStoreView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoreView) {
            view.showProgressBar(show, type)
        }
    }

    inner class OpenCityCommand(
        val data: OurStoresResponse
    ) : ViewCommand<OurStoreView>("openCity", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoreView) {
            view.openCity(data)
        }
    }

    inner class ShowCityInfoCommand(
        val name: String
    ) : ViewCommand<OurStoreView>("showCityInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoreView) {
            view.showCityInfo(name)
        }
    }

    inner class ShowBrandCommand(
        val data: ArrayList<OurStoreBrandData>
    ) : ViewCommand<OurStoreView>("showBrand", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoreView) {
            view.showBrand(data)
        }
    }

    inner class UpdateMapAndShopListInfoCommand(
        val list: List<Shop>,
        val isCitySelect: Boolean
    ) : ViewCommand<OurStoreView>("updateMapAndShopListInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoreView) {
            view.updateMapAndShopListInfo(list, isCitySelect)
        }
    }

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<OurStoreView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoreView) {
            view.showDialogError(message)
        }
    }

    /**
     * Like the other commands, only the most recent state value is kept for replay.
     */
    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<OurStoreView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OurStoreView) {
            view.stateProgressBar(state)
        }
    }
}
