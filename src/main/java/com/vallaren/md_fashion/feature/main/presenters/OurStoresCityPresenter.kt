/*
 * Records a chosen city in dataManager and tells other presenters about it.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.OurStoresCityView
import com.vallaren.md_fashion.utils.UpdateOurStoreCityInfo

import moxy.InjectViewState

@InjectViewState
class OurStoresCityPresenter : BasePresenter<OurStoresCityView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    fun saveOurStoresCity(name: String, id: String) {
        dataManager.ourStoreCityName = name
        dataManager.ourStoreCityId = id
        // Posted after both writes, since OurStorePresenter reads the stored name and id on this
        // event to show the city and filter shops.
        dataManager.mRxBus.post(UpdateOurStoreCityInfo())

    }

}
