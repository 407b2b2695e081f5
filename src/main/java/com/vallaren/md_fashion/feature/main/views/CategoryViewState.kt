/*
 * Records and forwards every CategoryView call for Moxy, so the category screen can be rebuilt
 * after its view detaches and reattaches. Each override wraps its arguments in a matching inner
 * command and hands it to viewCommands.beforeApply. Only then does it check for attached views; if
 * there are none, the command waits in the queue. If views are attached, it calls the same method
 * on each of them and finishes with afterApply. All commands here use AddToEndSingleStrategy, so
 * the queue holds at most one command per method, the newest. A newly attached view gets these
 * commands replayed through each command's apply.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection.CatalogSectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.CategoriesResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Root
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.DiscountNewsByGenderResponse
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * One instance serves every attached view and keeps one shared queue, so all attached views, and
 * any view attached later, end up with the same latest calls.
 */
class `CategoryView$$State` : MvpViewState<CategoryView>(), CategoryView {
    /**
     * Example: showProgressBar(true, 0) followed by showProgressBar(false, 0) while detached
     * leaves only the false call queued, so the view attaches with the bar hidden.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command = ShowProgressBarCommand(show, type)
        // The command is queued before the attached-view check; moving this step after the return
        // would lose any call made while no view is attached.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a command issued while detached reaches a view only
        // through later replay.
        if (hasNotView()) {
            return
        }

        // Views attached now receive the call directly; the queued command is replayed only to
        // views that attach afterwards.
        for (view in views) {
            view.showProgressBar(show, type)
        }

        // afterApply runs only after every attached view has been updated, which lets the strategy
        // adjust the queue once delivery is finished.
        viewCommands.afterApply(command)
    }

    /**
     * Because this command has its own class, AddToEndSingleStrategy can find and drop the
     * previous showProgressBar command when a new one arrives, whatever its type value.
     */
    inner class ShowProgressBarCommand(
        val show: Boolean,
        val type: Int
    ) : ViewCommand<CategoryView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        /**
         * Replay calls apply on a newly attached view, so it must pass the same arguments as the
         * original call.
         */
        override fun apply(view: CategoryView) {
            view.showProgressBar(show, type)
        }
    }

    /**
     * The command stores the list reference it was given, not a copy, so replay delivers that same
     * list object.
     */
    override fun showRvCategories(list: List<CategoriesResponse>) {
        val command = ShowRvCategoriesCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRvCategories(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * At most one instance of this command is queued; a new category list replaces the old command
     * entirely.
     */
    inner class ShowRvCategoriesCommand(
        val list: List<CategoriesResponse>
    ) : ViewCommand<CategoryView>("showRvCategories", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.showRvCategories(list)
        }
    }

    /**
     * The list and pos are stored in one command, so replay never pairs a new menu with an old
     * position.
     */
    override fun showMenu(list: List<MenuDb>, pos: Int) {
        val command = ShowMenuCommand(list, pos)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMenu(list, pos)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowMenuCommand(
        val list: List<MenuDb>,
        val pos: Int
    ) : ViewCommand<CategoryView>("showMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.showMenu(list, pos)
        }
    }

    /**
     * This navigation command follows the same replace-latest rule: the last requested children
     * screen is opened again for a view that attaches afterwards.
     */
    override fun openCategoryChildrenFragment(
        list: ArrayList<Children>,
        title: String,
        root: Root,
        event: EventResponse,
    ) {
        val command = OpenCategoryChildrenFragmentCommand(list, title, root, event)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openCategoryChildrenFragment(list, title, root, event)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the ArrayList, title, root and event exactly as passed, so later changes the caller
     * makes to that list are visible at replay.
     */
    inner class OpenCategoryChildrenFragmentCommand(
        val list: ArrayList<Children>,
        val title: String,
        val root: Root,
        val event: EventResponse,
    ) : ViewCommand<CategoryView>(
        "openCategoryChildrenFragment",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryView) {
            view.openCategoryChildrenFragment(list, title, root, event)
        }
    }

    /**
     * Both links are stored together; a new call with only one link changed still replaces the
     * whole pair.
     */
    override fun showBanner(link1: String, link2: String) {
        val command = ShowBannerCommand(link1, link2)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showBanner(link1, link2)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowBannerCommand(
        val link1: String,
        val link2: String
    ) : ViewCommand<CategoryView>("showBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.showBanner(link1, link2)
        }
    }

    /**
     * Follows the same queue-then-forward path as showRvCategories, but has its own command class,
     * so the two lists are replaced independently.
     */
    override fun showRvCatalogSections(list: List<CatalogSectionResponse>) {
        val command = ShowRvCatalogSectionsCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRvCatalogSections(list)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvCatalogSectionsCommand(
        val list: List<CatalogSectionResponse>
    ) : ViewCommand<CategoryView>("showRvCatalogSections", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.showRvCatalogSections(list)
        }
    }

    /**
     * The route and url are replayed as the last pair sent, which opens the banner screen again
     * when a view attaches later.
     */
    override fun openFragmentBannerMain(route: String, url: String) {
        val command = OpenFragmentBannerMainCommand(route, url)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openFragmentBannerMain(route, url)
        }

        viewCommands.afterApply(command)
    }


    inner class OpenFragmentBannerMainCommand(
        val route: String, val url: String
    ) :
        ViewCommand<CategoryView>("openFragmentBannerMain", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.openFragmentBannerMain(route, url)
        }
    }

    /**
     * The call has no arguments, so repeated calls still leave just one command queued, and a
     * reattached view shows the dialog once.
     */
    override fun showErrorDialog() {
        val command = ShowErrorDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorDialog()
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorDialogCommand() : ViewCommand<CategoryView>(
        "showErrorDialog",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: CategoryView) {
            view.showErrorDialog()
        }
    }

    /**
     * Independent of showBanner: a visibility call replaces only the previous visibility command
     * and leaves the queued links in place.
     */
    override fun showBannerView(isShow: Boolean) {
        val command = ShowBannerViewCommand(isShow)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showBannerView(isShow)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowBannerViewCommand(val isShow: Boolean) :
        ViewCommand<CategoryView>("showBannerView", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.showBannerView(isShow)
        }
    }

    /**
     * The whole response object is stored, so replay shows the latest info even if several
     * responses arrived while no view was attached.
     */
    override fun showDiscountNewsByGenderInfo(info: DiscountNewsByGenderResponse) {
        val command = ShowDiscountNewsByGenderInfoCommand(info)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showDiscountNewsByGenderInfo(info)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowDiscountNewsByGenderInfoCommand(val info: DiscountNewsByGenderResponse) :
        ViewCommand<CategoryView>(
            "showDiscountNewsByGenderInfo",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: CategoryView) {
            view.showDiscountNewsByGenderInfo(info)
        }
    }

    /**
     * As with the other open calls, the last discount passed here is applied again when a view
     * attaches.
     */
    override fun openDiscountChildrenFragment(discount: DiscountsResponse) {
        val command = OpenDiscountChildrenFragmentCommand(discount)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openDiscountChildrenFragment(discount)
        }

        viewCommands.afterApply(command)
    }

    inner class OpenDiscountChildrenFragmentCommand(val discount: DiscountsResponse) :
        ViewCommand<CategoryView>(
            "openDiscountChildrenFragment",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: CategoryView) {
            view.openDiscountChildrenFragment(discount)
        }
    }

    /**
     * Calling with true and then false leaves only false queued; the command from
     * setCertificateBanner is separate and unaffected.
     */
    override fun showCertificateBannerView(isShow: Boolean) {
        val command = ShowCertificateBannerViewCommand(isShow)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showCertificateBannerView(isShow)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowCertificateBannerViewCommand(val isShow: Boolean) :
        ViewCommand<CategoryView>(
            "showCertificateBannerView",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(view: CategoryView) {
            view.showCertificateBannerView(isShow)
        }
    }

    /**
     * The category is kept until the next call replaces it, whether or not the certificate banner
     * is currently shown.
     */
    override fun setCertificateBanner(category: CategoriesResponse) {
        val command = SetCertificateBannerCommand(category)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setCertificateBanner(category)
        }

        viewCommands.afterApply(command)
    }

    inner class SetCertificateBannerCommand(val category: CategoriesResponse) :
        ViewCommand<CategoryView>("setCertificateBanner", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.setCertificateBanner(category)
        }
    }

    /**
     * Hiding an announcement is itself a call to this method, so a later call with isHidden true
     * replaces the earlier visible one on replay.
     */
    override fun showRvAnnouncement(value: AnnouncementResponse,isHidden:Boolean) {
        val command = ShowRvAnnouncementCommand(value, isHidden)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRvAnnouncement(value,isHidden)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowRvAnnouncementCommand(val value: AnnouncementResponse, val isHidden: Boolean) :
        ViewCommand<CategoryView>("showRvAnnouncement", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.showRvAnnouncement(value, isHidden)
        }
    }

    /**
     * showDialogError and stateProgressBar come from BaseMvpView; this class queues them under
     * AddToEndSingleStrategy like the rest.
     */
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

    inner class ShowDialogErrorCommand(
        val message: String
    ) : ViewCommand<CategoryView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.showDialogError(message)
        }
    }

    /**
     * This base-view progress flag is separate from showProgressBar, so each one keeps its own
     * latest value on replay.
     */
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

    /**
     * Replaying this command on attach restores the latest flag, even if the view was recreated in
     * the meantime.
     */
    inner class StateProgressBarCommand(
        val state: Boolean
    ) : ViewCommand<CategoryView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CategoryView) {
            view.stateProgressBar(state)
        }
    }

}
