/*
 * Builds a saved delivery address for the user. It loads delivery methods for the default city,
 * keeps the chosen method's uuid, title and city ref in the data manager, and posts the whole
 * address. methodList is shared state read by getMethodDeliveryFromId and selectDeliveryMethod, so
 * both do nothing until getMethodDelivery gets a non-empty list. On a 201 reply an
 * UpdateUserAddressFragment event goes onto the bus and the screen closes.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.AddUserAddressRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.feature.main.views.AddUserAddressView
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.UpdateUserAddressFragment

import moxy.InjectViewState

@InjectViewState
class AddUserAddressPresenter : BasePresenter<AddUserAddressView>() {
    /**
     * Holds the last non-empty method list from the server. Positions passed to
     * getMethodDeliveryFromId index into it.
     */
    private var methodList: List<DataX>? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
        // Shows the default city name, which saveCity in the city picker stores.
        showDeliveryCity()
    }

    fun getMethodDelivery(type: Int) {
        viewState.showProgressBar(true, type)
        // Methods are requested for defDeliveryCityId, so a city must already be chosen.
        val disposable = dataManager.getMethodDeliveryUserAddress(dataManager.defDeliveryCityId)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                // An empty or null reply leaves methodList and the view untouched, so any earlier
                // list stays.
                if (it != null && it.data.isNotEmpty()) {
                    methodList = it.data
                    // The stored deliveryMethod is passed along with the list so the view can mark
                    // the method already picked.
                    viewState.showRvDeliveryMethod(it.data.toMutableList(), dataManager.deliveryMethod)
                    viewState.showRvDeliveryAddress(dataManager.deliveryAddress)
                    // Reapplies a stored method by matching its uuid in the newly loaded list.
                    selectDeliveryMethod()
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    fun showDeliveryCity() {
        viewState.showDeliveryCity(dataManager.defDeliveryCityName)
    }

    /**
     * pos is an index into methodList, and the call does nothing if no list has loaded. A null
     * uuid, title or city ref is stored as an empty string.
     */
    fun getMethodDeliveryFromId(pos: Int) {
        methodList?.let {
            dataManager.apply {
                deliveryMethod = it[pos].uuid ?: ""
                deliveryMethodName = it[pos].title ?: ""
                deliveryMethodCityRefId = it[pos].cityRefId ?: ""
            }
            viewState.getMethodDeliveryFromId(it[pos].uuid ?: "")
        }
    }

    fun showDeliveryInfo() {
        viewState.showRvDeliveryAddress(dataManager.deliveryAddress)
    }

    /**
     * main is sent as given. The other address fields come from values stored by earlier screens
     * and by the method choice here.
     */
    fun addUserAddress(main: Int, type: Int) {
        viewState.showProgressBar(true, type)
        // Values are passed by position, so their order must match the AddUserAddressRequest
        // constructor.
        val request = dataManager.run {
            AddUserAddressRequest(
                apartment,
                house,
                defDeliveryCityName,
                deliveryMethodCityRefId,
                deliveryMethodName,
                deliveryMethod,
                main,
                streetName,
                streetId,
                novaPoshtaFullAddress,
                novaPoshtaId,
                cityMapId
            )
        }
        val disposable = dataManager.addUserAddress(request)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                // Only 201 counts as created. A 422 shows the error dialog, and any other code
                // just hides the spinner.
                if (it.code() == 201) {
                    updateUserAddressFragment()
                    viewState.finishActivity()
                } else if (it.code() == 422) {
                    viewState.addAddressErrorDialog()
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    fun updateUserAddressFragment() {
        // Posts on the shared bus so subscribers to UpdateUserAddressFragment learn that an
        // address was added.
        dataManager.mRxBus.post(UpdateUserAddressFragment())
    }

    /**
     * Clears only the three method fields and leaves city and street data in place.
     */
    fun clearDeliveryMethod() {
        dataManager.apply {
            deliveryMethodName = ""
            deliveryMethod = ""
            deliveryMethodCityRefId = ""
        }
    }

    fun clearDeliveryInfo() {
        dataManager.clearDeliveryInfo()
    }

    fun selectDeliveryMethod() {
        methodList?.let {
            // A null uuid is compared as an empty string.
            it.firstOrNull { method -> (method.uuid ?: "") == dataManager.deliveryMethod }
                ?.let { method ->
                    dataManager.apply {
                        // The title and city ref are overwritten from the matched entry, so all
                        // three fields come from one list item.
                        deliveryMethod = method.uuid ?: ""
                        deliveryMethodName = method.title ?: ""
                        deliveryMethodCityRefId = method.cityRefId ?: ""
                    }
                    showDeliveryInfo()
                }
        }
    }
}
