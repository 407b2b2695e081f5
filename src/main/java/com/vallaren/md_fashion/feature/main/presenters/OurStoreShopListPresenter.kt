/*
 * Lets the shop list screen ask for a refresh: updateInfo posts a fragment-update event on the
 * shared bus, and OurStorePresenter answers it by re-filtering its kept shops.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.OurStoreShopListView
import com.vallaren.md_fashion.utils.UpdateOurStoreFragmentInfo

import moxy.InjectViewState

@InjectViewState
class OurStoreShopListPresenter : BasePresenter<OurStoreShopListView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    fun updateInfo() {
        dataManager.mRxBus.post(UpdateOurStoreFragmentInfo())
    }
}
