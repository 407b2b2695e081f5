/*
 * Drives a home screen: getGenderMenu loads the gender menu, then updateInfo loads banners for the
 * selected gender, and only a non-null banner result fans out to the other sections (categories,
 * viewed products, top brands and sales, selections, item widgets, product widgets, favorite
 * brands and looks). Most loaders keep their subscription in a dedicated Disposable field, hand
 * the previous one to undisposable before subscribing again, and register the new one with
 * addToUndisposable. The lists kept from responses let the click handlers turn an adapter position
 * into a route for the view, and "web_route" items are first resolved through dataManager. The
 * gender id is re-read from the stored menu position on every call, so setItemMenuSelect followed
 * by updateInfo reloads every section for the new gender. Separate entry points read flags and
 * cached data for the announcement, the authorization prompt, communication info, the chat button
 * and the club card barcode.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.Brand
import com.vallaren.md_fashion.data.remote.dto.main.itemsWidget.ItemWidgetResponse
import com.vallaren.md_fashion.feature.main.views.HomeView
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class HomePresenter : BasePresenter<HomeView>() {
    /**
     * One field per section, so reloading one section replaces only that section's subscription
     * and leaves the others running.
     */
    private var disposableBanner: Disposable? = null
    private var disposableCategories: Disposable? = null
    private var disposableViewedProducts: Disposable? = null
    private var disposableSelections: Disposable? = null
    private var disposableTopBrandsAndSales: Disposable? = null
    private var disposableItemsWidgetProducts: Disposable? = null
    private var disposableNewProducts: Disposable? = null
    private var disposableFavoriteBrands: Disposable? = null
    private var disposablePopularProducts: Disposable? = null
    private var disposableFavoriteBrandsProducts: Disposable? = null
    private var disposableLooks: Disposable? = null
    private var disposableAnnouncement: Disposable? = null
    private var disposableCommunicationInfo: Disposable? = null
    private var disposableRoute: Disposable? = null


    /**
     * Stays null until getGenderMenu receives a non-empty list, and destroyView sets it back to
     * null. updateInfo does nothing while it is null, and getSelectedGender falls back to its
     * default.
     */
    private var genderMenuList: ArrayList<MenuDb>? = null
    /**
     * The banner, category, top brand, sale and favorite brand lists are replaced on each
     * successful load and read by the position-based open methods below.
     */
    private var banners = emptyList<BannersMainResponse>()
    private var categories = emptyList<BannersMainResponse>()
    private var topBrands = emptyList<Brand>()
    private var sales = emptyList<DiscountsResponse>()
    private var favoriteBrands = emptyList<AllBrandResponse>()

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(isHidden = false, type = 1)
    }


    /**
     * The menu subscription is registered directly with no field of its own, so repeated calls add
     * subscriptions instead of replacing one. A null or empty list only resets the progress bar,
     * and any earlier genderMenuList is kept.
     */
    fun getGenderMenu(type: Int) {
        viewState.showProgressBar(isHidden = true, type = type)

        addToUndisposable(dataManager.menu
                .applySchedulers()
                .subscribe({ list ->
                    if (list.isNullOrEmpty()) {
                        viewState.showProgressBar(isHidden = false, type = type)
                    } else {
                        // The list is copied so later lookups through getSelectedGender read this
                        // presenter's own list.
                        genderMenuList = ArrayList(list)

                        dataManager.saveMenuDb(list)
                        // The list is indexed directly here, so a stored position outside the list
                        // is reset to 0 first. getSelectedGender uses getOrNull instead.
                        if (dataManager.getItemMenuSelectPos() !in list.indices) dataManager.setItemMenuSelectPos(0)
                        // Example: with three menu items and a stored position of 5, the check
                        // above has reset the position to 0, so the id comes from list[0] and the
                        // menu is shown with item 0 selected.
                        dataManager.menuItemSelectedId = list[dataManager.getItemMenuSelectPos()].id
                        viewState.showMenu(list, dataManager.getItemMenuSelectPos())
                    }
                }, {
                    viewState.showProgressBar(isHidden = false, type = type)
                    viewState.showErrorDialog()
                })
        )
    }

    /**
     * The menu must be loaded first, so the call order is getGenderMenu, then updateInfo. The
     * selected id is refreshed from the current position before the banner chain starts.
     */
    fun updateInfo(type: Int) {
        if (genderMenuList != null) {
            dataManager.menuItemSelectedId = getSelectedGender()

            getBanners(getSelectedGender(), type)
        }
    }


    /**
     * The cache key joins "main_" and the gender id, so the fallback gender gives "main_woman".
     */
    private fun getBanners(idGender: String, type: Int) {
        undisposable(disposableBanner)
        viewState.showProgressBar(isHidden = true, type = type)
        disposableBanner = dataManager.getBannersCache("main_$idGender")
                .applySchedulers()
                .subscribe({ banners ->
                    if (banners != null) {
                        this.banners = banners

                        viewState.showBanners(banners)
                        // All sections below start only after banners arrive. Each one runs and
                        // fails on its own, and its error branch calls the view's no-argument or
                        // empty form.
                        getCategories()
                        getViewedProducts()
                        getTopBrandsAndSales()
                        getSelections()

                        getItemsWidgets()

                        getNewProducts()
                        getFavoriteBrands()
                        getPopularProducts()
                        getFavoriteBrandsProducts()

                        getLooks()
                    }
                    // The progress call runs whether or not banners were null.
                    viewState.showProgressBar(isHidden = false, type = type)
                }, {
                    viewState.showProgressBar(isHidden = false, type = type)
                })
        disposableBanner?.let { addToUndisposable(it) }
    }

    private fun getCategories() {
        undisposable(disposableCategories)
        // The key is "main_category_" plus the gender id. The result also feeds
        // openFragmentCategory.
        disposableCategories = dataManager.getBannersCache("main_category_${getSelectedGender()}")
                .applySchedulers()
                .subscribe({ categories ->
                    this.categories = categories
                    viewState.showCategories(categories)
                }, {
                    viewState.showCategories()
                })
        disposableCategories?.let { addToUndisposable(it) }
    }

    private fun getViewedProducts() {
        undisposable(disposableViewedProducts)
        disposableViewedProducts = dataManager.getViewedProducts(getSelectedGender())
                .applySchedulers()
                .subscribe({ products ->
                    viewState.showViewedProducts(if (products.size < 3) emptyList() else products)
                }, {
                    viewState.showViewedProducts()
                })
        disposableViewedProducts?.let { addToUndisposable(it) }
    }

    private fun getSelections() {
        undisposable(disposableSelections)
        disposableSelections = dataManager.getSelectionsCache(getSelectedGender())
                .applySchedulers()
                .subscribe({ selections ->
                    viewState.showSelections(selections)
                }, {
                    viewState.showSelections()
                })
        disposableSelections?.let { addToUndisposable(it) }
    }


    private fun getTopBrandsAndSales() {
        undisposable(disposableTopBrandsAndSales)
        disposableTopBrandsAndSales = dataManager.getDiscountNewsByGender(getSelectedGender())
                .applySchedulers()
                .subscribe({ brandSale ->
                    topBrands = brandSale.brands ?: emptyList()
                    sales = brandSale.discountNews ?: emptyList()
                    viewState.showTopBrands(topBrands)
                    viewState.showSales(sales)
                }, {
                    viewState.showTopBrands()
                    viewState.showSales()
                })
        disposableTopBrandsAndSales?.let { addToUndisposable(it) }
    }


    private fun getItemsWidgets() {
        undisposable(disposableItemsWidgetProducts)
        disposableItemsWidgetProducts = dataManager.getItemsWidgetsCache(getSelectedGender())
                .applySchedulers()
                .subscribe({ list ->
                    var widget: ItemWidgetResponse? = null
                    // The first widget whose position is "top" wins. A null position is compared
                    // as "", so it never matches, and if no item matches the view gets null.
                    for (i in list.indices) {
                        if ((list[i].position ?: "") == "top") {
                            widget = list[i]
                            break
                        }
                    }
                    viewState.showTopItemsWidget(widget)

                    // widget is cleared so that a list with no "bottom" entry sends null instead
                    // of repeating the top widget.
                    widget = null
                    for (i in list.indices) {
                        if ((list[i].position ?: "") == "bottom") {
                            widget = list[i]
                            break
                        }
                    }
                    viewState.showBottomItemsWidget(widget)
                }, {
                    viewState.showTopItemsWidget()
                    viewState.showBottomItemsWidget()
                })
        disposableItemsWidgetProducts?.let { addToUndisposable(it) }
    }

    private fun getNewProducts() {
        undisposable(disposableNewProducts)
        disposableNewProducts = dataManager.getProductNoveltyCache(getSelectedGender())
                .applySchedulers()
                .subscribe({
                    // A missing product list becomes empty and a missing "more" link becomes "",
                    // which matches what the error branch sends.
                    val items = it.products ?: emptyList()
                    val more = it.more?.link ?: ""
                    viewState.showNewProductsWidget(items, more)
                }, {
                    viewState.showNewProductsWidget(emptyList(), "")
                })
        disposableNewProducts?.let { addToUndisposable(it) }
    }


    /**
     * The result is kept in favoriteBrands for openCatalogFavoriteBrand, and the view receives the
     * same list.
     */
    private fun getFavoriteBrands() {
        undisposable(disposableFavoriteBrands)
        disposableFavoriteBrands = dataManager.getFavoriteBrand(getSelectedGender())
                .applySchedulers()
                .subscribe({ it ->
                    favoriteBrands = it
                    viewState.showFavoriteBrandsWidget(it)
                }, {
                    viewState.showFavoriteBrandsWidget()
                })
        disposableFavoriteBrands?.let { addToUndisposable(it) }
    }

    private fun getPopularProducts() {
        undisposable(disposablePopularProducts)
        disposablePopularProducts = dataManager.getProductPopularCache(getSelectedGender())
                .applySchedulers()
                .subscribe({
                    // Same unpacking as getNewProducts: products default to an empty list and the
                    // "more" link defaults to "".
                    val items = it.products ?: emptyList()
                    val more = it.more?.link ?: ""
                    viewState.showPopularProductsWidget(items, more)
                }, {
                    viewState.showPopularProductsWidget(emptyList(), "")
                })
        disposablePopularProducts?.let { addToUndisposable(it) }
    }

    private fun getFavoriteBrandsProducts() {
        undisposable(disposableFavoriteBrandsProducts)
        disposableFavoriteBrandsProducts = dataManager.getFavoriteBrandsProductCache(getSelectedGender())
                .applySchedulers()
                .subscribe({
                    // Same unpacking as getNewProducts, applied to the favorite brands' products.
                    val items = it.products ?: emptyList()
                    val more = it.more?.link ?: ""
                    viewState.showFavoriteBrandsProductsWidget(items, more)
                }, {
                    viewState.showFavoriteBrandsProductsWidget(emptyList(), "")
                })
        disposableFavoriteBrandsProducts?.let { addToUndisposable(it) }
    }


    private fun getLooks() {
        undisposable(disposableLooks)
        disposableLooks = dataManager.getLooksCache(getSelectedGender(), "1")
                .applySchedulers()
                .subscribe({ looks ->
                    if (looks != null)
                        viewState.showLooks(looks)
                }, {
                    viewState.showLooks()
                })
        disposableLooks?.let { addToUndisposable(it) }
    }

    // Falls back to "woman" while the gender menu is not loaded
    private fun getSelectedGender(): String {
        // getOrNull keeps an out-of-range position from throwing. For example, with two menu items
        // and a stored position of 4 this returns "woman".
        return genderMenuList?.getOrNull(dataManager.getItemMenuSelectPos())?.id ?: "woman"
    }


    fun getAnnouncement() {
        undisposable(disposableAnnouncement)
        // The hidden flag is read once, before the request, and passed to the view with the
        // announcement data.
        val hidden = dataManager.announcementHidden

        disposableAnnouncement = dataManager.getAnnouncementCache()
                .applySchedulers()
                .subscribe({
                    if (it != null) {
                        viewState.showRvAnnouncement(it, hidden)
                    }

                }, {
                    // On error only the progress bar is reset. A null announcement shows nothing.
                    viewState.showProgressBar(false)

                })
        disposableAnnouncement?.let { addToUndisposable(it) }
    }

    fun getAuthorizationView() {
        // The authorization view is shown only to a guest (isUserAuthorization: no token) who has
        // never signed in here (getFirstIsAuthorization is false), and only when
        // getAuthorizationEnable is true. In every other case it gets false.
        val isGuestNeverSignedIn = dataManager.isUserAuthorization && !dataManager.getFirstIsAuthorization()
        viewState.showAuthorizationView(if (isGuestNeverSignedIn) dataManager.getAuthorizationEnable() else false)
    }

    /**
     * A null result shows nothing, and an error only resets the progress bar, as in
     * getAnnouncement.
     */
    fun getCommunicationInfo() {
        undisposable(disposableCommunicationInfo)

        disposableCommunicationInfo = dataManager.getCommunicationInfoCache()
                .applySchedulers()
                .subscribe({
                    if (it != null) {
                        viewState.showCommunicationWidget(it)
                    }

                }, {
                    viewState.showProgressBar(false)
                })
        disposableCommunicationInfo?.let { addToUndisposable(it) }
    }


    /**
     * No Disposable field holds this subscription, so each call adds one. Errors are ignored, and
     * a null result leaves the action button unchanged.
     */
    fun getChatList() {
        addToUndisposable(dataManager.getChatListCache()
                .applySchedulers()
                .subscribe({
                    if (it != null) {
                        viewState.showActionButton(it)
                    }
                }, {
                })
        )
    }

    /**
     * These setters only write to dataManager. The new menu position takes effect the next time
     * updateInfo or getSelectedGender runs.
     */
    fun setAuthorizationEnable(enable: Boolean) {
        dataManager.setAuthorizationEnable(enable)
    }

    fun setItemMenuSelect(number: Int) {
        dataManager.setItemMenuSelectPos(number)
    }

    fun openFragmentSearch() {
        viewState.openFragmentSearch()
    }

    /**
     * A route saved in preferences is consumed once. It opens only when both the type and the url
     * are non-empty, and both are then cleared whether or not it opened, so a second call does
     * nothing.
     */
    fun openFragmentRouteWebToApi() {
        val type = dataManager.getRouteTypeWebToApiPreferense()
        val url = dataManager.getRouteUrlWebToApiPreferense()

        if ((type != "") and (url != "")) viewState.openFragmentBannerMain(type, url)

        dataManager.setRouteTypeWebToApiPreferense("")
        dataManager.setRouteUrlWebToApiPreferense("")
    }

    /**
     * When the club program item is enabled, a cached card number is drawn directly as a barcode.
     * If the number is empty, the card info is fetched first. When the item is disabled, the club
     * program is hidden.
     */
    fun updateBarCodeView() {
        if (dataManager.getShowClubProgramItem()) {
            viewState.showClubProgram(true)

            val number = dataManager.getClubCardNumber()

            if (number.isNotEmpty()) {
                viewState.setBarCodeImageView(number)
            } else {
                getClubCardInfo()
            }
        } else
            viewState.showClubProgram(false)
    }

    /**
     * A card counts as found when foundCard is not 0 and the number is non-empty. It is then
     * cached through updateClubCardInfo, so the next updateBarCodeView draws it without a request.
     * In any other case the club program is hidden.
     */
    private fun getClubCardInfo() {
        addToUndisposable(dataManager.getClubCardInfo()
                .applySchedulers()
                .subscribe({
                    if (it != null) {
                        val number = it.cardNumber ?: ""
                        val isCardFound = it.foundCard != 0

                        if (isCardFound && number.isNotEmpty()) {
                            dataManager.updateClubCardInfo(number, isCardFound)
                            viewState.setBarCodeImageView(number)
                        } else viewState.showClubProgram(false)
                    }
                }, {
                })
        )
    }

    /**
     * The bounds check and getOrNull both guard the position, so negative or too-large positions
     * open nothing. A "web_route" banner is resolved to a type and route first, and opens only if
     * both come back non-null.
     */
    fun openFragmentBanner(pos: Int) {
        if (pos < banners.size) {
            val banner = banners.getOrNull(pos)

            if (banner != null) {
                if (banner.routeType == "web_route") {
                    // disposableRoute is shared with openFragmentCategory, so a new tap replaces
                    // any route resolution still pending from an earlier one.
                    undisposable(disposableRoute)
                    disposableRoute = dataManager.getRouteTypeWebToApi(banner.route)
                            .applySchedulers()
                            .subscribe({ it ->
                                if (it.route != null && it.routeType != null) {
                                    viewState.openFragmentBannerMain(it.routeType, it.route)
                                }
                            }, {
                            })
                    disposableRoute?.let { addToUndisposable(it) }
                } else {
                    viewState.openFragmentBannerMain(banner.routeType, banner.route)
                }
            }
        }
    }


    /**
     * Same flow as openFragmentBanner, applied to the category list from getCategories.
     */
    fun openFragmentCategory(pos: Int) {
        if (pos < categories.size) {
            val category = categories.getOrNull(pos)

            if (category != null) {
                if (category.routeType == "web_route") {
                    undisposable(disposableRoute)
                    disposableRoute = dataManager.getRouteTypeWebToApi(category.route)
                            .applySchedulers()
                            .subscribe({ it ->
                                if (it.route != null && it.routeType != null) {
                                    viewState.openFragmentBannerMain(it.routeType, it.route)
                                }
                            }, {
                            })
                    disposableRoute?.let { addToUndisposable(it) }
                } else {
                    viewState.openFragmentBannerMain(category.routeType, category.route)
                }
            }

        }
    }

    /**
     * The top brand opens as a "catalog" route. A missing route becomes "", which is still passed
     * to the view.
     */
    fun openCatalogTopBrand(pos: Int) {
        val topBrand = topBrands.getOrNull(pos)
        if (topBrand != null) {
            val route = topBrand.route ?: ""
            viewState.openFragmentBannerMain("catalog", route)
        }
    }

    /**
     * The whole DiscountsResponse goes to the view, not a route, and an unknown position does
     * nothing.
     */
    fun openSale(pos: Int) {
        val sale = sales.getOrNull(pos)
        if (sale != null)
            viewState.openSale(sale)

    }

    /**
     * Same as openCatalogTopBrand, but reads the favorite brands list.
     */
    fun openCatalogFavoriteBrand(pos: Int) {
        val favoriteBrand = favoriteBrands.getOrNull(pos)
        if (favoriteBrand != null) {
            val route = favoriteBrand.route ?: ""
            viewState.openFragmentBannerMain("catalog", route)
        }
    }

    /**
     * The "discounts" route uses the sale URL held by dataManager.
     */
    fun showAllDiscount() {
        viewState.openFragmentBannerMain("discounts", dataManager.getSaleUrl())
    }

    /**
     * Only banners and the gender menu are cleared. Because genderMenuList is null afterwards,
     * updateInfo does nothing until getGenderMenu runs again. Categories, brands and sales keep
     * their last values.
     */
    override fun destroyView(view: HomeView?) {
        super.destroyView(view)
        banners = emptyList()
        genderMenuList = null
        Runtime.getRuntime().gc()
    }

}
