/*
 * Each public method follows one order: build the command, pass it to viewCommands.beforeApply so
 * its strategy can change the inherited queue, return early if no view is attached, otherwise call
 * every attached view directly and then run afterApply. A view that attaches receives the queue
 * through each command's apply, while live calls skip apply and go straight to the views. Six of
 * the seven command classes replace their own earlier instance; the navigation command is appended
 * instead.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Turns each view call into a command so that a view attaching after the call, or reattaching,
 * gets the calls replayed; openDiscountChildrenFragment is not replayed once it has run. It also
 * covers showDialogError and stateProgressBar, which come from BaseMvpView.
 */
class `DiscountsView$$State` : MvpViewState<DiscountsView>(), DiscountsView {

    /**
     * Both arguments are stored so a replay repeats the exact call; showProgressBar(true, 1)
     * followed by showProgressBar(false, 1) leaves only the second command queued, because the
     * strategy drops an earlier command of the same class.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int,
    ) :
        ViewCommand<DiscountsView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DiscountsView) {
            view.showProgressBar(show, type)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // Queuing comes before the view check, so the call is remembered even when no view is
        // attached and is replayed on the next attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showProgressBar(show, type) }

        // For the keep-latest strategy afterApply leaves the queue unchanged; the step matters for
        // the one-execution navigation command.
        viewCommands.afterApply(command)
    }

    inner class ShowRvDiscountsCommand(val list: List<DiscountsResponse>) :
        ViewCommand<DiscountsView>(
            "showRvDiscounts",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DiscountsView) {
            view.showRvDiscounts(list)
        }
    }

    override fun showRvDiscounts(list: List<DiscountsResponse>) {
        val command = ShowRvDiscountsCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRvDiscounts(list) }

        viewCommands.afterApply(command)
    }

    inner class OpenDiscountChildrenFragmentCommand(val discount: DiscountsResponse) :
        ViewCommand<DiscountsView>(
            "openDiscountChildrenFragment",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: DiscountsView) {
            view.openDiscountChildrenFragment(discount)
        }
    }

    /**
     * Navigation runs once: the command leaves the queue after delivery, so a view that attaches
     * later does not open the discount again.
     */
    override fun openDiscountChildrenFragment(discount: DiscountsResponse) {
        val command = OpenDiscountChildrenFragmentCommand(discount)
        // This strategy appends without removing an earlier navigation command, so two calls made
        // while no view is attached both stay queued and both run on the next attach.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command is kept until an attaching view has
        // received it.
        if (hasNotView()) {
            return
        }

        views.forEach { it.openDiscountChildrenFragment(discount) }

        viewCommands.afterApply(command)
    }

    inner class UpdateToolbarCommand(val title: String) :
        ViewCommand<DiscountsView>(
            "updateToolbar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DiscountsView) {
            view.updateToolbar(title)
        }
    }

    override fun updateToolbar(title: String) {
        val command = UpdateToolbarCommand(title)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        // Only the last title set survives in the queue, so a reattached view shows that title.
        views.forEach { it.updateToolbar(title) }

        viewCommands.afterApply(command)
    }

    inner class ShowRvAnnouncementCommand(
        val value: AnnouncementResponse,
        val isHidden: Boolean,
    ) :
        ViewCommand<DiscountsView>(
            "showRvAnnouncement",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: DiscountsView) {
            view.showRvAnnouncement(value, isHidden)
        }
    }

    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        val command = ShowRvAnnouncementCommand(value, isHidden)
        // The pair is stored as one command, so a replay restores value and isHidden from the
        // newest call together.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRvAnnouncement(value, isHidden) }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) : ViewCommand<DiscountsView>(
        "showDialogError",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DiscountsView) {
            view.showDialogError(message)
        }
    }

    /**
     * This uses the same strategy as most other methods, so only the latest error message is kept
     * for replay.
     */
    override fun showDialogError(message: String) {
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) : ViewCommand<DiscountsView>(
        "stateProgressBar",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DiscountsView) {
            view.stateProgressBar(state)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        val command = StateProgressBarCommand(state)
        // stateProgressBar has its own command class, so it is replaced independently of
        // showProgressBar, and the newest call of each can sit in the queue at the same time.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }
}
