/*
 * Drives the screen for editing a saved user address, keeping the chosen delivery method and the
 * address fields in dataManager, which serves as the state shared with whatever fills those
 * fields. inject shows the current city and the main-address flag. getMethodDelivery then loads
 * the methods for dataManager.cityMapId, caches them in methodList and re-selects the stored
 * method. getMethodDeliveryFromId reads from that cache, so it does nothing until a load has
 * succeeded. updateUserAddress sends every stored field in one request and, on HTTP 200, posts
 * UpdateUserAddressFragment on the bus and closes the activity.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UpdateAddressRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.feature.main.views.EditUserAddressView
import com.vallaren.md_fashion.utils.UpdateUserAddressFragment
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.Single
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class EditUserAddressPresenter : BasePresenter<EditUserAddressView>() {

    /**
     * Methods from the last non-empty load, indexed by list position in getMethodDeliveryFromId;
     * null until such a load.
     */
    private var methodList: List<DataX>? = null

    override fun inject() {
        App.appComponent.inject(this)
        viewState.showProgressBar(false, 1)
        showDeliveryCity()
        showCheckboxMain()
    }

    fun getMethodDelivery(type: Int) {
        viewState.showProgressBar(true, type)

        val disposable = dataManager.getMethodDeliveryUserAddress(dataManager.cityMapId)
            .applySchedulers()
            .subscribe( { response ->
                viewState.showProgressBar(false, type)

                // An empty list leaves methodList and the view as they were; only the progress bar
                // is hidden.
                if ((response != null) and response.data.isNotEmpty()) {
                    methodList = response.data
                    viewState.showRvDeliveryMethod(response.data, dataManager.deliveryMethod)
                    viewState.showRvDeliveryAddress(dataManager.deliveryAddress)
                    // Runs after methodList is set, so the stored method uuid is matched against
                    // the fresh list.
                    selectDeliveryMethod()
                }
            },
                {
                    viewState.showProgressBar(false, type)
                }
            )
        addToUndisposable(disposable)
    }

    fun showDeliveryCity() {
        viewState.showDeliveryCity(dataManager.defDeliveryCityName)
    }

    /**
     * pos is a position in methodList; the chosen method's uuid, title and cityRefId overwrite the
     * stored ones, each stored as an empty string when null.
     */
    fun getMethodDeliveryFromId(pos: Int) {
        methodList?.let{
            dataManager.deliveryMethod = methodList?.get(pos)!!.uuid ?: ""
            dataManager.deliveryMethodName = methodList?.get(pos)?.title ?: ""
            dataManager.deliveryMethodCityRefId = methodList?.get(pos)?.cityRefId ?: ""

            viewState.getMethodDeliveryFromId(methodList?.get(pos)?.uuid ?: "")
        }
    }

    fun showDeliveryInfo() {
        viewState.showRvDeliveryAddress(dataManager.deliveryAddress)
    }

    /**
     * The request is built from whatever dataManager holds at call time, so the method and address
     * values must be set first; main is passed straight into it.
     */
    fun updateUserAddress(main: Int, type: Int) {
        viewState.showProgressBar(true, type)

        val body =
            UpdateAddressRequest(
                dataManager.apartment,
                dataManager.house,
                dataManager.defDeliveryCityName,
                dataManager.deliveryMethodCityRefId,
                dataManager.deliveryMethodName,
                dataManager.deliveryMethod,
                main,
                dataManager.streetName,
                dataManager.streetId,
                dataManager.novaPoshtaFullAddress,
                dataManager.novaPoshtaId,
                dataManager.cityMapId
            )

        val disposable = dataManager.updateAddress(body)
            .applySchedulers()
            .subscribe({ response ->
                viewState.showProgressBar(false, type)

                // Only status 200 refreshes and closes; any other code just hides the progress bar
                // and leaves the screen open.
                if (response.code() == 200) {
                    updateUserAddressFragmentTimer()
                }
            },
                {
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }

    fun updateUserAddressFragmentTimer(){
        // A zero-delay timer runs the bus post and finishActivity in their own subscription, which
        // is disposed along with the presenter's other work.
        val disposable = Single.timer(0, TimeUnit.MILLISECONDS)
            .applySchedulers()
            .subscribe({
                updateUserAddressFragment()
                viewState.finishActivity()
            },{})
        addToUndisposable(disposable)
    }

    fun updateUserAddressFragment() {
        dataManager.mRxBus.post(UpdateUserAddressFragment())
    }

    private fun showCheckboxMain() {
        viewState.showCheckboxMain(dataManager.isMainUserAdress)
    }

    /**
     * With the stored method empty, selectDeliveryMethod can then match only a method whose uuid
     * is null or empty.
     */
    fun clearDeliveryMethod() {
        dataManager.deliveryMethodName = ""
        dataManager.deliveryMethod = ""
        dataManager.deliveryMethodCityRefId = ""
    }

    fun clearDeliveryInfo() {
        dataManager.streetId = ""
        dataManager.streetName = ""
        dataManager.house = ""
        dataManager.apartment = ""

        dataManager.novaPoshtaId = ""
        dataManager.novaPoshtaAddress = ""
        dataManager.novaPoshtaNumber = ""
        dataManager.novaPoshtaFullAddress = ""
    }

    /**
     * Finds the first cached method whose uuid, with null counted as empty, equals the stored one.
     * It then rewrites the stored uuid, title and cityRefId from that method and refreshes the
     * address list; with no match nothing changes.
     */
    fun selectDeliveryMethod() {
        methodList?.let { methods ->
            for (method in methods) {
                if (method.uuid  ?:"" == dataManager.deliveryMethod) {
                    dataManager.deliveryMethod =  method.uuid ?: ""
                    dataManager.deliveryMethodName =  method.title ?: ""
                    dataManager.deliveryMethodCityRefId =  method.cityRefId ?: ""
                    showDeliveryInfo()
                    return
                }
            }
        }
    }
}
