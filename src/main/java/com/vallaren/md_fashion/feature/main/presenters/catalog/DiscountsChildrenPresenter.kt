/*
 * Drives a catalog screen of discounted products. It loads catalog metadata and product pages
 * through dataManager, pushes them to the view, and keeps a drill-down of category filters.
 * getCatalogInfo resolves a catalog's v3 URL and passes it to getCatalogProduct. getCatalogProduct
 * refreshes the title through getCatalogTitle and writes the returned filters to the local filter
 * database, setting isFiltersUpdated. The Realm listener registered in inject sees that flag and
 * rebuilds the category list in updateCategoryFilter. addCategoryValue and removeCategoryValue
 * change the categoryId attribute and push each step onto selectedCategories, and
 * setPreviousCategory undoes the newest step.
 */
package com.vallaren.md_fashion.feature.main.presenters.catalog

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.DialogClubProgramResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.isNoveltySection
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CategoryData
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.feature.main.views.catalog.DiscountChildrenView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmChangeListener

import moxy.InjectViewState

@InjectViewState
class DiscountsChildrenPresenter : BasePresenter<DiscountChildrenView>() {

    /**
     * Last catalog metadata stored by getCatalogTitle; shareIn does nothing while this is null.
     */
    private var catalogInfoResponse: CatalogInfoResponse? = null
    /**
     * Kept apart from the other subscriptions so getAnnouncement can pass the previous one to
     * undisposable before it starts another.
     */
    private var disposableAnnouncement: Disposable? = null
    /**
     * Set only after filters are written to the database, so only the Realm change after a filter
     * write rebuilds the category list; the listener clears it again.
     */
    private var isFiltersUpdated = false
    /**
     * Held so onDestroy can remove exactly the listener that addChangeListenerToRealm added.
     */
    private var realmChangeListener: RealmChangeListener<Realm>? = null
    /**
     * Category values currently shown, taken from the deepest non-empty level that
     * updateCategoryFilter reached; addCategoryValue searches it for a selected level-2 entry.
     */
    var category: List<FilterValueItemResponse>? = null
    /**
     * History stack of category changes: selected=true marks a value that was removed and must be
     * re-added on going back, and selected=false marks a value that was added.
     */
    var selectedCategories = arrayListOf<CategoryData>()

    /**
     * Injection comes first because both calls after it use dataManager.
     */
    override fun inject() {
        App.appComponent.inject(this)
        showDialogClubProgramActivity()
        addChangeListenerToRealm()
    }

    /**
     * Loads in two steps: the catalog info gives a v3Url, which is expanded into a full URL and
     * passed to getCatalogProduct with isUpdateCatalogInfo set. The spinner turned on here stays
     * visible across both requests, because getCatalogProduct is told not to show it again.
     */
    fun getCatalogInfo(productUrl: String) {
        viewState.showProgressBar(true)
        val disposable = dataManager.getCatalogInfo(productUrl)
            .applySchedulers()
            .subscribe({
                val catalogV3Url = it?.catalog?.v3Url
                if (catalogV3Url != null) {
                    // Includes filters and sorting so that the product response carries what
                    // updateFilterObjectDb stores.
                    val expand =
                        "filters,pagination,sorting,products,products.skusList,products.catalogImages,products.specifications,smallAmount"
                    val catalogV3AllUrl = dataManager.getCatalogV3AllUrl(catalogV3Url, expand)
                    getCatalogProduct(
                        isShowProgressBar = false,
                        isUpdateCatalogInfo = true,
                        productUrl = catalogV3AllUrl
                    )
                } else {
                    // Without a v3Url there is nothing more to load, so the spinner opened above
                    // is closed here.
                    viewState.showProgressBar(false)
                }
            }, {
                viewState.showErrorDialog()
                viewState.showProgressBar(false)
            })
        addToUndisposable(disposable)
    }

    /**
     * Requests catalog info for the same URL used for products, stores it for shareIn and updates
     * the header. Errors are ignored, so the previous catalogInfoResponse stays in place.
     */
    private fun getCatalogTitle(productUrl: String) {
        val disposable = dataManager.getCatalogInfo(productUrl)
            .applySchedulers()
            .subscribe({
                it?.let {
                    catalogInfoResponse = it
                    viewState.updateCatalogInfo(it)
                }
            }, {})
        addToUndisposable(disposable)
    }

