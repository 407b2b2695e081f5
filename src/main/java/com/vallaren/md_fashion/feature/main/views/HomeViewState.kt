/*
 * Records every HomeView call and forwards it, as the Moxy presenter framework expects. Each
 * method wraps its arguments in a matching inner ViewCommand and hands it to viewCommands, whose
 * strategy updates the saved queue. It then calls the same method on each attached view. When a
 * view attaches later, Moxy replays the saved queue by calling apply on each command, which calls
 * the view method with the captured arguments. Every command here uses AddToEndSingleStrategy, so
 * the queue holds at most the newest call of each method, ordered by when those calls happened.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.chat.ChatItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.Brand
import com.vallaren.md_fashion.data.remote.dto.main.itemsWidget.ItemWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.selection.SelectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.CommunicationInfoResponse
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/**
 * Stands between the presenter and its views: the presenter talks to this object as if it were a
 * HomeView. MvpViewState supplies views, viewCommands and hasNotView. The class also implements
 * the members inherited through BaseMvpView, showDialogError and stateProgressBar, using the same
 * pattern.
 */
class `HomeView$$State` : MvpViewState<HomeView>(),
    HomeView {
    /**
     * Queue example: showMenu(m1, 0), then showBanners(b), then showMenu(m2, 3) leaves the queue
     * as banners(b) followed by menu(m2, 3). A view that attaches afterwards sees the banners
     * first and then the menu at position 3.
     */
    override fun showMenu(list: List<MenuDb>, pos: Int) {
        val command: ViewCommand<HomeView> =
            ShowMenuCommand(list, pos)
        // Queues the command before checking for views, so a call made while no view is attached
        // is still kept and replayed on attach. AddToEndSingleStrategy drops the earlier
        // ShowMenuCommand and appends this one.
        viewCommands.beforeApply(command)
        // With no attached view there is nobody to call. The command already sits in the queue,
        // and afterApply is skipped.
        if (hasNotView()) {
            return;
        }
        // Live views get the method called directly; the command's apply is used only when the
        // queue is replayed.
        for (view: HomeView in views) {
            view.showMenu(list, pos)
        }
        // Runs only after a live delivery. For AddToEndSingleStrategy it leaves the queue as
        // beforeApply shaped it.
        viewCommands.afterApply(command)
    }

    /**
     * show holds the value the interface names isHidden, since Kotlin matches overriding
     * parameters by position. This override cannot redeclare the default. A call
     * showProgressBar(true) through HomeView therefore arrives as show = true, type = 1 and is
     * queued as ShowProgressBarCommand(true, 1). A later showProgressBar(false) replaces it.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        val command: ViewCommand<HomeView> =
            ShowProgressBarCommand(show, type)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showProgressBar(show, type)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Only the newest Boolean survives in the queue: true then false leaves
     * ShowAuthorizationViewCommand(false) for a view that attaches later.
     */
    override fun showAuthorizationView(show: Boolean) {
        val command: ViewCommand<HomeView> =
            ShowAuthorizationViewCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showAuthorizationView(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Navigation goes through the same queue as state updates, so the last route and url pair is
     * delivered again to any view that attaches after the call.
     */
    override fun openFragmentBannerMain(route: String, url: String) {
        val command: ViewCommand<HomeView> =
            OpenFragmentBannerMainCommand(route, url)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.openFragmentBannerMain(route, url)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Takes no arguments, so every queued instance is alike. The strategy still keeps just one,
     * placed after anything queued earlier.
     */
    override fun openFragmentSearch() {
        val command: ViewCommand<HomeView> =
            OpenFragmentSearchCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.openFragmentSearch()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The error dialog call is queued too. After a view detaches and reattaches, showErrorDialog
     * is called on it again from the queue.
     */
    override fun showErrorDialog() {
        val command: ViewCommand<HomeView> =
            ShowErrorDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showErrorDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * banners is already an empty list when the caller left it out, so an empty list is queued and
     * replayed like any other.
     */
    override fun showBanners(banners: List<BannersMainResponse>) {
        val command: ViewCommand<HomeView> =
            ShowBannersCommand(banners)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showBanners(banners)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Categories share the banner element type but use their own command kind, so showCategories
     * never replaces a queued showBanners, nor the reverse.
     */
    override fun showCategories(categories: List<BannersMainResponse>) {
        val command: ViewCommand<HomeView> =
            ShowCategoriesCommand(categories)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showCategories(categories)
        }
        viewCommands.afterApply(command)
    }

    override fun showTopBrands(brands: List<Brand>) {
        val command: ViewCommand<HomeView> =
            ShowTopBrandsCommand(brands)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showTopBrands(brands)
        }
        viewCommands.afterApply(command)
    }

    override fun showViewedProducts(products: List<ProductWidgetResponse>) {
        val command: ViewCommand<HomeView> =
            ShowViewedProductsCommand(products)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showViewedProducts(products)
        }
        viewCommands.afterApply(command)
    }

    override fun showLooks(looks: List<LooksResponse>) {
        val command: ViewCommand<HomeView> =
            ShowLooksCommand(looks)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showLooks(looks)
        }
        viewCommands.afterApply(command)
    }

    /**
     * products and moreLink travel together in one command. The next call replaces both, even when
     * only moreLink differs.
     */
    override fun showPopularProductsWidget(
        products: List<ProductWidgetResponse>,
        moreLink: String
    ) {
        val command: ViewCommand<HomeView> =
            ShowPopularProductsWidgetCommand(products, moreLink)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showPopularProductsWidget(products, moreLink)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The sales list is queued separately from openSale, so showing the list and opening one
     * discount each keep their own latest entry.
     */
    override fun showSales(sales: List<DiscountsResponse>) {
        val command: ViewCommand<HomeView> =
            ShowSalesCommand(sales)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showSales(sales)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The whole DiscountsResponse is captured in the command, so a replay opens the sale with the
     * object passed in this call.
     */
    override fun openSale(discount: DiscountsResponse) {
        val command: ViewCommand<HomeView> =
            OpenSaleCommand(discount)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.openSale(discount)
        }
        viewCommands.afterApply(command)
    }

    override fun showSelections(selections: List<SelectionResponse>) {
        val command: ViewCommand<HomeView> =
            ShowSelectionsCommand(selections)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showSelections(selections)
        }
        viewCommands.afterApply(command)
    }

    /**
     * widget may be null, including by default. A null is queued and replayed, so a reattached
     * view receives showTopItemsWidget(null) again.
     */
    override fun showTopItemsWidget(widget: ItemWidgetResponse?) {
        val command: ViewCommand<HomeView> =
            ShowTopItemsWidgetCommand(widget)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showTopItemsWidget(widget)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The new, popular and favorite-brand product widgets have separate command kinds, so each
     * keeps its own latest list and moreLink in the queue.
     */
    override fun showNewProductsWidget(products: List<ProductWidgetResponse>, moreLink: String) {
        val command: ViewCommand<HomeView> =
            ShowNewProductsWidgetCommand(products, moreLink)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showNewProductsWidget(products, moreLink)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Handled like the top widget: a null widget is queued and replayed unchanged.
     */
    override fun showBottomItemsWidget(widget: ItemWidgetResponse?) {
        val command: ViewCommand<HomeView> =
            ShowBottomItemsWidgetCommand(widget)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showBottomItemsWidget(widget)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Favorite brands use AllBrandResponse while top brands use Brand. The two lists have separate
     * commands and never replace each other.
     */
    override fun showFavoriteBrandsWidget(brands: List<AllBrandResponse>) {
        val command: ViewCommand<HomeView> =
            ShowFavoriteBrandsWidgetCommand(brands)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showFavoriteBrandsWidget(brands)
        }
        viewCommands.afterApply(command)
    }

    override fun showFavoriteBrandsProductsWidget(
        products: List<ProductWidgetResponse>,
        moreLink: String
    ) {
        val command: ViewCommand<HomeView> =
            ShowFavoriteBrandsProductsWidgetCommand(products, moreLink)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showFavoriteBrandsProductsWidget(products, moreLink)
        }
        viewCommands.afterApply(command)
    }

    override fun showClubProgram(isShow: Boolean) {
        val command: ViewCommand<HomeView> =
            ShowClubProgramCommand(isShow)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showClubProgram(isShow)
        }
        viewCommands.afterApply(command)
    }

    override fun setBarCodeImageView(cardNumber: String) {
        val command: ViewCommand<HomeView> =
            SetBarCodeImageViewCommand(cardNumber)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.setBarCodeImageView(cardNumber)
        }
        viewCommands.afterApply(command)
    }

    /**
     * value and isHidden are replaced together, so a replay restores the pair from the latest
     * call.
     */
    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        val command: ViewCommand<HomeView> =
            ShowRvAnnouncementCommand(value, isHidden)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showRvAnnouncement(value, isHidden)
        }
        viewCommands.afterApply(command)
    }

    override fun showCommunicationWidget(value: CommunicationInfoResponse) {
        val command: ViewCommand<HomeView> =
            ShowCommunicationWidgetCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showCommunicationWidget(value)
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command stores the reference to the list passed in, so the replay hands the view that
     * same list object.
     */
    override fun showActionButton(list: List<ChatItemResponse>) {
        val command: ViewCommand<HomeView> =
            ShowActionButtonCommand(list)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showActionButton(list)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the arguments of one showMenu call. The tag string and the strategy class go to
     * ViewCommand. apply is what Moxy calls for each queued command when restoring a newly
     * attached view.
     */
    inner class ShowMenuCommand(val list: List<MenuDb>, val pos: Int) :
        ViewCommand<HomeView>("showMenu", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showMenu(list, pos)
        }
    }

    /**
     * Stores the progress flag as show, with type already resolved, so a replay never reapplies
     * the default. A call that passed type 2 replays with 2.
     */
    inner class ShowProgressBarCommand(val show: Boolean, val type: Int) :
        ViewCommand<HomeView>("showProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showProgressBar(show, type)
        }
    }

    inner class ShowAuthorizationViewCommand(val show: Boolean) :
        ViewCommand<HomeView>("showAuthorizationView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showAuthorizationView(show)
        }
    }

    inner class OpenFragmentBannerMainCommand(val route: String, val url: String) :
        ViewCommand<HomeView>("openFragmentBannerMain", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.openFragmentBannerMain(route, url)
        }
    }

    /**
     * Has no fields; apply just repeats the navigation call.
     */
    inner class OpenFragmentSearchCommand :
        ViewCommand<HomeView>("openFragmentSearch", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.openFragmentSearch()
        }
    }

    inner class ShowErrorDialogCommand :
        ViewCommand<HomeView>("showErrorDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showErrorDialog()
        }
    }

    /**
     * Holds the list passed to showBanners; an empty list is stored and replayed as is.
     */
    inner class ShowBannersCommand(val banners: List<BannersMainResponse>) :
        ViewCommand<HomeView>("showBanners", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showBanners(banners)
        }
    }

    inner class ShowCategoriesCommand(val categories: List<BannersMainResponse>) :
        ViewCommand<HomeView>("showCategories", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showCategories(categories)
        }
    }

    inner class ShowTopBrandsCommand(val brands: List<Brand>) :
        ViewCommand<HomeView>("showTopBrands", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showTopBrands(brands)
        }
    }

    inner class ShowViewedProductsCommand(val products: List<ProductWidgetResponse>) :
        ViewCommand<HomeView>("showViewedProducts", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showViewedProducts(products)
        }
    }

    inner class ShowLooksCommand(val looks: List<LooksResponse>) :
        ViewCommand<HomeView>("showLooks", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showLooks(looks)
        }
    }

    inner class ShowPopularProductsWidgetCommand(
        val products: List<ProductWidgetResponse>,
        val moreLink: String
    ) :
        ViewCommand<HomeView>("showPopularProductsWidget", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showPopularProductsWidget(products, moreLink)
        }
    }

    inner class ShowSalesCommand(val sales: List<DiscountsResponse>) :
        ViewCommand<HomeView>("showSales", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showSales(sales)
        }
    }

    inner class OpenSaleCommand(val discount: DiscountsResponse) :
        ViewCommand<HomeView>("openSale", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.openSale(discount)
        }
    }

    inner class ShowSelectionsCommand(val selections: List<SelectionResponse>) :
        ViewCommand<HomeView>("showSelections", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showSelections(selections)
        }
    }

    /**
     * widget is nullable here as in the interface, so apply may pass null to the view.
     */
    inner class ShowTopItemsWidgetCommand(val widget: ItemWidgetResponse?) :
        ViewCommand<HomeView>("showTopItemsWidget", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showTopItemsWidget(widget)
        }
    }

    inner class ShowNewProductsWidgetCommand(
        val products: List<ProductWidgetResponse>,
        val moreLink: String
    ) :
        ViewCommand<HomeView>("showNewProductsWidget", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showNewProductsWidget(products, moreLink)
        }
    }

    inner class ShowBottomItemsWidgetCommand(val widget: ItemWidgetResponse?) :
        ViewCommand<HomeView>("showBottomItemsWidget", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showBottomItemsWidget(widget)
        }
    }

    inner class ShowFavoriteBrandsWidgetCommand(val brands: List<AllBrandResponse>) :
        ViewCommand<HomeView>("showFavoriteBrandsWidget", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showFavoriteBrandsWidget(brands)
        }
    }

    inner class ShowFavoriteBrandsProductsWidgetCommand(
        val products: List<ProductWidgetResponse>,
        val moreLink: String
    ) :
        ViewCommand<HomeView>(
            "showFavoriteBrandsProductsWidget",
            AddToEndSingleStrategy::class.java
        ) {
        override fun apply(mvpView: HomeView) {
            mvpView.showFavoriteBrandsProductsWidget(products, moreLink)
        }
    }

    inner class ShowClubProgramCommand(val isShow: Boolean) :
        ViewCommand<HomeView>("showClubProgram", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showClubProgram(isShow)
        }
    }

    inner class SetBarCodeImageViewCommand(val cardNumber: String) :
        ViewCommand<HomeView>("setBarCodeImageView", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.setBarCodeImageView(cardNumber)
        }
    }

    /**
     * Captures the announcement and its hidden flag together, so apply restores both in one call.
     */
    inner class ShowRvAnnouncementCommand(val value: AnnouncementResponse, val isHidden: Boolean) :
        ViewCommand<HomeView>("showRvAnnouncement", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showRvAnnouncement(value, isHidden)
        }
    }

    inner class ShowCommunicationWidgetCommand(val value: CommunicationInfoResponse) :
        ViewCommand<HomeView>("showCommunicationWidget", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showCommunicationWidget(value)
        }
    }

    inner class ShowActionButtonCommand(val list: List<ChatItemResponse>) :
        ViewCommand<HomeView>("showActionButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showActionButton(list)
        }
    }

    /**
     * Inherited through BaseMvpView rather than declared in HomeView, yet queued and delivered the
     * same way. The latest message replaces any earlier queued one.
     */
    override fun showDialogError(message: String) {
        val command: ViewCommand<HomeView> =
            ShowDialogErrorCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.showDialogError(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Carries the error message for replay; it is tagged showDialogError, like the method.
     */
    inner class ShowDialogErrorCommand(val message: String) :
        ViewCommand<HomeView>("showDialogError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.showDialogError(message)
        }
    }

    /**
     * Also inherited through BaseMvpView. It is a separate command kind from
     * ShowProgressBarCommand, so a queued stateProgressBar and a queued showProgressBar both stay.
     * They replay in the order they were last called.
     */
    override fun stateProgressBar(state: Boolean) {
        val command: ViewCommand<HomeView> =
            StateProgressBarCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return;
        }
        for (view: HomeView in views) {
            view.stateProgressBar(state)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Stores one Boolean; apply replays it to a reattaching view.
     */
    inner class StateProgressBarCommand(val state: Boolean) :
        ViewCommand<HomeView>("stateProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: HomeView) {
            mvpView.stateProgressBar(state)
        }
    }
}
