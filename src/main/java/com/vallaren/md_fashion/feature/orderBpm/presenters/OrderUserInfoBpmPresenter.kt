/*
 * Drives the customer-details step of checkout. On injection it sends the basket's SKUs to the
 * server and tells the view which extra-products title to show and whether to show their button.
 * getUserProfile copies the profile's names and phone into dataManager and shows the profile.
 * checkoutValidation submits the typed details; if they are accepted it stores them and moves on
 * to delivery, and if they are rejected it reports each field error to the view. Every request
 * shows a progress indicator for the caller's type, hides it on error, and registers its
 * subscription with addToUndisposable.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registration.RegistrationResponse
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.feature.orderBpm.views.OrderUserInfoBpmView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class OrderUserInfoBpmPresenter : BasePresenter<OrderUserInfoBpmView>() {

    override fun inject() {
        App.appComponent.inject(this)
        getAdditionalCheckoutProducts()
    }

    /**
     * inject relies on the default type 1. The request body is the list of SKU ids of the products
     * stored in dataManager's basket.
     */
    private fun getAdditionalCheckoutProducts(type: Int = 1) {
        viewState.showProgressBar(true, type)
        val list: List<Int> = dataManager.listProductBasketDb.map { it.skuId.toInt() }
        val disposable = applySchedulers(
                dataManager.getAdditionalCheckoutProducts(
                        BasketSyncItemsRequest(
                                list
                        )
                )
        ).subscribe({
            it?.let {
                viewState.setAdditionalProductTitle(it.title ?: "")
                // A null products list and an empty one both hide the button, because null == true
                // is false.
                viewState.showAdditionalProductButton(it.products?.isNotEmpty() == true)
                viewState.showProgressBar(false, type)
            }
        }, {
            viewState.showProgressBar(false, type)
        })

        addToUndisposable(disposable)
    }

    fun getUserProfile(type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = applySchedulers(
                dataManager.userProfile
        ).subscribe({
            viewState.showProgressBar(false, type)
            it?.let {
                // Missing profile fields are stored as empty strings rather than null.
                dataManager.lastName = it.lastName ?: ""
                dataManager.firstName = it.firstName ?: ""
                dataManager.phone = it.phone ?: ""
                dataManager.middleName = it.middleName ?: ""
                viewState.showUserInfo(it)
            }
        }, {
            viewState.showProgressBar(false, type)
        })

        addToUndisposable(disposable)
    }

    fun checkoutValidation(
            firstName: String,
            lastName: String,
            middleName: String,
            email: String,
            phone: String, type: Int) {
        viewState.showProgressBar(true, type)
        // The response is handled inside map while the success callback stays empty. An exception
        // thrown there, such as a failed JSON parse, reaches the error callback, which hides the
        // indicator.
        val disposable = applySchedulers(dataManager.checkoutValidation(
                firstName, lastName, middleName, email, phone
        )).map { response ->
            viewState.showProgressBar(false, type)
            // 204: data accepted, 422: per-field validation errors in the body
            when (response.code()) {
                // Email is sent for validation but is not stored here, unlike the other four
                // fields.
                204 -> {
                    dataManager.lastName = lastName
                    dataManager.firstName = firstName
                    dataManager.phone = phone
                    dataManager.middleName = middleName
                    viewState.openDeliveryActivity()
                    viewState.clearValidation()
                }
                // Example: an error body holding one entry with field "phone" leads to one
                // errorInfo call with that field and its message; a missing field or message
                // becomes an empty string. Any other status code causes no view change beyond
                // hiding the indicator.
                422 -> {
                    response.errorBody()?.let {
                        val errors = GsonBuilder().create()
                                .fromJson<Array<RegistrationResponse>>(it.string(), Array<RegistrationResponse>::class.java)
                        errors.toList().forEach {
                            viewState.errorInfo(it.field ?: "", it.message ?: "")
                        }
                    }
                }
            }
            // The response is passed on unchanged, and the subscriber ignores it.
            response
        }.subscribe({

        }, {
            viewState.showProgressBar(false, type)
        })

        addToUndisposable(disposable)
    }
}
