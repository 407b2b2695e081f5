/*
 * Shows the price filter and applies a chosen price range. After injection a Realm change listener
 * is registered and the stored price filter is pushed to the view. setPriceValue saves the range
 * and requests a new filter response, which is handed to dataManager.updateFilterObjectDb rather
 * than shown directly. The view is refreshed only when the listener re-reads the price filter
 * after a Realm change, so the request and the display are linked through the database. The
 * listener is removed in onDestroy.
 */
package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.feature.main.views.filter.PriseFilterView
import com.vallaren.md_fashion.utils.applySchedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class PriseFilterPresenter : BasePresenter<PriseFilterView>() {

    /**
     * Kept as a field so the same instance can be removed from the Realm in onDestroy.
     */
    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    override fun inject() {
        App.appComponent.inject(this)
        // Registered before the first read so the view also follows every later commit to the
        // Realm.
        addChangeListenerToRealm()
        updateFilterObject()
    }

    private fun updateFilterObject(){
        // A null result, such as when no price filter is stored yet, leaves the view unchanged.
        dataManager.getFilterItemSlug("price")?.let {
            viewState.showFilter(it)
        }
    }

    private fun addChangeListenerToRealm() {
        realmChangeListener = RealmChangeListener { _ ->
            updateFilterObject()
        }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    fun setPriceValue(min: Int, max: Int) {
        dataManager.setPrice(min, max)
        getFilter()
    }

    private fun getFilter(expand: String = "filters,pagination,sorting,smallAmount",
                          productUrl: String = dataManager.getFilterUrl(expand = expand)) {
        viewState.showProgressBar(true)
        addToUndisposable(
                dataManager.getFilter(productUrl)
                        .applySchedulers()
                        .subscribe({ response ->
                            viewState.showProgressBar(false)
                            response?.let {
                                val filters = response.filters
                                // Nothing is saved when the response has no filters, and the view
                                // keeps its previous state.
                                if (filters != null) {
                                    // Missing count and pagination fields fall back to 0, so a
                                    // response without pagination is stored with totalCount,
                                    // pageCount, currentPage and perPage all set to 0.
                                    val count = it.count ?: 0
                                    val pageResponse = PaginationResponse(
                                            totalCount = it.pagination?.totalCount ?: 0,
                                            pageCount = it.pagination?.pageCount ?: 0,
                                            currentPage = it.pagination?.currentPage ?: 0,
                                            perPage = it.pagination?.perPage ?: 0
                                    )
                                    val sorting = it.sorting ?: arrayListOf()
                                    dataManager.updateFilterObjectDb(filters, count, pageResponse, sorting)
                                }
                            }

                        }) {
                            // An error only hides the progress bar and leaves the stored filter as
                            // it was.
                            viewState.showProgressBar(false)
                        }
        )
    }

    override fun destroyView(view: PriseFilterView?) {
        super.destroyView(view)
        System.gc()
    }

    override fun onDestroy() {
        // The guard is needed because reading an unset lateinit field throws, which would happen
        // if inject never ran.
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }
}
