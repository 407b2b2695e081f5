/*
 * Loads catalog products over the network, pushes them to the CatalogView state, and stores the
 * returned filters, pagination and sorting in the local database through dataManager. A Realm
 * change listener registered in inject reacts to database writes; when the latest product load has
 * stored filters, it reads the filter object back and derives the category list shown to the user.
 * Category additions and removals go through dataManager attribute calls, are recorded in
 * selectedCategories as a history, and trigger a reload with filters expanded. Subscriptions are
 * handed to addToUndisposable, and the Realm listener is removed in onDestroy.
 */
package com.vallaren.md_fashion.feature.main.presenters.catalog

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CategoryData
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.isNoveltySection
import com.vallaren.md_fashion.feature.main.views.catalog.CatalogView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class CatalogPresenter : BasePresenter<CatalogView>() {

    /**
     * Kept apart from the shared subscriptions so getAnnouncement can dispose the previous
     * announcement request before starting a new one.
     */
    private var disposableAnnouncement: Disposable? = null
    /**
     * Last catalog info received by getCatalogTitle; shareIn does nothing while it is null.
     */
    private var catalogInfoResponse: CatalogInfoResponse? = null

    /**
     * Category values offered to the view; updateCategoryFilter replaces it with the deepest
     * non-empty level under the selected path, and addCategoryValue searches it for a selected
     * level-2 entry.
     */
    var category: List<FilterValueItemResponse>? = null
    /**
     * History of category changes: each entry is true for a removal and false for an addition, so
     * setPreviousCategory can apply the opposite operation.
     */
    var selectedCategories: ArrayList<CategoryData> = arrayListOf()

    /**
     * Set after a product load writes filters to the database; the Realm listener consumes it
     * once, so the category list is rebuilt only after a filter write, not on every database
     * change.
     */
    private var isFiltersUpdated: Boolean = false

    /**
     * Held so onDestroy can unregister the same listener instance from Realm.
     */
    private var realmChangeListener: RealmChangeListener<Realm>? = null

    override fun inject() {
        App.appComponent.inject(this)
        showDialogClubProgramActivity()
        addChangeListenerToRealm()
    }

    /**
     * Two-step load: fetches catalog info, and if it carries a v3Url, builds a products URL with
     * filters and sorting expanded and loads it without showing the progress bar a second time,
     * also refreshing the title. This method hides the progress bar only on the missing-v3Url and
     * error paths; otherwise getCatalogProduct hides it.
     */
    fun getCatalogInfo(productUrl: String) {
        viewState.showProgressBar(true)
        val disposable = dataManager.getCatalogInfo(productUrl)
            .applySchedulers()
            .subscribe({ catalogInfo ->
                val page = catalogInfo?.catalog?.v3Url
                if (page != null) {
                    // Unlike the default expand in getCatalogProduct, this one includes filters
                    // and sorting, so the response can be written to the filter database.
                    val expand =
                        "filters,pagination,sorting,products,products.skusList,products.catalogImages,products.specifications,smallAmount"
                    val url = dataManager.getCatalogV3AllUrl(page, expand)
                    getCatalogProduct(isShowProgressBar = false, isUpdateCatalogInfo = true, productUrl = url)
                } else {
                    viewState.showProgressBar(false)
                }
            }, {
                viewState.showErrorDialog()
                viewState.showProgressBar(false)
            })
        addToUndisposable(disposable)
    }

    /**
     * Requests catalog info for the products URL only to refresh title data; errors are ignored
     * and a null response leaves catalogInfoResponse unchanged.
     */
    private fun getCatalogTitle(productUrl: String) {
        val disposable = dataManager.getCatalogInfo(productUrl)
            .applySchedulers()
            .subscribe({ catalogInfo ->
                if (catalogInfo != null) {
                    catalogInfoResponse = catalogInfo
                    viewState.updateCatalogInfo(catalogInfo)
                }
            }, {})
        addToUndisposable(disposable)
    }

    /**
     * The productUrl default is computed from page and expand, so callers passing only expand get
     * a filter URL for page 1 with that expand, e.g. getFilterUrl(1, expand) for the category
     * methods.
     */
    fun getCatalogProduct(
        page: Int = 1,
        expand: String = "pagination,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
        productUrl: String = dataManager.getFilterUrl(page, expand),
        isUpdateCatalogInfo: Boolean = false,
        isShowProgressBar: Boolean = true
    ) {
        if (isShowProgressBar) {
            viewState.showProgressBar(true)
        }
        // The title request runs alongside the product request, so title and products update
        // independently and in either order.
        if (isUpdateCatalogInfo) getCatalogTitle(productUrl)
        val disposable = dataManager.getCatalogProduct(productUrl)
            .applySchedulers()
            .subscribe({ catalog ->
                viewState.showProgressBar(false)
                if (catalog != null) {
                    val isNoveltySection = catalog.isNoveltySection()

                    viewState.updateCatalogProduct(catalog, isNoveltySection)

                    val filters = catalog.filters
                    // Filters come back only when the expand asked for them; without them nothing
                    // is stored and isFiltersUpdated keeps its value, so categories are not
                    // rebuilt.
                    if (filters != null) {
                        val count = catalog.count ?: 0
                        val pagination = catalog.pagination
                        // Missing pagination fields are stored as 0; a response without pagination
                        // stores totalCount, pageCount, currentPage and perPage all as 0.
                        val storedPagination = PaginationResponse(
                            totalCount = pagination?.totalCount ?: 0,
                            pageCount = pagination?.pageCount ?: 0,
                            currentPage = pagination?.currentPage ?: 0,
                            perPage = pagination?.perPage ?: 0
                        )
                        val sorting = catalog.sorting ?: arrayListOf()

                        dataManager.updateFilterObjectDb(filters, count, storedPagination, sorting)
                        // Tells the Realm listener to rebuild the category list on its next
                        // invocation.
                        isFiltersUpdated = true
                    }
                }
            }, {
                viewState.showProgressBar(false)
                viewState.showErrorDialog()
            })
        addToUndisposable(disposable)
    }

    fun getAnnouncement() {
        // Disposes the previous announcement subscription before replacing it, so repeated calls
        // do not leave several emitting to the view.
        undisposable(disposableAnnouncement)
        // Read once before subscribing; the view receives the hidden flag as it was when this
        // method was called.
        val announcementHidden = dataManager.announcementHidden
        disposableAnnouncement =
            dataManager.getAnnouncementCache()
                .applySchedulers()
                .subscribe({ response ->
                    if (response != null) {
                        viewState.showRvAnnouncement(response, announcementHidden)
                    }
                }, {})
                .also(::addToUndisposable)
    }

    /**
     * Walks up to three levels of the categoryId filter, dropping values whose count is 0 while
     * keeping null counts. The kept top level becomes category; if one of its values is selected,
     * its kept children replace it when non-empty, then likewise one level deeper. Example: top [A
     * selected, B], A children [A1, A2 with count 0] gives category [A1]; if A1 is not selected
     * the walk stops there.
     */
    private fun updateCategoryFilter() {
        // Returns without subscribing when dataManager provides no flowable.
        val filterObjectDbFlowable = dataManager.getFilterObjectDbFlowableAsync() ?: return
        val disposable = filterObjectDbFlowable
            .applySchedulers()
            .subscribe({ filterObjectDb ->
                if (filterObjectDb != null) {
                    val filters = mapToFilterResponse(filterObjectDb).filters
                    if (filters != null) {
                        val categoryFilter = filters.firstOrNull { it.slug == "categoryId" }
                        if (categoryFilter != null) {
                            val catalogCategories = categoryFilter.values?.filter {
                                it.count == null || it.count != 0
                            }
                            if (catalogCategories != null) {
                                category = catalogCategories

                                val selectedCategory = catalogCategories.firstOrNull {
                                    it.selected == true && (it.count == null || it.count != 0)
                                }

                                if (selectedCategory != null) {
                                    val children = selectedCategory.children?.filter {
                                        it.count == null || it.count != 0
                                    }
                                    if (children != null) {
                                        if (children.isNotEmpty()) category = children

                                        val selectedCategoryTwo = children.firstOrNull {
                                            it.selected == true && (it.count == null || it.count != 0)
                                        }

                                        if (selectedCategoryTwo != null) {
                                            val childrenTwo = selectedCategoryTwo.children?.filter {
                                                it.count == null || it.count != 0
                                            }
                                            if (childrenTwo != null) {
                                                if (childrenTwo.isNotEmpty()) category = childrenTwo
                                            }
                                        }
                                    }
                                }

                                category?.let {
                                    viewState.updateCategoryFilter(it)
                                }
                            }
                        }
                    }
                }
            }, {})
        addToUndisposable(disposable)
    }

    /**
     * If a selected level-2 category is in the shown list, it is removed first and that removal is
     * recorded, so the new selection replaces it rather than stacking; then the new value is
     * added, recorded and products are reloaded with filters.
     */
    fun addCategoryValue(selectSlug: List<String>, value: List<String>) {
        val categorySelected = category?.firstOrNull {
            it.selected == true && it.extra?.level == 2
        }

        if (categorySelected != null) {
            // Only the last entry of the selected item's value list is removed, paired with its
            // slug.
            val lastValue = categorySelected.value?.last() ?: ""
            val removeAttributeArray = arrayListOf(lastValue)

            val lastSlug = categorySelected.slug ?: ""
            val removeSlugArray = arrayListOf(lastSlug)

            selectedCategories.add(CategoryData(true, removeAttributeArray, removeSlugArray))
            dataManager.removeAttributeValue("categoryId", removeAttributeArray, removeSlugArray)
        }

        selectedCategories.add(CategoryData(false, value, selectSlug))
        dataManager.addAttributeValue("categoryId", value, selectSlug)

        val filter = "filters,pagination,sorting,products,products.skusList,products.catalogImages," +
                "products.specifications,smallAmount"
        getCatalogProduct(expand = filter, isUpdateCatalogInfo = true)
    }

    /**
     * Recorded as a removal so setPreviousCategory can add the same value back.
     */
    fun removeCategoryValue(selectSlug: List<String>, value: List<String>) {
        selectedCategories.add(CategoryData(true, value, selectSlug))
        dataManager.removeAttributeValue("categoryId", value, selectSlug)
        val filter = "filters,pagination,sorting,products,products.skusList,products.catalogImages," +
                "products.specifications,smallAmount"
        getCatalogProduct(expand = filter, isUpdateCatalogInfo = true)
    }

    /**
     * Undoes the newest history entry with the opposite attribute operation and reloads, then
     * drops that entry; an empty history does nothing. After addCategoryValue replaced a selection
     * it pushed two entries, so one undo reverts only the addition.
     */
    fun setPreviousCategory() {
        selectedCategories.lastOrNull()?.let {
            if (it.selected) {
                dataManager.addAttributeValue("categoryId", it.attributeArray, it.value)
            } else {
                dataManager.removeAttributeValue("categoryId", it.attributeArray, it.value)
            }
            val filter = "filters,pagination,sorting,products,products.skusList,products.catalogImages," +
                    "products.specifications,smallAmount"
            getCatalogProduct(expand = filter, isUpdateCatalogInfo = true)
        }
        selectedCategories.removeLastOrNull()

    }

    /**
     * The flag is cleared before the request is sent, so the dialog request is made at most once
     * per set flag, even if the request fails. The dialog appears only on HTTP 200 with a non-null
     * message.
     */
    private fun showDialogClubProgramActivity() {
        if (dataManager.getIsShowDialogClubProgram()) {
            dataManager.setIsShowDialogClubProgram(false)
            val disposable = dataManager.getShowDialogClubProgram()
                .applySchedulers()
                .subscribe({ response ->
                    if (response.code() == 200) {
                        val body = response.body()
                        if (body != null && body.message != null) {
                            viewState.showDialogClubProgramActivity()
                        }
                    }
                }, {})
            addToUndisposable(disposable)
        }
    }

    fun shareIn() {
        catalogInfoResponse?.let {
            viewState.shareIn(
                title = it.h1 ?: "",
                url = HelperUtils.getCatalogUrl(dataManager.languageHeader, it.pageUrl)
            )
            FirebaseAnalytics.shareEvent("catalog", it.categoryPath ?: "")
        }
    }

    private fun addChangeListenerToRealm() {
        // Fires on each change to this Realm instance; the view is notified every time, while the
        // category rebuild runs only after a filter write.
        val listener = RealmChangeListener<Realm> {
            viewState.realmDataChanged()
            if (isFiltersUpdated) {
                updateCategoryFilter()
                isFiltersUpdated = false
            }
        }
        realmChangeListener = listener
        dataManager.mDbHelper.realm.addChangeListener(listener)
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so the listener no longer calls viewState once the
        // presenter is destroyed.
        realmChangeListener?.let { dataManager.mDbHelper.realm.removeChangeListener(it) }
        realmChangeListener = null
        super.onDestroy()
    }

    override fun destroyView(view: CatalogView) {
        super.destroyView(view)
        // Requests a garbage collection after each view detach; the JVM may treat it only as a
        // hint.
        Runtime.getRuntime().gc() //Force garbage collection
    }
}
