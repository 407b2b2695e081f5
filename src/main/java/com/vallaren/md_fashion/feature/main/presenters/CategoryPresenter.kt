/*
 * Drives a catalog screen through a Moxy view state. getMenu loads the gender menu, and updateInfo
 * then starts a chain of requests: categories first, whose success starts catalog sections and
 * gift categories, and sections in turn start the category banners, with discount news requested
 * alongside. Every request is keyed by getSelectedGender, which reads the menu entry at the stored
 * position, so listMenu must be loaded before anything else runs. Responses are cached in fields
 * so the tap handlers can map a position back to a route. Each repeatable request keeps its
 * Disposable in a field and passes the previous one to undisposable before storing the new one.
 */
package com.vallaren.md_fashion.feature.main.presenters

import android.content.Context

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection.CatalogSectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.CategoriesResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Root
import com.vallaren.md_fashion.data.remote.dto.main.catalog.categoryBanner.CategoryBannerResponse
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.DiscountNewsByGenderResponse
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse
import com.vallaren.md_fashion.feature.main.views.CategoryView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable

import moxy.InjectViewState

@InjectViewState
class CategoryPresenter : BasePresenter<CategoryView>() {
    /**
     * Null until a non-empty menu arrives; while it is null, updateInfo does nothing and
     * getSelectedGender returns "woman".
     */
    private var listMenu: List<MenuDb>? = null
    /**
     * Indexed by the pos argument of openCatalogChildrenFragment.
     */
    private var listCategoriesResponse: List<CategoriesResponse>? = null
    private var listGiftCategoriesResponse: List<CategoriesResponse>? = null
    /**
     * Indexed by the banner argument of openFragmentBannerCatalogSale.
     */
    private var listCatalogSection: List<CatalogSectionResponse>? = null
    /**
     * Only assigned when the response has at least two entries, and read by
     * openFragmentBannerMain.
     */
    private var listCategoryBannerResponse: List<CategoryBannerResponse>? = null
    /**
     * Holds the discount list with the trailing "allDiscount" entry already appended.
     */
    private var discountNewsByGender: DiscountNewsByGenderResponse? = null
    /**
     * One Disposable per repeatable request, so that a repeated call can hand the previous
     * subscription to undisposable.
     */
    private var disposableDiscountNewsByGender: Disposable? = null
    private var disposableCategory: Disposable? = null
    private var disposableBannerCategory: Disposable? = null
    private var disposableCatalogSection: Disposable? = null
    private var disposableGiftCategories: Disposable? = null
    private var disposableAnnouncement: Disposable? = null

    override fun inject() {
        App.appComponent.inject(this)
        // Hides the progress bar of type 1 once dependencies are injected.
        viewState.showProgressBar(false, 1)
    }

    /**
     * Success renders the categories and starts the sections and gift requests, and the progress
     * bar is hidden on success or error. A null payload skips the follow-up requests. The
     * follow-ups re-read getSelectedGender instead of reusing key.
     */
    private fun getCategoriesByGender(key: String, isShowBannerView: Boolean, type: Int) {
        undisposable(disposableCategory)

        viewState.showProgressBar(true, type)
        viewState.showBannerView(isShowBannerView)

        disposableCategory = dataManager.getCategoriesByGender(key)
            .applySchedulers()
            .subscribe(
                {
                    it?.let {
                        viewState.showRvCategories(it)
                        // Shows the banner view whenever categories arrive, whatever
                        // isShowBannerView was.
                        viewState.showBannerView(true)
                        listCategoriesResponse = it
                        getCatalogSections(getSelectedGender(), type)
                        getGiftCategories(getSelectedGender(), type)
                    }
                    viewState.showProgressBar(false, type)
                },
                {
                    viewState.showProgressBar(false, type)
                }
            )
        disposableCategory?.addToUndisposable()
    }

    /**
     * The certificate banner is visible only for a non-empty list and shows its first entry. This
     * request also hides the progress bar of the same type.
     */
    private fun getGiftCategories(key: String, type: Int) {
        undisposable(disposableGiftCategories)

        disposableGiftCategories = dataManager.getGiftCategoriesByGender(key)
            .applySchedulers()
            .subscribe(
                {
                    it?.let {
                        viewState.showCertificateBannerView(it.isNotEmpty())
                        if (it.isNotEmpty()) {
                            viewState.setCertificateBanner(it.first())
                        }
                        listGiftCategoriesResponse = it
                    }
                    viewState.showProgressBar(false, type)
                },
                {
                    viewState.showProgressBar(false, type)
                }
            )

        disposableGiftCategories?.addToUndisposable()
    }

