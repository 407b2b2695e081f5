/*
 * Implements BrandView as a Moxy view state. Each method builds a command that holds its arguments
 * and queues it with beforeApply. It then forwards the call to every attached view and lets the
 * command's strategy act through afterApply. A single-strategy command replaces any earlier queued
 * command of the same class, so a reattached view is brought up to date with the latest lists,
 * button and progress state. The four one-execution commands are removed once views have received
 * them, so they are not repeated on reattach.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.BrandSegmentResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.PopularBrandResponse

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `BrandView$$State` : MvpViewState<BrandView>(), BrandView {

    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // This must run before the view check so the command is queued even when no view is
        // attached. A later showProgressBar call then replaces it instead of adding a second
        // command.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showProgressBar(show, type) }

        // With the single strategy the command stays in the queue, so a view that attaches later
        // still gets the last progress state.
        viewCommands.afterApply(command)
    }

    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<BrandView>(
            "showProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.showProgressBar(show, type)
    }

    /**
     * This is queued apart from the segment list because each command class is replaced only by
     * its own kind. Both lists therefore stay in the queue.
     */
    override fun showRvPopularBrand(list: List<PopularBrandResponse>, isUserAuthorization: Boolean) {
        val command = ShowRvPopularBrandCommand(list, isUserAuthorization)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRvPopularBrand(list, isUserAuthorization) }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the list and the authorization flag together, so a replay shows the list with the flag
     * it was sent with.
     */
    inner class ShowRvPopularBrandCommand(
        val list: List<PopularBrandResponse>,
        val isUserAuthorization: Boolean
    ) :
        ViewCommand<BrandView>(
            "showRvPopularBrand",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.showRvPopularBrand(list, isUserAuthorization)
    }

    override fun showRvBrandSegment(list: List<BrandSegmentResponse>) {
        // A new segment list replaces any queued one. Two quick calls with lists A and then B
        // leave only B to replay.
        val command = ShowRvBrandSegmentCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showRvBrandSegment(list) }

        viewCommands.afterApply(command)
    }

    inner class ShowRvBrandSegmentCommand(
        val list: List<BrandSegmentResponse>
    ) :
        ViewCommand<BrandView>(
            "showRvBrandSegment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.showRvBrandSegment(list)
    }

    override fun openCatalogListOfProductView(url: String) {
        // The URL stays queued under the single strategy, so a view that reattaches is asked to
        // open the same catalog again.
        val command = OpenCatalogListOfProductViewCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.openCatalogListOfProductView(url) }

        viewCommands.afterApply(command)
    }

    inner class OpenCatalogListOfProductViewCommand(val url: String) :
        ViewCommand<BrandView>(
            "openCatalogListOfProductView",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.openCatalogListOfProductView(url)
    }

    /**
     * The defaults declared on BrandView still apply to calls made through this override.
     */
    override fun openBrandList(title: String, segmentSlug: String, isFavoriteBrands: Boolean) {
        val command = OpenBrandListCommand(title, segmentSlug, isFavoriteBrands)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.openBrandList(title, segmentSlug, isFavoriteBrands) }

        viewCommands.afterApply(command)
    }

    /**
     * Holds all three arguments, including the defaulted ones, so a replay repeats the exact call.
     */
    inner class OpenBrandListCommand(
        val title: String,
        val segmentSlug: String,
        val isFavoriteBrands: Boolean
        ) : ViewCommand<BrandView>(
            "openBrandList",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BrandView) =
            view.openBrandList(title, segmentSlug, isFavoriteBrands)
    }

    override fun showFavoriteBrandButton(list: List<AllBrandResponse>) {
        // The newest brand list replaces an earlier queued button command, so only the latest list
        // reaches a view when it attaches.
        val command = ShowFavoriteBrandButtonCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showFavoriteBrandButton(list) }

        viewCommands.afterApply(command)
    }

    inner class ShowFavoriteBrandButtonCommand(
        val list: List<AllBrandResponse>
    ) :
        ViewCommand<BrandView>(
            "showFavoriteBrandButton",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.showFavoriteBrandButton(list)
    }

    override fun openDialogFavoriteBrandAuthorization() {
        // This is queued like the other commands. If no view is attached, the dialog waits in the
        // queue and opens once a view attaches.
        val command = OpenDialogFavoriteBrandAuthorizationCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.openDialogFavoriteBrandAuthorization() }

        // The one-execution strategy removes the command here, after every attached view has
        // handled it.
        viewCommands.afterApply(command)
    }

    /**
     * Has no state, and it leaves the queue once a view has received it, so a view that
     * reattaches does not open the dialog again.
     */
    inner class OpenDialogFavoriteBrandAuthorizationCommand :
        ViewCommand<BrandView>(
            "openDialogFavoriteBrandAuthorization",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.openDialogFavoriteBrandAuthorization()
    }

    /**
     * Navigation is queued only until a view receives it, so it does not run again when a view
     * reattaches.
     */
    override fun openRegistrationFragment() {
        val command = OpenRegistrationFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.openRegistrationFragment() }

        viewCommands.afterApply(command)
    }

    inner class OpenRegistrationFragmentCommand :
        ViewCommand<BrandView>(
            "openRegistrationFragment",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.openRegistrationFragment()
    }

    /**
     * Gets the same one-time handling as the registration call: the command is queued until a view
     * receives it, and afterApply then removes it.
     */
    override fun openAccountFragment() {
        val command = OpenAccountFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.openAccountFragment() }

        viewCommands.afterApply(command)
    }

    inner class OpenAccountFragmentCommand :
        ViewCommand<BrandView>(
            "openAccountFragment",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.openAccountFragment()
    }

    /**
     * Also runs once, like the navigation calls above, and is not replayed on reattach.
     */
    override fun closeNextStackFragment() {
        val command = CloseNextStackFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.closeNextStackFragment() }

        // The one-execution strategy drops the command here, which is why a later attach does not
        // close another fragment.
        viewCommands.afterApply(command)
    }

    inner class CloseNextStackFragmentCommand :
        ViewCommand<BrandView>(
            "closeNextStackFragment",
            OneExecutionStateStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.closeNextStackFragment()
    }

    override fun showDialogError(message: String) {
        // An error message replaces any queued one, so a view that attaches after two failures
        // sees only the second message.
        val command = ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDialogError(message) }

        viewCommands.afterApply(command)
    }

    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<BrandView>(
            "showDialogError",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.showDialogError(message)
    }


    override fun stateProgressBar(state: Boolean) {
        // This is queued apart from ShowProgressBarCommand. The two progress commands are
        // different classes, so neither replaces the other.
        val command = StateProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.stateProgressBar(state) }

        viewCommands.afterApply(command)
    }

    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<BrandView>(
            "stateProgressBar",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: BrandView) = view.stateProgressBar(state)
    }
}
