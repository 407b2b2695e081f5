/*
 * Drives the delivery step of checkout. It loads delivery methods and the user's saved addresses
 * from dataManager, copies the picked method or address into dataManager's fields, and tells the
 * view what to show. methodList and mainUserAddressList keep the last server lists so that
 * position-based calls can index them, while dataManager holds the chosen method, city and address
 * that other calls read. getUserAddressForOrder fills the address list, saves entry 0, then goes
 * on to getMethodDelivery(1), which reloads methods for the cityMapId just saved and re-matches
 * the saved method.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.feature.orderBpm.views.OrderDeliveryBpmView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class OrderDeliveryBpmPresenter : BasePresenter<OrderDeliveryBpmView>() {
    /**
     * Last non-empty method list from getMethodDelivery; getMethodDeliveryFromId and
     * selectDeliveryMethod read it and do nothing while it is null.
     */
    private var methodList: List<DataX>? = null
    /**
     * Addresses from the last getUserAddressForOrder that returned code 200 with a non-empty body;
     * saveDeliveryInfo reads it by position.
     */
    private var mainUserAddressList: MutableList<UserAddressResponse>? = null

    /**
     * Runs the first loads: it hides type-1 progress, shows the stored city, starts the
     * additional-products request and shows the stored reservation text.
     */
    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
        showDeliveryCity()
        getAdditionalCheckoutProducts()
        viewState.setRezervationInfo(dataManager.rezervationInfoText)
    }

    /**
     * Sends the basket's SKU ids as Ints. It shows the title, or empty if null, and shows the
     * button only for a non-empty product list; type picks which progress indicator to toggle and
     * defaults to 1.
     */
    private fun getAdditionalCheckoutProducts(type: Int = 1) {
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.getAdditionalCheckoutProducts(BasketSyncItemsRequest(dataManager.listProductBasketDb.map { it.skuId.toInt() }))
            .applySchedulers()
            .subscribe({
                it?.let { additionalProductCheckoutResponse ->
                    viewState.setAdditionalProductTitle(additionalProductCheckoutResponse.title ?: "")
                    viewState.showAdditionalProductButton(additionalProductCheckoutResponse.products?.isNotEmpty() == true)
                    viewState.showProgressBar(false, type)
                }
            }, {
                viewState.showProgressBar(false, type)
            }))
    }

    /**
     * Loads methods for the saved cityMapId, phone and SKU ids. A null or empty result changes
     * nothing, so methodList and the lists on screen keep their old values.
     */
    fun getMethodDelivery(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.getMethodDelivery(
            dataManager.cityMapId, dataManager.phone,
            dataManager.listProductBasketDb.map { it.skuId })
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                if (it != null && it.data.isNotEmpty()) {
                    methodList = it.data
                    viewState.showRvDeliveryMethod(it.data.toMutableList(), dataManager.deliveryMethod)
                    viewState.showRvDeliveryAddress(dataManager.deliveryAddress)
                    // Runs after methodList is set, since it searches that list for the saved
                    // deliveryMethod uuid.
                    selectDeliveryMethod()
                }
            }, {
                viewState.showProgressBar(false, type)
            }))
    }

    fun showDeliveryCity() {
        viewState.showDeliveryCity(dataManager.defDeliveryCityName)
    }


    /**
     * pos must be a valid index into methodList, because plain indexing is used here rather than
     * getOrNull. It copies uuid, title and cityRefId into dataManager, with null becoming empty,
     * and shows the method's first info line.
     */
    fun getMethodDeliveryFromId(pos: Int) {
        methodList?.let {
            dataManager.deliveryMethod = it[pos].uuid ?: ""
            dataManager.deliveryMethodName = it[pos].title ?: ""
            dataManager.deliveryMethodCityRefId = it[pos].cityRefId ?: ""
            viewState.setRezervationInfo(it[pos].info?.firstOrNull() ?: "")
            viewState.getMethodDeliveryFromId(it[pos].uuid ?: "")
            // Must follow the deliveryMethod write above, because the title compares that value
            // with the store id.
            setButtonPayTitle()
        }
    }

    fun showDeliveryInfo() {
        viewState.showRvDeliveryAddress(dataManager.deliveryAddress)
    }

    /**
     * Example: a 200 response with two addresses stores both, saves entry 0 into dataManager, then
     * checks the checkout addresses. A 200 with an empty body, or any other code, just hides
     * progress. Every success and error path ends in showDefMethodDelivery.
     */
    fun getUserAddressForOrder(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.getUserAddressForOrder(
            dataManager.listProductBasketDb.map { it.skuId }
        )
            .applySchedulers()
            .subscribe({
                if (it?.code() == 200) {
                    if (!it.body().isNullOrEmpty()) {
                        // A fresh list replaces any earlier one, so addresses never pile up across
                        // calls.
                        mainUserAddressList = arrayListOf()
                        mainUserAddressList?.addAll(it.body()!!)
                        saveDeliveryInfo(0)
                        getSavedUserAddresses(type)
                    } else {
                        viewState.showProgressBar(false, type)
                    }
                } else {
                    viewState.showProgressBar(false, type)
                }
                // Runs after saveDeliveryInfo(0) on the success path, so the method request uses
                // that address's cityMapId.
                showDefMethodDelivery()
            }, {
                viewState.showProgressBar(false, type)
                showDefMethodDelivery()
            }))
    }

    /**
     * Always uses progress type 1, whatever type the address request used.
     */
    private fun showDefMethodDelivery() {
        getMethodDelivery(1)
    }

    /**
     * Progress for type stays on until this second request ends; the view is then told whether any
     * checkout address exists.
     */
    private fun getSavedUserAddresses(type: Int) {
        addToUndisposable(dataManager.getUserAddressCheckOut(
            dataManager.listProductBasketDb.map { it.skuId }
        )
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                if (it.code() == 200) {
                    if (it.body() != null) {
                        viewState.showHeaderInfoText(it.body()!!.isNotEmpty())
                    }
                }
            }, {
                viewState.showProgressBar(false, type)
            }))
    }

    /**
     * Empties the three method fields that setButtonPayTitle and selectDeliveryMethod compare
     * against.
     */
    fun clearDeliveryMethod() {
        dataManager.deliveryMethodName = ""
        dataManager.deliveryMethod = ""
        dataManager.deliveryMethodCityRefId = ""
    }

    /**
     * Resets street and warehouse fields; the city fields, cityMapId and novaPoshtaFullAddress are
     * kept.
     */
    fun clearDeliveryInfo() {
        dataManager.streetId = ""
        dataManager.streetName = ""
        dataManager.house = ""
        dataManager.apartment = ""
        dataManager.novaPoshtaId = ""
        dataManager.novaPoshtaAddress = ""
        dataManager.novaPoshtaNumber = ""
    }

    /**
     * Copies each field of the address at pos into dataManager. getOrNull makes an out-of-range
     * pos write empty strings instead of throwing. The city id goes into both defDeliveryCityId
     * and deliveryMethodCityRefId. Nothing happens while mainUserAddressList is null.
     */
    fun saveDeliveryInfo(pos: Int) {
        mainUserAddressList?.let {
            dataManager.deliveryMethodName = it.getOrNull(pos)?.delivery.orEmpty()
            dataManager.deliveryMethod = it.getOrNull(pos)?.deliveryId.orEmpty()
            dataManager.defDeliveryCityName = it.getOrNull(pos)?.city.orEmpty()
            dataManager.defDeliveryCityId = it.getOrNull(pos)?.cityId.orEmpty()
            dataManager.deliveryMethodCityRefId = it.getOrNull(pos)?.cityId.orEmpty()
            dataManager.streetId = it.getOrNull(pos)?.streetId.orEmpty()
            dataManager.streetName = it.getOrNull(pos)?.street.orEmpty()
            dataManager.house = it.getOrNull(pos)?.buildingNumber.orEmpty()
            dataManager.apartment = it.getOrNull(pos)?.apartment.orEmpty()
            dataManager.novaPoshtaId = it.getOrNull(pos)?.warehouseId.orEmpty()
            dataManager.novaPoshtaFullAddress = it.getOrNull(pos)?.warehouse.orEmpty()
            dataManager.novaPoshtaNumber = it.getOrNull(pos)?.warehouseUid.orEmpty()
            dataManager.novaPoshtaAddress = it.getOrNull(pos)?.warehouseName.orEmpty()
            dataManager.cityMapId = it.getOrNull(pos)?.cityMapId.orEmpty()
            viewState.showButtonDelivery(true)
            showDeliveryCity()
        }
    }

    /**
     * Finds the method whose uuid equals the saved deliveryMethod and refreshes its title and
     * cityRefId. If none matches, dataManager is left as it was. A null uuid compares as empty, so
     * it matches an empty saved method.
     */
    private fun selectDeliveryMethod() {
        methodList?.let {
            it.firstOrNull { data ->
                (data.uuid ?: "") == dataManager.deliveryMethod
            }.apply {
                this?.let { matchedMethod ->
                    dataManager.deliveryMethod = matchedMethod.uuid ?: ""
                    dataManager.deliveryMethodName = matchedMethod.title ?: ""
                    dataManager.deliveryMethodCityRefId = matchedMethod.cityRefId ?: ""
                }
            }
        }
    }

    /**
     * True when the chosen method equals the store delivery id from resources.
     */
    fun setButtonPayTitle() {
        viewState.setButtonPayTitle(context.resources.getString(R.string.DELIVERY_ID_STORE) == dataManager.deliveryMethod)
    }

    fun openOrderBonusBpmOrOrderPaymentStoreReservation() {
        // Passes the opposite test, so it is true for any method other than the store one.
        viewState.openOrderBonusBpmActivityOrOrderPaymentStoreReservationActivity(context.resources.getString(R.string.DELIVERY_ID_STORE) != dataManager.deliveryMethod)
    }
}