    /**
     * A null or empty menu only hides the progress bar and leaves listMenu unchanged. An error
     * also shows the error dialog. The Disposable here is not kept in a field.
     */
    fun getMenu(type: Int) {
        viewState.showProgressBar(true, type)
        dataManager.getMenu()
            .applySchedulers()
            .subscribe(
                {
                    if (it.isNullOrEmpty()) {
                        viewState.showProgressBar(false, type)
                    } else {
                        listMenu = it
                        // The !! holds because listMenu was assigned on the line above.
                        viewState.showMenu(listMenu!!, dataManager.getItemMenuSelectPos())
                        // Runs after listMenu is assigned, because getSelectedGender reads it.
                        dataManager.setMenuItemSelectedId(getSelectedGender())
                        updateInfo(false, type)
                        dataManager.saveMenuDb(it)
                    }
                },
                {
                    viewState.showProgressBar(false, type)
                    viewState.showErrorDialog()
                }
            )
            .addToUndisposable()
    }

    /**
     * Does nothing until getMenu has stored a menu. setMenuItemSelectedId runs before
     * getDiscountNewsByGender because that request reads getMenuItemSelectedId.
     */
    fun updateInfo(isShowBannerView: Boolean, type: Int) {
        listMenu?.let {
            getCategoriesByGender(getSelectedGender(), isShowBannerView, type)
            dataManager.setMenuItemSelectedId(getSelectedGender())
            getDiscountNewsByGender()
        }
    }

    /**
     * An out-of-range pos or a missing categories cache does nothing. A category with children
     * logs analytics and opens its children with a built Root whose name comes from a string
     * resource and whose missing fields become "" or 0. A category without children opens route
     * type "catalog" with the root url.
     */
    fun openCatalogChildrenFragment(context: Context, pos: Int) {
        listCategoriesResponse?.let {
            it.getOrNull(pos)?.let { categoriesResponse ->
                val listOfSub = categoriesResponse.children ?: arrayListOf()
                if (listOfSub.isNotEmpty()) {

                    FirebaseAnalytics.tapToCategory(categoriesResponse)

                    viewState.openCategoryChildrenFragment(
                        listOfSub,
                        categoriesResponse.root?.name ?: "",
                        Root(
                            categoriesResponse.root?.id ?: 0,
                            context.resources.getString(R.string.catalog_list_of_goods_text3),
                            categoriesResponse.root?.url ?: "",
                            categoriesResponse.root?.imageUrl ?: "",
                            0
                        ),
                        EventResponse(categoriesResponse.event?.gender ?: "", categoriesResponse.event?.name ?: "")
                    )

                } else {
                    viewState.openFragmentBannerMain("catalog", categoriesResponse.root?.url ?: "")
                }
            }
        }
    }

    private fun getBannerCategory(key: String, type: Int) {
        undisposable(disposableBannerCategory)

        disposableBannerCategory = dataManager.getBannerCategory(key)
            .applySchedulers()
            .subscribe(
                {
                    // Elvis binds tighter than >=, so a null list counts as size 0 and is skipped,
                    // leaving the previous banner cache in place.
                    if (it?.size ?: 0 >= 2) {
                        listCategoryBannerResponse = it

                        // For gender "man" this looks up the keys "category_man_1" and
                        // "category_man_2".
                        viewState.showBanner(
                            getBannerCategoryKey(1, getSelectedGender(), it).imageUrl,
                            getBannerCategoryKey(2, getSelectedGender(), it).imageUrl
                        )
                    }
                },
                {
                    viewState.showProgressBar(false, type)
                }
            )
        disposableBannerCategory?.addToUndisposable()
    }

    /**
     * Only stores the position; updateInfo must run for the data to follow the new gender.
     */
    fun setItemMenuSelect(pos: Int) {
        dataManager.setItemMenuSelectPos(pos)
    }

    /**
     * Success caches and renders the sections, then starts the banner request. Errors are ignored
     * and leave the progress bar alone.
     */
    private fun getCatalogSections(key: String, type: Int) {
        undisposable(disposableCatalogSection)

        disposableCatalogSection = dataManager.getCatalogSections(key)
            .applySchedulers()
            .subscribe(
                {
                    it?.let {
                        listCatalogSection = it
                        viewState.showRvCatalogSections(it)
                        getBannerCategory(getSelectedGender(), type)
                    }
                },
                {
                }
            )
        disposableCatalogSection?.addToUndisposable()
    }

