/*
 * Keeps a brand filter screen in step with a filter object stored in Realm. On inject it registers
 * a Realm change listener and subscribes to the stored filter. Each emission picks out the
 * "brandId" and "brandSegment" items, recomputes selection flags and sends them to the view.
 * setValue turns a tap into lists of values and slugs, expanding brand groups and parent groups,
 * and writes them through dataManager. Segment changes and clearFilter fetch the filter from the
 * server and store its filters with updateFilterObjectDb. onDestroy removes the Realm listener.
 */
package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.feature.main.views.filter.BrandFilterView
import com.vallaren.md_fashion.utils.applySchedulers

import io.realm.Realm
import io.realm.RealmChangeListener

import moxy.InjectViewState

@InjectViewState
class BrandFilterPresenter : BasePresenter<BrandFilterView>() {

    /**
     * Last "brandId" item received. setValue reads its values to expand groups and parents, and it
     * stays null until the first emission.
     */
    private var brand: FilterItemResponse? = null
    /**
     * Last "brandSegment" item, used to decide whether a tapped slug is a segment rather than a
     * brand.
     */
    private var brandSegment: FilterItemResponse? = null

    /**
     * Assigned in addChangeListenerToRealm, so onDestroy checks isInitialized before removing it.
     */
    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    override fun inject() {
        App.appComponent.inject(this)
        // The listener is registered before the first load, so later Realm changes also reach the
        // view.
        addChangeListenerToRealm()
        updateFilterBrandObject()
    }

    fun updateFilterBrandObject() {
        // If the flowable is null, the elvis return skips subscribing and nothing is shown.
        addToUndisposable(dataManager
            .getFilterObjectDbFlowableAsync()
            ?.applySchedulers()
            ?.subscribe({
                            it?.let { db ->
                                val response = db.mapToFilterResponse()
                                // brandSegment is refreshed even when no "brandId" item exists,
                                // but the view is only updated when one does.
                                brandSegment = response.filters?.firstOrNull {
                                    it.slug == "brandSegment"
                                }
                                val brandId = response.filters?.firstOrNull {
                                    it.slug == "brandId"
                                }
                                brandId?.let { filterItem ->
                                    filterItem.values?.filter {
                                        // Values with a count of zero are skipped here, while a
                                        // null count is kept.
                                        it.count == null || it.count != 0
                                    }?.forEach { filterValueItem ->
                                        if (filterValueItem.selected != null) {
                                            filterValueItem.selected =
                                                filterItem.selectSlug?.contains(
                                                    filterValueItem.slug
                                                ) ?: false
                                        }
                                    }
                                    // The stored item still holds zero-count values, because the
                                    // filter above does not change the list.
                                    brand = filterItem
                                    viewState.showFilter(filterItem, brandSegment)
                                }
                            }
                        },
                        {
                            // errors are ignored
                        })
            ?: return)
    }

