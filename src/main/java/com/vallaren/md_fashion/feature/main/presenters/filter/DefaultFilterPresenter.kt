/*
 * Shows a single filter chosen by slug from the filter object stored in Realm. The listener is
 * registered at injection, but filterSlug stays null until initFilter is called. Until then,
 * updates, setValue and clearFilter do nothing. Once a slug is set, each Realm change subscribes
 * again to the stored filter and passes the matching filter to showFilter. setValue toggles a
 * selection and clearFilter removes all selections for that slug, both through dataManager's async
 * writes.
 */
package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.feature.main.views.filter.DefaultFilterView
import com.vallaren.md_fashion.utils.applySchedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class DefaultFilterPresenter : BasePresenter<DefaultFilterView>() {

    /**
     * Null until initFilter is called. Every operation that needs the slug checks it first.
     */
    var filterSlug: String? = null

    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    override fun inject() {
        App.appComponent.inject(this)
        addChangeListenerToRealm()
    }

    /**
     * Can be called again with another slug, and later Realm updates then use the new slug.
     */
    fun initFilter(slug: String) {

        filterSlug = slug

        updateFilterObject()
    }

    private fun updateFilterObject() {

        filterSlug?.let { slug ->
            dataManager.filterObjectDbFlowableAsync?.applySchedulers()?.subscribe(
                    { filterObject ->
                        filterObject?.mapToFilterResponse()?.let { filterResponse ->

                            filterResponse.filters?.firstOrNull { it.slug == slug }?.let {
                                viewState.showFilter(it)
                            }
                        }
                    },
                    {
                    }
            )?.addToUndisposable()
        }

    }

    private fun addChangeListenerToRealm() {

        realmChangeListener = RealmChangeListener {
            updateFilterObject()
        }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    override fun onDestroy() {
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }

    fun setValue(
            isSelected: Boolean,
            selectSlug: List<String>,
            value: List<String>
    ) {

        // isSelected describes the current state, so true removes the value and false adds it. For
        // example, setValue(true, s, v) calls removeAttributeValueAsync(slug, v, s).
        filterSlug?.let { slug ->

            if (isSelected) {
                dataManager.removeAttributeValueAsync(
                        slug,
                        value,
                        selectSlug
                )
            } else {
                dataManager.addAttributeValueAsync(
                        slug,
                        value,
                        selectSlug
                )
            }
        }
    }

    fun clearFilter() {

        // Clears only the selections of this presenter's slug, passed as a one-element list.
        filterSlug?.let { slug ->

            dataManager.removeAllSelectAttributeAsync(arrayListOf(slug))
        }

    }

    override fun destroyView(view: DefaultFilterView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
