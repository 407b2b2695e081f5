/*
 * Runs the delivery step of checkout: it loads delivery methods and saved user addresses over
 * network calls, copies the chosen method or address into dataManager fields, and pushes results
 * to the Moxy view state. Every request goes through applySchedulers and is registered with
 * addToUndisposable, and the loading calls toggle showProgressBar with the caller's type.
 * getUserAddressForOrder chains into saveDeliveryInfo(0) and then getMethodDelivery, which fills
 * methodList for the index- and uuid-based selection methods.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.feature.order.views.OrderDeliveryView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class OrderDeliveryPresenter : BasePresenter<OrderDeliveryView>() {

    /**
     * Last non-empty method list from getMethodDelivery; null until one arrives, then read by
     * index in getMethodDeliveryFromId and by uuid in selectDeliveryMethod.
     */
    private var methodList: List<DataX>? = null
    /**
     * Copy of the addresses from the last successful getUserAddressForOrder; saveDeliveryInfo does
     * nothing while this is null.
     */
    private var mainUserAddressList: MutableList<UserAddressResponse>? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
        // The city and reservation text come from values already stored in dataManager, while the
        // additional products load asynchronously.
        showDeliveryCity()
        getAdditionalCheckoutProducts()
        viewState.setRezervationInfo(dataManager.rezervationInfoText)
    }

    private fun getAdditionalCheckoutProducts(type: Int = 1) {
        viewState.showProgressBar(true, type)
        // Sku ids are converted with toInt, and listOf(...).flatten() yields the same flat list,
        // e.g. skus 12 and 7 become [12, 7].
        val listIds = listOf(dataManager.listProductBasketDb.map { it.skuId.toInt() })
        val disposable = dataManager.getAdditionalCheckoutProducts(BasketSyncItemsRequest(listIds.flatten()))
                .applySchedulers()
                .subscribe({
                    if (it != null) {
                        val title = it.title
                        viewState.setAdditionalProductTitle(title ?: "")
                        // The button shows only when products is non-null and non-empty; a null
                        // list gives false through the == true check.
                        viewState.showAdditionalProductButton(it.products?.isNotEmpty() == true)
                    }
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }

    fun getMethodDelivery(type: Int) {
        viewState.showProgressBar(true, type)
        val listSkuId = dataManager.listProductBasketDb.map { it.skuId }.toList()
        val disposable = dataManager.getMethodDelivery(dataManager.cityMapId, dataManager.phone, listSkuId)
                .applySchedulers()
                .subscribe({ delivery ->
                    if (delivery != null && delivery.data.isNotEmpty()) {
                        // Only a non-empty response replaces methodList; an empty or null one
                        // leaves the previous list and the views untouched.
                        methodList = delivery.data
                        viewState.showRvDeliveryMethod(delivery.data, dataManager.deliveryMethod)
                        viewState.showRvDeliveryAddress(dataManager.deliveryAddress)
                        // Runs after methodList is set so the stored deliveryMethod uuid is
                        // matched against the fresh list.
                        selectDeliveryMethod()
                    }
                    viewState.showProgressBar(false, type)
                }, { error ->
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }

    fun showDeliveryCity() {
        viewState.showDeliveryCity(dataManager.defDeliveryCityName)
    }

    fun getMethodDeliveryFromId(pos: Int) {
        methodList?.let {
            // pos must be a valid index of methodList or this throws; nothing happens while
            // methodList is null.
            val uuid = it[pos].uuid
            dataManager.deliveryMethod = uuid ?: ""
            dataManager.deliveryMethodName = it[pos].title ?: ""
            dataManager.deliveryMethodCityRefId = it[pos].cityRefId ?: ""
            val info = it[pos].info
            // Only the first info entry is shown; missing or empty info sets the text to an empty
            // string.
            val infoText = info?.getOrNull(0) ?: ""
            viewState.setRezervationInfo(infoText)
            viewState.getMethodDeliveryFromId(uuid ?: "")
        }
    }

    fun showDeliveryInfo() {
        viewState.showRvDeliveryAddress(dataManager.deliveryAddress)
    }

    fun getUserAddressForOrder(type: Int) {
        viewState.showProgressBar(true, type)
        val listSkuId = dataManager.listProductBasketDb.map { it.skuId }.toList()
        val disposable = dataManager.getUserAddressForOrder(listSkuId)
                .applySchedulers()
                .subscribe({ userAddressResponse ->
                    if (userAddressResponse != null && userAddressResponse.code() == 200 && !userAddressResponse.body().isNullOrEmpty()) {
                        mainUserAddressList = ArrayList(userAddressResponse.body()!!)
                        // Index 0 loads the first address into dataManager, including cityMapId
                        // and deliveryMethod, before showDefMethodDelivery queries methods with
                        // that cityMapId and selects the matching one.
                        saveDeliveryInfo(0)
                        getSavedUserAddresses(type)
                    } else {
                        viewState.showProgressBar(false, type)
                    }
                    // Runs on both branches and on error, so the method list is requested even
                    // without saved addresses.
                    showDefMethodDelivery()
                }, {
                    viewState.showProgressBar(false, type)
                    showDefMethodDelivery()
                })
        addToUndisposable(disposable)
    }

    private fun showDefMethodDelivery() {
        getMethodDelivery(1)
    }

    private fun getSavedUserAddresses(type: Int) {
        val listSkuId = dataManager.listProductBasketDb.map { it.skuId }.toList()
        // Only toggles the header text, true when the checkout address list is non-empty; errors
        // are swallowed and the progress bar is not touched.
        val disposable = dataManager.getUserAddressCheckOut(listSkuId)
                .applySchedulers()
                .subscribe({
                    if (it.code() == 200 && it.body() != null) {
                        val userAddressResponse = it.body()!!
                        viewState.showHeaderInfoText(userAddressResponse.size != 0)
                    }
                }, { })
        addToUndisposable(disposable)
    }

    fun saveDeliveryInfo(pos: Int) {
        mainUserAddressList?.let {
            // getOrNull makes an out-of-range pos write empty strings to every field instead of
            // throwing, and the button is still shown.
            dataManager.deliveryMethodName = it.getOrNull(pos)?.delivery ?: ""
            dataManager.deliveryMethod = it.getOrNull(pos)?.deliveryId ?: ""
            dataManager.defDeliveryCityName = it.getOrNull(pos)?.city ?: ""
            dataManager.defDeliveryCityId = it.getOrNull(pos)?.cityId ?: ""
            // The same cityId feeds both defDeliveryCityId and the method city ref id.
            dataManager.deliveryMethodCityRefId = it.getOrNull(pos)?.cityId ?: ""
            dataManager.streetId = it.getOrNull(pos)?.streetId ?: ""
            dataManager.streetName = it.getOrNull(pos)?.street ?: ""
            dataManager.house = it.getOrNull(pos)?.buildingNumber ?: ""
            dataManager.apartment = it.getOrNull(pos)?.apartment ?: ""
            dataManager.novaPoshtaId = it.getOrNull(pos)?.warehouseId ?: ""
            dataManager.novaPoshtaFullAddress = it.getOrNull(pos)?.warehouse ?: ""
            dataManager.novaPoshtaNumber = it.getOrNull(pos)?.warehouseUid ?: ""
            dataManager.novaPoshtaAddress = it.getOrNull(pos)?.warehouseName ?: ""
            dataManager.cityMapId = it.getOrNull(pos)?.cityMapId ?: ""
            viewState.showButtonDelivery(true)
        }
    }

    fun clearDeliveryMethod() {
        // Resets only the three method fields; address fields stay as they are.
        dataManager.deliveryMethodName = ""
        dataManager.deliveryMethod = ""
        dataManager.deliveryMethodCityRefId = ""
    }

    fun clearDeliveryInfo() {
        // Resets street, house, apartment and the warehouse id, address and number; city,
        // cityMapId and method fields are kept.
        dataManager.streetId = ""
        dataManager.streetName = ""
        dataManager.house = ""
        dataManager.apartment = ""
        dataManager.novaPoshtaId = ""
        dataManager.novaPoshtaAddress = ""
        dataManager.novaPoshtaNumber = ""
    }

    fun selectDeliveryMethod() {
        methodList?.let {
            it.forEach { delivery->
                val uuid = delivery.uuid ?: ""
                if (uuid == dataManager.deliveryMethod) {
                    dataManager.deliveryMethod = delivery.uuid ?: ""
                    dataManager.deliveryMethodName = delivery.title ?: ""
                    dataManager.deliveryMethodCityRefId = delivery.cityRefId ?: ""
                    // Non-local return leaves selectDeliveryMethod at the first match, so later
                    // methods with the same uuid are ignored.
                    return
                }
            }
        }
    }

    fun openOrderPaymentMethodOrOrderPaymentStoreReservation() {
        // False only when the stored method equals the store delivery id string; any other value,
        // empty included, gives true.
        val allowDelivery = context.resources.getString(R.string.DELIVERY_ID_STORE) != dataManager.deliveryMethod
        viewState.openOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivity(allowDelivery)
    }
}
