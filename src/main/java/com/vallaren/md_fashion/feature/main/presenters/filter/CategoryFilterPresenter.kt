/*
 * Drives the category filter view from the filter object stored in Realm. Injection registers a
 * Realm change listener and subscribes once to the stored filter, sending the "categoryId" filter
 * and the product count to initFilterList. After that, every Realm change subscribes again: it
 * pushes only the selected slugs to the view, then requests a fresh product count over the
 * network. addValue, removeValue and clearFilter only write "categoryId" selections through
 * dataManager. Any resulting Realm commit reaches the view only through the listener.
 */
package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.feature.main.views.filter.CategoryFilterView
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class CategoryFilterPresenter : BasePresenter<CategoryFilterView>() {

    /**
     * Holds the latest count request, so that getFilterCount can release it before starting
     * another.
     */
    private var disposableCount: Disposable? = null

    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    /**
     * Component injection comes first because the next two calls read dataManager.
     */
    override fun inject() {
        App.appComponent.inject(this)
        addChangeListenerToRealm()
        initFilterObject()
    }

    private fun initFilterObject() {
        // If the flowable is null, nothing subscribes and initFilterList is never called.
        dataManager.filterObjectDbFlowableAsync?.applySchedulers()?.subscribe(
                { filterObject ->
                    filterObject?.mapToFilterResponse()?.let { filterResponse ->

                        filterResponse.filters?.firstOrNull { it.slug == "categoryId" }
                                ?.let {
                                    // A stored count of null is shown as 0.
                                    viewState.initFilterList(it, filterResponse.count ?: 0)
                                }
                    }
                },
                {
                }
        )?.addToUndisposable()
    }

    /**
     * Runs on every Realm change. Each run adds another subscription to the same flowable, and
     * each emission ends with a count request.
     */
    private fun updateFilterObject() {
        dataManager.filterObjectDbFlowableAsync?.applySchedulers()?.subscribe(
                { filterObject ->
                    filterObject?.mapToFilterResponse()?.let { filterResponse ->

                        filterResponse.filters?.firstOrNull { it.slug == "categoryId" }
                                ?.selectSlug?.let {
                                    viewState.updateFilterSelectSlug(it)
                                }
                    }

                    getFilterCount()
                },
                {
                }
        )?.addToUndisposable()
    }

    /**
     * The default productUrl is computed from expand at call time, so getFilterCount() builds its
     * URL with getFilterUrl(expand = "").
     */
    private fun getFilterCount(
            expand: String = "",
            productUrl: String = dataManager.getFilterUrl(expand = expand)
    ) {

        // The previous request is handed to undisposable before the field is overwritten, so its
        // reference is not lost when a newer count is requested.
        undisposable(disposableCount)
        disposableCount = dataManager.getFilter(productUrl).applySchedulers().subscribe(
                { response ->

                    response?.let {
                        // A response without a count leaves the count already on screen unchanged.
                        it.count?.let {
                            viewState.setProductCount(it)
                        }
                    }
                },
                {
                }
        )

        disposableCount?.addToUndisposable()
    }

    private fun addChangeListenerToRealm() {

        // Fires for any change to this Realm, not only changes to the filter object.
        realmChangeListener = RealmChangeListener {
            updateFilterObject()
        }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    fun addValue(
            selectSlug: List<String>,
            value: List<String>
    ) {
        // dataManager takes value before selectSlug, which is the reverse of this method's
        // parameter order.
        dataManager.addAttributeValueAsync(
                "categoryId",
                value,
                selectSlug
        )
    }

    fun removeValue(
            selectSlug: List<String>,
            value: List<String>
    ) {
        dataManager.removeAttributeValueAsync(
                "categoryId",
                value,
                selectSlug
        )
    }

    fun clearFilter() {
        removeAllSelectValue()
    }

    fun removeAllSelectValue() {
        dataManager.removeAllSelectAttributeAsync(arrayListOf("categoryId"))
    }

    override fun destroyView(view: CategoryFilterView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

    override fun onDestroy() {
        // onDestroy can run without inject having set the listener, and reading an unset lateinit
        // field would throw.
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }

}
