/*
 * Fetches the store data, keeps the response, and derives a brand list and a filtered shop list
 * for the view. A load, a brand selection, and city or fragment events from the bus all end in
 * updateOurStores. That method filters the kept shops by the city id stored in dataManager and by
 * the selected brands. While nothing has loaded, it and openCity do nothing.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoreBrandData
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoresResponse
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.Shop
import com.vallaren.md_fashion.feature.main.views.OurStoreView
import com.vallaren.md_fashion.utils.UpdateOurStoreCityInfo
import com.vallaren.md_fashion.utils.UpdateOurStoreFragmentInfo
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class OurStorePresenter : BasePresenter<OurStoreView>() {
    /**
     * Last successful response; it stays null until a load succeeds, and a failed load leaves the
     * previous one in place.
     */
    private var ourStores: OurStoresResponse? = null
    /**
     * Brand ids as strings; empty means no brand filter.
     */
    private val selectedBrandArray = ArrayList<String>()

    override fun inject() {
        App.appComponent.inject(this)
        // Bus subscriptions start at injection, so later city and fragment events re-filter the
        // kept response.
        subscribeUpdateOurStoreCityInfo()
        subscribeUpdateOurStoreFragmentInfo()
    }

    /**
     * type is only passed back to showProgressBar; progress is switched off on both success and
     * error, and errors are otherwise dropped.
     */
    fun getOurStores(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.getOurStores()
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                it?.let {
                    ourStores = it
                    showBrand()
                    updateOurStores()
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        )
    }

    private fun showBrand() {
        ourStores?.let {
            val brandList = ArrayList<OurStoreBrandData>()
            // Each brands map entry becomes one item built from its value, then its key, then
            // false; a null map gives an empty list.
            it.brands?.forEach {entry ->
                brandList.add(OurStoreBrandData(
                    entry.value,
                    entry.key,
                    false
                ))
            }
            viewState.showBrand(brandList)
        }
    }

    fun setSelectBrand(selectedBrand: List<String>) {
        selectedBrandArray.clear()
        selectedBrandArray.addAll(selectedBrand)

        updateOurStores()
    }

    private fun updateOurStores() {
        ourStores?.let {
            val cityId = dataManager.ourStoreCityId
            // An empty stored city id turns the city filter off; for example, id "12" keeps only
            // shops whose cityId prints as "12".
            val isCitySelected = cityId.isNotEmpty()
            val isFullArrow = selectedBrandArray.isEmpty()

            val shops = it.shops?.filter { shop ->
                if (isCitySelected) {
                    shop.cityId.toString() == cityId
                } else true
            }?.filter { shop ->
                if (!isFullArrow) {
                    // A shop passes if any of its brand ids, compared as strings, is among the
                    // selected ones; a null brand list never matches.
                    val intersect = selectedBrandArray.intersect(shop.brandId?.map { it.toString() } ?: emptyList())
                    intersect.isNotEmpty()
                } else true
            } ?: mutableListOf<Shop>()

            shops.forEach { shop ->
                shop.cityName = it.cities?.filter {
                    // The name is looked up by the shop's cityId as a string, with null treated as
                    // 0, and is empty if nothing is found; it is written into the kept Shop
                    // objects.
                    it.key == (shop.cityId ?: 0).toString()
                }?.values?.firstOrNull() ?: ""
            }

            viewState.updateMapAndShopListInfo(shops, isCitySelected)
        }
    }

    fun openCity() {
        ourStores?.let {
            viewState.openCity(it)
        }

    }

    fun showCityInfo() {
        viewState.showCityInfo(dataManager.ourStoreCityName)
    }

    /**
     * Only the stored values are cleared; shops are not re-filtered until the next refresh.
     */
    fun clearCityInfo() {
        dataManager.ourStoreCityName = ""
        dataManager.ourStoreCityId = ""
    }

    private fun subscribeUpdateOurStoreCityInfo() {
        addToUndisposable(dataManager.mRxBus.filteredFlowable(UpdateOurStoreCityInfo::class.java)
            .applySchedulers()
            .subscribe({
                showCityInfo()
                updateOurStores()
            }, {

            })
        )
    }
    private fun subscribeUpdateOurStoreFragmentInfo() {
        addToUndisposable(dataManager.mRxBus.filteredFlowable(UpdateOurStoreFragmentInfo::class.java)
            .applySchedulers()
            .subscribe({
                updateOurStores()
            }, {

            })
        )
    }
}