    /**
     * The default productUrl is built from page and expand, so callers that pass only expand get
     * page 1 with that expand. The default expand has no filters or sorting, so calls that rely on
     * it never touch the filter database.
     */
    fun getCatalogProduct(
        page: Int = 1, expand: String =
            "pagination,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
        productUrl: String = dataManager.getFilterUrl(page, expand),
        isUpdateCatalogInfo: Boolean = false, isShowProgressBar: Boolean = true
    ) {
        if (isShowProgressBar) viewState.showProgressBar(true)
        // The title request is started alongside the product request, not after it.
        if (isUpdateCatalogInfo) getCatalogTitle(productUrl)
        val disposable = dataManager.getCatalogProduct(productUrl)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false)
                it?.let {
                    viewState.updateCatalogProduct(it, it.isNoveltySection())
                    // Only responses that carry filters are written. Missing count and pagination
                    // fields are stored as 0, and missing sorting as an empty list.
                    it.filters?.let { filters ->
                        dataManager.updateFilterObjectDb(
                            filters,
                            it.count ?: 0,
                            PaginationResponse(
                                it.pagination?.totalCount ?: 0,
                                it.pagination?.pageCount ?: 0,
                                it.pagination?.currentPage ?: 0,
                                it.pagination?.perPage ?: 0
                            ),
                            it.sorting ?: arrayListOf()
                        )
                        // Lets the Realm listener rebuild the category list on the next database
                        // change.
                        isFiltersUpdated = true
                    }
                }
            }, {
                viewState.showProgressBar(false)
                viewState.showErrorDialog()
            })
        addToUndisposable(disposable)
    }

    /**
     * The stored flag is cleared before the request is made, whatever its outcome. The dialog
     * opens only on HTTP 200 with a body whose message is not null.
     */
    private fun showDialogClubProgramActivity() {
        if (dataManager.getIsShowDialogClubProgram()) {
            dataManager.setIsShowDialogClubProgram(false)
            val disposable =
                dataManager.getShowDialogClubProgram()
                    .applySchedulers().subscribe({ response ->
                        if (response.code() == 200) {
                            val body: DialogClubProgramResponse? = response.body()
                            body?.let {
                                body.message?.let {
                                    viewState.showDialogClubProgramActivity()
                                }
                            }
                        }
                    }, {

                    })
            addToUndisposable(disposable)
        }
    }

    /**
     * Walks down at most three levels of the categoryId filter and drops values whose count is 0;
     * null counts are kept. At each level it follows the first selected value into its children,
     * and it replaces category only when that filtered child list is not empty. Example: with top
     * level [A selected, B count 0], A's children [A1 selected, A2] and all of A1's children at
     * count 0, B is dropped, category becomes [A1, A2], and A1's empty list leaves it there.
     */
    private fun updateCategoryFilter() {
        // we will show last children of category to user

        // also we should consider amount of last categories
        // if it is 0 we should not show it

        dataManager.getFilterObjectDbFlowableAsync()?.let { filterDb ->
            val disposable = filterDb.applySchedulers()
                .subscribe({

                    // Runs again for each emission of the filter flowable, converting the stored
                    // object into response form.
                    val filter = mapToFilterResponse(it).filters
                    filter?.let { filterList ->
                        filterList.find { it.slug == "categoryId" }?.let {
                            var filterCategory = it.values
                            filterCategory = filterCategory?.filter { it.count == null || it.count != 0 }
                            filterCategory?.let {
                                category = filterCategory
                                category?.find { it.selected == true && (it.count == null || it.count != 0) }
                                    ?.let {
                                        var lastCategory = it.children
                                        lastCategory =
                                            lastCategory?.filter { it.count == null || it.count != 0 }
                                        lastCategory?.let {
                                            if (it.isNotEmpty())
                                                category = it
                                            it.find { it.selected == true && (it.count == null || it.count != 0) }
                                                ?.let {
                                                    var lastChildren = it.children
                                                    lastChildren =
                                                        lastChildren?.filter { it.count == null || it.count != 0 }
                                                    lastChildren?.let {
                                                        if (it.isNotEmpty())
                                                            category = it
                                                    }
                                                }
                                        }
                                    }

                                // The view gets the list even when no deeper level replaced the
                                // top one.
                                category?.let {
                                    viewState.updateCategoryFilter(it)
                                }
                            }
                        }
                    }

                }, {

                })
            addToUndisposable(disposable)
        }
    }

    /**
     * If the shown list has a selected level-2 entry, that entry is first removed from categoryId,
     * using the last element of its value, and pushed as selected=true so it can be restored. The
     * new value is then added and pushed as selected=false. Both steps are recorded, so two
     * setPreviousCategory calls are needed to return to the earlier state.
     */
    fun addCategoryValue(selectSlug: List<String>, value: List<String>) {
        // check if user opens attribute from the last category
        category?.let {
            val lastCategory = it.find { it.selected == true && it.extra?.level == 2 }
            lastCategory?.let {
                selectedCategories.add(
                    CategoryData(
                        selected = true,
                        attributeArray = arrayListOf(it.value?.last() ?: ""),
                        value = arrayListOf(it.slug ?: "")
                    )
                )
                dataManager.removeAttributeValue(
                    "categoryId",
                    arrayListOf(it.value?.last() ?: ""),
                    arrayListOf(it.slug ?: "")
                )
            }
        }
        selectedCategories.add(
            CategoryData(
                selected = false,
                attributeArray = value,
                value = selectSlug
            )
        )
        // The history entry is pushed before the attribute changes, matching the order that
        // setPreviousCategory reverses.
        dataManager.addAttributeValue("categoryId", value, selectSlug)

        // Asks for filters so the database write and the category rebuild follow this change.
        getCatalogProduct(
            expand = "filters,pagination,sorting,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
            isUpdateCatalogInfo = true
        )
    }

    /**
     * Pushes the removed value as selected=true, so going back re-adds it.
     */
    fun removeCategoryValue(selectSlug: List<String>, value: List<String>) {
        selectedCategories.add(
            CategoryData(
                selected = true,
                attributeArray = value,
                value = selectSlug
            )
        )
        dataManager.removeAttributeValue("categoryId", value, selectSlug)
        getCatalogProduct(
            expand = "filters,pagination,sorting,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
            isUpdateCatalogInfo = true
        )
    }

    /**
     * Applies the inverse of the newest history entry: a selected entry was a removal, so it is
     * added back, and otherwise it was an addition and is removed. Products are then reloaded with
     * filters.
     */
    fun setPreviousCategory() {
        selectedCategories.lastOrNull()?.let {
            if (it.selected) dataManager.addAttributeValue("categoryId", it.attributeArray, it.value)
            else dataManager.removeAttributeValue("categoryId", it.attributeArray, it.value)
            getCatalogProduct(
                expand = "filters,pagination,sorting,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
                isUpdateCatalogInfo = true
            )
        }
        // Pops the entry just undone.
        selectedCategories.removeLast()
    }

    fun getAnnouncement() {
        // Passes the previous announcement subscription to undisposable before a new one is
        // started.
        undisposable(disposableAnnouncement)
        // Read once here and sent with every emission of this subscription.
        val isHidden = dataManager.getAnnouncementHidden()
        disposableAnnouncement = dataManager.getAnnouncementCache()
            .applySchedulers()
            .subscribe({
                it?.let {
                    viewState.showRvAnnouncement(it, isHidden)
                }
            }, {
                viewState.showProgressBar(false)
            })
        disposableAnnouncement?.let { addToUndisposable(it) }
    }

    /**
     * Shares the h1 title and a catalog URL built from the language header and pageUrl, then logs
     * a share event with the category path, or "" if that is null.
     */
    fun shareIn() {
        catalogInfoResponse?.let {
            viewState.shareIn(
                it.h1 ?: "",
                HelperUtils.getCatalogUrl(dataManager.getLanguageHeader(), it.pageUrl)
            )
            FirebaseAnalytics.shareEvent("catalog", it.categoryPath ?: "")
        }
    }

    /**
     * Every Realm change notifies the view. The category list is rebuilt only when a filter write
     * has happened since the last rebuild, and the flag is reset right after the rebuild starts.
     */
    private fun addChangeListenerToRealm() {
        dataManager.mDbHelper.realm.addChangeListener(RealmChangeListener<Realm> {
            viewState.realmDataChanged()
            if (isFiltersUpdated) {
                updateCategoryFilter()
                isFiltersUpdated = false
            }
        }.also { realmChangeListener = it })
    }

    /**
     * Removes the listener before the presenter is torn down, so later Realm changes no longer
     * reach this viewState.
     */
    override fun onDestroy() {
        realmChangeListener?.let { dataManager.mDbHelper.realm.removeChangeListener(it) }
        realmChangeListener = null
        super.onDestroy()
    }


    override fun destroyView(view: DiscountChildrenView) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
