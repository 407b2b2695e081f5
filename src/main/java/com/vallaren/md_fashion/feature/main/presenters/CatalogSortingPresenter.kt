/*
 * Shows the sorting options of the stored filter and keeps them current. inject loads the filter
 * object once and then registers a Realm change listener. That listener reruns the same load on
 * every database change. onDestroy removes the listener, so the two steps in inject must stay
 * paired with that cleanup.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.filter.mapToFilterResponse
import com.vallaren.md_fashion.feature.main.views.CatalogSortingView
import com.vallaren.md_fashion.utils.applySchedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class CatalogSortingPresenter : BasePresenter<CatalogSortingView>() {

    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    override fun inject() {
        App.appComponent.inject(this)
        getSortingObject()
        addChangeListenerToRealm()
    }

    private fun getSortingObject(){
        // If filterObjectDbFlowableAsync is null, nothing is subscribed; a null item or null
        // sorting list leaves the view unchanged.
        dataManager.filterObjectDbFlowableAsync?.applySchedulers()
            ?.subscribe({
                it?.apply {
                    mapToFilterResponse().sorting?.let {
                        viewState.showSortingList(it)
                    }
                }
            }, {})?.addToUndisposable()
    }

    private fun addChangeListenerToRealm(){
        // Every Realm change adds a new subscription to the undisposable set instead of replacing
        // the previous one.
        realmChangeListener = RealmChangeListener<Realm> { getSortingObject() }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    fun setSorting(value: String){
        dataManager.setSorting(value)
    }

    override fun destroyView(view: CatalogSortingView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

    override fun onDestroy() {
        // The lateinit check avoids an exception if inject never ran before destroy.
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }
}
