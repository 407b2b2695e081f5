/*
 * Shows the store filter, tracks which stores are selected and keeps the matching product count
 * current. On start the full storeId filter and the total count are sent to the view once. After
 * that, every Realm change only updates the selected slugs and starts a new count request.
 * Selection changes go to dataManager as async writes, and the resulting Realm change drives the
 * refresh. The Realm listener is removed in onDestroy.
 */
package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.feature.main.views.filter.StoreFilterView
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class StoreFilterPresenter : BasePresenter<StoreFilterView>() {

    /**
     * Handle of the running count request. Each getFilterCount call replaces it.
     */
    private var disposableCount: Disposable? = null

    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    override fun inject() {
        App.appComponent.inject(this)
        addChangeListenerToRealm()
        initFilterObject()
    }

    /**
     * Calls initFilterList with the whole filter and the count. updateFilterObject, by contrast,
     * sends only the selected slugs.
     */
    private fun initFilterObject() {
        dataManager.filterObjectDbFlowableAsync?.let { flowable ->
            val disposable = flowable
                    .applySchedulers()
                    .subscribe({ filterObjectDb ->
                        filterObjectDb?.let { dbObject ->
                            val response = mapToFilterResponse(dbObject)
                            val filter = response.filters?.firstOrNull { it.slug == "storeId" }
                            filter?.let {
                                // A missing count is sent to the view as 0.
                                val count = response.count ?: 0
                                viewState.initFilterList(it, count)
                            }
                        }
                    }) {

                    }
            addToUndisposable(disposable)
        }
    }

    private fun updateFilterObject() {
        dataManager.filterObjectDbFlowableAsync?.let { flowable ->
            val disposable = flowable
                    .applySchedulers()
                    .subscribe({ filterObjectDb ->
                        filterObjectDb?.let { dbObject ->
                            val selectSlug = mapToFilterResponse(dbObject).filters?.firstOrNull { it.slug == "storeId" }
                            selectSlug?.selectSlug?.let {
                                viewState.updateFilterSelectSlug(it)
                            }
                        }
                        // This runs even when the stored object is null, so the count is requested
                        // again after every emission.
                        getFilterCount()
                    }) {

                    }
            addToUndisposable(disposable)
        }
    }

    /**
     * Only count is read from this response, so expand defaults to an empty string.
     */
    private fun getFilterCount(expand: String = "",
                        productUrl: String = dataManager.getFilterUrl(expand = expand)) {
        // only the latest count request is kept alive
        undisposable(disposableCount)
        // A failed request is ignored, and the view keeps the last count it showed.
        disposableCount = dataManager.getFilter(productUrl)
                .applySchedulers()
                .subscribe({ response ->
                    response?.count?.let {
                        viewState.setProductCount(it)
                    }
                }) {

                }

        disposableCount?.let { addToUndisposable(it) }
    }

    private fun addChangeListenerToRealm() {
        // Any commit to this Realm, not only a store selection, leads to an update and a new count
        // request.
        realmChangeListener = RealmChangeListener<Realm> { _ ->
            updateFilterObject()
        }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    fun addValue(selectSlug: List<String>, value: List<String>){
        dataManager.addAttributeValueAsync("storeId", value, selectSlug)
    }

    fun removeValue(selectSlug: List<String>, value: List<String>){
        dataManager.removeAttributeValueAsync("storeId", value, selectSlug)
    }

    fun clearFilter(){
        // Has the same effect as removeAllSelectValue, which clears every selected storeId value.
        removeAllSelectValue()
    }

    fun removeAllSelectValue(){
        dataManager.removeAllSelectAttributeAsync(arrayListOf("storeId"))
    }

    fun addOrRemoveAttributeValueProductMD(isRemove: Boolean){
        // Passes the flag to dataManager unchanged. The presenter holds no state for it.
        dataManager.addOrRemoveAttributeValueProductMD(isRemove)
    }

    override fun onDestroy() {
        // The guard avoids reading the lateinit listener when inject never ran.
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }

    override fun destroyView(view: StoreFilterView?) {
        super.destroyView(view)
        System.gc()
    }
}
