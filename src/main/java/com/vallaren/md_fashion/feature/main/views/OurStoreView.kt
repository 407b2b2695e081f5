/*
 * Declares what the store screen can be told to show, on top of what BaseMvpView declares.
 * OurStoreView$$State implements it: it queues each call and forwards it to the attached views.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoreBrandData
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoresResponse
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.Shop

import java.util.ArrayList

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OurStoreView : BaseMvpView {

    /**
     * AddToEndSingleStrategy keeps only the newest call of each method in the replay queue. A view
     * that attaches again therefore gets the last progress, city, brand and shop-list state, not
     * every call made in between.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openCity(data: OurStoresResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCityInfo(name: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBrand(data: ArrayList<OurStoreBrandData>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateMapAndShopListInfo(list: List<Shop>, isCitySelect: Boolean)
}