    fun getAnnouncement() {
        undisposable(disposableAnnouncement)

        // Read before subscribing and passed to the view together with the cached announcements.
        val selectedTime = dataManager.getAnnouncementHidden()
        disposableAnnouncement = dataManager.getAnnouncementCache()
            .applySchedulers()
            .subscribe(
                {
                    it?.let {
                        viewState.showRvAnnouncement(it, selectedTime)
                    }
                },
                {
                }
            )
        disposableAnnouncement?.addToUndisposable()
    }

    /**
     * numberBanner matches the 1 and 2 used by showBanner. When no key matches, an empty routeType
     * and route are still passed to the view.
     */
    fun openFragmentBannerMain(numberBanner: Int) {
        var routeType = ""
        var route = ""
        listCategoryBannerResponse?.let {
            val searchBanner = getBannerCategoryKey(numberBanner, getSelectedGender(), it)
            routeType = searchBanner.routeType
            route = searchBanner.route
            viewState.openFragmentBannerMain(routeType, route)
        }
    }

    fun openFragmentBannerCatalogSale(banner: Int) {
        listCatalogSection?.let {
            it.getOrNull(banner)?.let { sales ->

                FirebaseAnalytics.tapToCategoryBanner(sales)
                viewState.openFragmentBannerMain(sales.routeType, sales.url)
            }
        }
    }

    /**
     * Builds the key "category_<gender>_<n>". An unknown gender gives the key "", so the blank
     * five-field banner is returned unless some entry has an empty key.
     */
    private fun getBannerCategoryKey(
        numberBanner: Int,
        selectGender: String,
        listCategoryBannerResponse: List<CategoryBannerResponse>
    ): CategoryBannerResponse {

        var bannerCategory = CategoryBannerResponse("", "", "", "", "")

        if (listCategoryBannerResponse.isNotEmpty()) {
            val keyBanner = when (selectGender) {
                "man" -> "category_man_$numberBanner"
                "woman" -> "category_woman_$numberBanner"
                "children" -> "category_children_$numberBanner"
                else -> ""
            }

            // Falls back to an empty banner when no key matches
            bannerCategory = listCategoryBannerResponse.firstOrNull { it.key == keyBanner } ?: bannerCategory
        }

        return bannerCategory
    }

    /**
     * Keys on the stored getMenuItemSelectedId rather than on getSelectedGender. If discountNews
     * is null, no trailing entry is appended.
     */
    private fun getDiscountNewsByGender() {
        undisposable(disposableDiscountNewsByGender)

        disposableDiscountNewsByGender = dataManager.getDiscountNewsByGender(dataManager.getMenuItemSelectedId())
            .applySchedulers()
            .subscribe(
                {
                    it?.let {
                        // Trailing entry that opens the full discount list
                        it.discountNews?.add(DiscountsResponse("", "allDiscount", "", "", listOf()))
                        discountNewsByGender = it
                        viewState.showDiscountNewsByGenderInfo(it)
                    }
                },
                {
                }
            )
        disposableDiscountNewsByGender?.addToUndisposable()
    }

    /**
     * Falls back to "woman" when there is no menu, the stored position is out of range, or the
     * entry id is null. For example, position 5 in a three-entry menu gives "woman".
     */
    private fun getSelectedGender(): String {
        listMenu?.let {
            return if (it.getOrNull(dataManager.getItemMenuSelectPos()) != null) {
                it[dataManager.getItemMenuSelectPos()].id ?: "woman"
            } else {
                "woman"
            }
        }
        return "woman"
    }

    fun openCatalogHomeBrand(pos: Int) {
        discountNewsByGender?.brands?.let {
            // Opens route type "catalog" with the brand's route, or "" if it has none.
            viewState.openFragmentBannerMain("catalog", it[pos].route ?: "")
        }
    }

    /**
     * The appended "allDiscount" entry opens the full sale list; any other entry opens its own
     * discount fragment.
     */
    fun openDiscountChildrenFragment(pos: Int) {
        discountNewsByGender?.discountNews?.let {
            it.getOrNull(pos)?.let { discountsResponse ->
                if (discountsResponse.eventId == "allDiscount") {
                    showAllDiscount()
                } else {
                    viewState.openDiscountChildrenFragment(discountsResponse)
                }
            }
        }
    }

    private fun showAllDiscount() {
        // Uses the sale url from dataManager instead of a route cached in this presenter.
        viewState.openFragmentBannerMain("discounts", dataManager.getSaleUrl())
    }

    /**
     * Clears the menu, categories, sections and banner caches, so after the view is recreated
     * updateInfo does nothing until getMenu runs again.
     */
    override fun destroyView(view: CategoryView) {
        super.destroyView(view)
        listMenu = null
        listCategoriesResponse = null
        listCatalogSection = null
        listCategoryBannerResponse = null
        Runtime.getRuntime().gc()
    }
}
