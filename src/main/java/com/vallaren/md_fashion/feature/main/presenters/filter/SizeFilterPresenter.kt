/*
 * Shows the size filter and toggles the selected size values. Every Realm change calls
 * updateFilterObject, which subscribes to the stored filter object, maps it to a response and
 * sends the entry with slug sizeCode to the view. User actions only change the database through
 * the async dataManager calls. The resulting Realm change then brings the new state back to the
 * view.
 */
package com.vallaren.md_fashion.feature.main.presenters.filter

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.feature.main.views.filter.SizeFilterView
import com.vallaren.md_fashion.utils.applySchedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class SizeFilterPresenter : BasePresenter<SizeFilterView>() {

    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    override fun inject() {
        App.appComponent.inject(this)
        addChangeListenerToRealm()
        updateFilterObject()
    }

    private fun updateFilterObject(){
        // Each call opens a new subscription and registers it with addToUndisposable. A null
        // flowable means nothing is shown, and errors are ignored.
        dataManager.filterObjectDbFlowableAsync?.let { flowable ->
            val disposable = flowable
                    .applySchedulers()
                    .subscribe({ filterObjectDb ->
                        filterObjectDb?.let { dbObject ->
                            mapToFilterResponse(dbObject).filters
                                    ?.firstOrNull { it.slug == "sizeCode" }
                                    ?.let { filter ->
                                        viewState.showFilter(filter)
                                    }
                        }
                    }) {}
            addToUndisposable(disposable)
        }
    }

    private fun addChangeListenerToRealm() {
        realmChangeListener = RealmChangeListener<Realm> { _ ->
            updateFilterObject()
        }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    fun setValue(isSelected: Boolean, selectSlug: List<String>, value: List<String>){
        // isSelected means the value is already chosen, so tapping a selected size removes it and
        // tapping an unselected one adds it.
        if (isSelected) dataManager.removeAttributeValueAsync("sizeCode", value, selectSlug)
        else dataManager.addAttributeValueAsync("sizeCode", value, selectSlug)
    }

    fun clearFilter(){
        // Clears only the sizeCode selections. The view updates when the listener sees the
        // resulting Realm change.
        dataManager.removeAllSelectAttributeAsync(arrayListOf("sizeCode"))
    }

    override fun destroyView(view: SizeFilterView?) {
        super.destroyView(view)
        System.gc()
    }

    override fun onDestroy() {
        // Removal is skipped when inject never ran and the listener was never set.
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }
}
