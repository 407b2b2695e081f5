/*
 * Runs the main filter screen. getFilter fetches filters, count, pagination and sorting over the
 * network and stores them with updateFilterObjectDb. The Realm listener then redraws the list from
 * the stored filter object. isUpdateFilterUI gates that redraw. setPrise and setMDFilter turn it
 * off before writing and refetching, and either outcome of getFilter turns it back on. As a
 * result, the list is redrawn from the new server data rather than from the intermediate local
 * write.
 */
package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.feature.main.views.filter.FilterView
import com.vallaren.md_fashion.utils.applySchedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class FilterPresenter : BasePresenter<FilterView>() {

    /**
     * Becomes true on the first Realm change notification and stays true within this class.
     */
    var isRealmDataChanged = false

    /**
     * While false, Realm changes do not redraw the list. Only getFilter's success and error
     * callbacks set it back to true.
     */
    private var isUpdateFilterUI = true

    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    override fun inject() {
        App.appComponent.inject(this)
        addChangeListenerToRealm()
        updateFilterList()
    }

    /**
     * clearFilter passes its own productUrl, so expand is then not used.
     */
    fun getFilter(
            expand: String = "filters,pagination,sorting,smallAmount",
            productUrl: String = dataManager.getFilterUrl(expand = expand)
    ) {

        viewState.showProgressBar(true)

        dataManager.getFilter(productUrl).applySchedulers().subscribe(
                { response ->
                    viewState.showProgressBar(false)
                    // Set before updateFilterObjectDb writes, so the change notification from that
                    // write redraws the list.
                    isUpdateFilterUI = true

                    response?.let {
                        val filterList = it.filters
                        val productCount = it.count ?: 0
                        val paginationResponse = it.pagination
                        // Missing pagination fields become 0. A null pagination gives
                        // PaginationResponse(0, 0, 0, 0).
                        val pagination = PaginationResponse(
                                paginationResponse?.totalCount ?: 0,
                                paginationResponse?.pageCount ?: 0,
                                paginationResponse?.currentPage ?: 0,
                                paginationResponse?.perPage ?: 0
                        )
                        val sortingList = it.sorting ?: arrayListOf()

                        // When filters are null, nothing is stored, so the count, pagination and
                        // sorting are dropped as well.
                        if (filterList != null) {

                            dataManager.updateFilterObjectDb(
                                    filterList,
                                    productCount,
                                    pagination,
                                    sortingList
                            )
                        }
                    }

                },
                {
                    // Resetting the flag on error keeps the list from staying frozen after a
                    // failed request.
                    isUpdateFilterUI = true
                    viewState.showProgressBar(false)
                }
        ).addToUndisposable()
    }

    private fun updateFilterList() {
        dataManager.filterObjectDbFlowableAsync?.applySchedulers()?.subscribe(
                { filterObject ->
                    filterObject?.let {

                        // Unlike the category and default presenters, this passes the whole mapped
                        // response to the view, not one filter.
                        val filterResponse = it.mapToFilterResponse()
                        viewState.showFilterList(filterResponse)
                    }
                },
                {
                }
        )?.addToUndisposable()
    }

    fun clearFilter() {
        getFilter(
                productUrl = dataManager.getClearUrl()
        )
    }

    /**
     * The flag is cleared before setPrice, so a Realm change caused by that write does not redraw
     * the list. The redraw waits until getFilter finishes.
     */
    fun setPrise(min: Int, max: Int) {
        isUpdateFilterUI = false
        dataManager.setPrice(min, max)
        getFilter()
    }

    /**
     * isSelected is the current state: true removes the "productOfMd" value and false adds it. The
     * refetch follows.
     */
    fun setMDFilter(isSelected: Boolean, value: List<String>) {
        isUpdateFilterUI = false
        if (isSelected) {
            dataManager.removeAttributeValue("productOfMd", value)
        } else {
            dataManager.addAttributeValue("productOfMd", value)
        }
        getFilter()
    }

    private fun addChangeListenerToRealm() {

        realmChangeListener = RealmChangeListener {
            isRealmDataChanged = true
            // isRealmDataChanged is set even when the redraw is skipped.
            if (isUpdateFilterUI) {
                updateFilterList()
            }
        }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    override fun onDestroy() {
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }

    override fun destroyView(view: FilterView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
