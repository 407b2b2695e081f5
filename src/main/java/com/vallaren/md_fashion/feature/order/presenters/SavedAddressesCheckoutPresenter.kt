/*
 * Loads the user's saved delivery addresses for the current basket and copies a chosen one into
 * the stored checkout settings. getSavedUserAddresses reads the basket's sku ids from the local
 * database and requests the matching addresses. A successful result is kept in
 * savedUserAddressList and shown in the list. saveDeliveryInfo then writes one entry's fields
 * through dataManager, so it does nothing until a load has succeeded with a body.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import com.vallaren.md_fashion.feature.order.views.SavedAddressesCheckoutView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class SavedAddressesCheckoutPresenter : BasePresenter<SavedAddressesCheckoutView>() {
    /**
     * Holds the last successful response body and stays null after loads that fail or return a
     * code other than 200.
     */
    private var savedUserAddressList: List<UserAddressResponse>? = null

    override fun inject() {
        App.appComponent.inject(this)

        // Hides the progress bar of type 1 right after injection.
        viewState.showProgressBar(false, 1)
    }

    fun getSavedUserAddresses(type: Int) {
        viewState.showProgressBar(true, type)

        val skuIdBasketList = dataManager.getListProductBasketDb().map { it.skuId }

        addToUndisposable(
            dataManager.getUserAddressCheckOut(skuIdBasketList)
                .applySchedulers()
                .subscribe(
                    {
                        // Codes other than 200 and null bodies leave the list and the screen
                        // unchanged, but the progress bar is still hidden below.
                        if (it.code() == 200) {
                            if (it.body() != null) {
                                savedUserAddressList = it.body()
                                viewState.showRvSavedAddresses(ArrayList(it.body()!!))
                            }
                        }
                        viewState.showProgressBar(false, type)
                    },
                    {
                        // Request errors are not shown to the user; only the progress bar is
                        // hidden.
                        viewState.showProgressBar(false, type)
                    }
                )
        )
    }

    fun saveDeliveryInfo(pos: Int) {
        savedUserAddressList?.let {
            // An index outside the list gives null, so every field becomes an empty string; for
            // example, pos 3 with three saved addresses clears all the settings.
            dataManager.setDeliveryMethodName(it.getOrNull(pos)?.delivery ?: "")
            dataManager.setDeliveryMethod(it.getOrNull(pos)?.deliveryId ?: "")
            
            dataManager.setDefDeliveryCityName(it.getOrNull(pos)?.city ?: "")

            dataManager.setDefDeliveryCityId(it.getOrNull(pos)?.cityId ?: "")
            dataManager.setDeliveryMethodCityRefId(it.getOrNull(pos)?.cityId ?: "")

            dataManager.setStreetId(it.getOrNull(pos)?.streetId ?: "")
            dataManager.setStreetName(it.getOrNull(pos)?.street ?: "")

            dataManager.setHouse(it.getOrNull(pos)?.buildingNumber ?: "")
            dataManager.setApartment(it.getOrNull(pos)?.apartment ?: "")

            dataManager.setNovaPoshtaId(it.getOrNull(pos)?.warehouseId ?: "")
            dataManager.setNovaPoshtaFullAddress(it.getOrNull(pos)?.warehouse ?: "")
            dataManager.setNovaPoshtaNumber(it.getOrNull(pos)?.warehouseUid ?: "")
            dataManager.setNovaPoshtaAddress(it.getOrNull(pos)?.warehouseName ?: "")
            dataManager.setCityMapId(it.getOrNull(pos)?.cityMapId ?: "")
        }
    }
}