    private fun addChangeListenerToRealm() {
        // Any Realm change reloads the brand item.
        realmChangeListener = RealmChangeListener<Realm> {
            updateFilterBrandObject()
        }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    fun setValue(
        isSelected: Boolean,
        isAllBrandItem: Boolean,
        selectSlug: List<String>,
        value: List<String>
    ) {
        val slug = "brandId"
        val segmentSlug = "brandSegment"

        when {
            // isSelected true leads to removal, and false leads to addition, in both branches
            // below.
            isAllBrandItem -> {
                when (isSelected) {
                    // Clears selections under both slugs at once.
                    true -> dataManager.removeAllSelectAttribute(
                        arrayListOf(slug, segmentSlug)
                    )
                    false -> {

                        // Every non-null value of every entry is deduplicated and added under
                        // "brandId". Null slugs become "".
                        val valueByGroup = brand?.values
                            ?.flatMap { it.value?.filterNotNull() ?: arrayListOf() }
                            ?.distinct() ?: arrayListOf()

                        val slugByGroup = brand?.values
                            ?.map { it.slug ?: "" }
                            ?.distinct() ?: arrayListOf()

                        dataManager.addAttributeValue(
                            slug, valueByGroup, slugByGroup
                                                     )
                    }
                }
            }
            else -> {
                // Only the first selected slug is used for the segment check and the brand lookup.
                val currentSlug = selectSlug.firstOrNull() ?: ""
                val isSegment = brandSegment?.values
                    ?.map { it.slug }
                    ?.contains(currentSlug)
                    ?: false
                val currentBrand: FilterValueItemResponse? = brand?.values?.firstOrNull {
                    it.slug == selectSlug.firstOrNull()
                }
                // A segment selection first clears all brand selections and is then written under
                // "brandSegment".
                val newSlug = if (isSegment) {
                    dataManager.removeAllSelectAttribute(arrayListOf(slug))
                    segmentSlug
                } else {
                    "brandId"
                }

                var newValue = value
                var newSelectSlug = selectSlug
                // For a group entry, each entry whose parent equals the first value is added. With
                // value ["10"] and children "b" ["11"] and "c" ["12"], the result is values
                // ["10","11","12"] and slugs [tapped,"b","c"].
                if (currentBrand?.extra?.isGroup == true) {
                    val valueByGroup = brand?.values?.filter { it ->
                        newValue.firstOrNull() == it.extra?.parent
                    }

                    valueByGroup?.forEach { filterItem ->
                        val data = filterItem.value
                            ?: arrayListOf()
                        val filterSlug = filterItem.slug
                            ?: ""

                        newValue += data.filterNotNull()
                        newSelectSlug += filterSlug
                    }
                }

                // For a child entry, the parent is the entry whose first value equals the child's
                // parent.
                if (currentBrand?.extra?.parent?.isNotEmpty() == true) {
                    val parentValueData = currentBrand.extra?.parent
                    val currentParent: FilterValueItemResponse? = brand?.values?.firstOrNull {
                        it.value?.firstOrNull() == parentValueData
                    }

                    if (currentParent != null) {
                        val valueData = currentParent.value
                            ?: arrayListOf()
                        val parentSlug = currentParent.slug
                            ?: ""

                        // true when every other child of the parent group is already selected
                        val isUpSelectedSubGroup = brand?.values
                            ?.filter { valueData.firstOrNull() == it.extra?.parent }
                            ?.all { it.slug == selectSlug.firstOrNull() || it.selected == true }
                            ?: true
                        // Removing a child also removes its parent. Adding a child adds the parent
                        // only when all siblings are then selected: with siblings b and c, c
                        // already selected, tapping b adds the parent. A null brand counts as
                        // true.
                        if (isUpSelectedSubGroup || isSelected) {
                            newValue += valueData.filterNotNull()
                            newSelectSlug += parentSlug
                        }
                    }
                }

                if (isSelected) {
                    dataManager.removeAttributeValue(
                        newSlug, newValue, newSelectSlug
                                                    )
                } else {
                    dataManager.addAttributeValue(
                        newSlug, newValue, newSelectSlug
                                                 )
                }
                // A segment change refetches the filter from the server.
                if (isSegment) {
                    getFilter()
                }
            }
        }
    }

    fun clearFilter() {
        // Clears both brand and segment selections, then refetches.
        dataManager.removeAllSelectAttribute(arrayListOf("brandId", "brandSegment"))
        getFilter()
    }

    private fun getFilter(
        expand: String = "filters,pagination,sorting,smallAmount",
        productUrl: String = dataManager.getFilterUrl(expand = expand)
    ) {
        viewState.showProgressBar(true)
        addToUndisposable(
            dataManager
                .getFilter(productUrl)
                .applySchedulers()
                .subscribe(
                    { response ->
                        viewState.showProgressBar(false)
                        // Nothing is stored when the response or its filters are null. Missing
                        // counts and pagination fields become 0, and a missing sorting becomes an
                        // empty list.
                        response?.let {
                            it.filters?.apply {
                                dataManager.updateFilterObjectDb(
                                    this,
                                    it.count ?: 0,
                                    PaginationResponse(
                                        it.pagination?.totalCount ?: 0,
                                        it.pagination?.pageCount ?: 0,
                                        it.pagination?.currentPage ?: 0,
                                        it.pagination?.perPage ?: 0
                                    ),
                                    it.sorting
                                        ?: arrayListOf()
                                )
                            }
                        }
                    },
                    {
                        // Errors only hide the progress bar.
                        viewState.showProgressBar(false)
                    }
                )
        )
    }

    override fun onDestroy() {
        // Guards against onDestroy running before inject assigned the listener.
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }

    override fun destroyView(view: BrandFilterView?) {
        super.destroyView(view)
        // Requests a garbage collection after the view is detached. The JVM treats this only as a
        // hint.
        Runtime.getRuntime().gc()
    }
}
