/*
 * Drives the customer-details step of checkout. On injection it fetches add-on products for the
 * skus in the local basket, which sets a title and toggles their button. getUserProfile prefills
 * the form and caches the profile in dataManager. checkoutValidation sends the entered details to
 * the server, then either opens delivery on success or shows errors field by field.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.feature.order.views.OrderUserInfoView
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList

import moxy.InjectViewState

@InjectViewState
class OrderUserInfoPresenter : BasePresenter<OrderUserInfoView>() {

    override fun inject() {
        App.appComponent.inject(this)
        // This runs after component injection because the fetch reads dataManager.
        getAdditionalCheckoutProducts()
    }

    private fun getAdditionalCheckoutProducts(type: Int = 1) {
        viewState.showProgressBar(true, type)

        // Each basket skuId is parsed with toInt, so a non-numeric id throws here before any
        // request is made.
        val skuIds = dataManager
            .getListProductBasketDb()
            .map { it.skuId.toInt() }

        val disposable = dataManager
            .getAdditionalCheckoutProducts(BasketSyncItemsRequest(skuIds))
            .applySchedulers()
            .subscribe({ response ->
                response?.let {
                    viewState.setAdditionalProductTitle(it.title ?: "")
                    // A null or empty products list hides the add-on button, and a missing title
                    // becomes an empty string.
                    viewState.showAdditionalProductButton(!it.products.isNullOrEmpty())
                    viewState.showProgressBar(false, type)
                }
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    fun getUserProfile(type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.getUserProfile()
            .applySchedulers()
            .subscribe({ response ->
                viewState.showProgressBar(false, type)
                response?.let {
                    // Null profile fields are stored as empty strings before the view is filled.
                    saveUserInfo(
                        response.firstName ?: "",
                        response.lastName ?: "",
                        response.middleName ?: "",
                        response.phone ?: "",
                        response.email ?: ""
                    )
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
        phone: String,
        type: Int = 1
    ) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager
            .checkoutValidation(
                firstName,
                lastName,
                middleName,
                email,
                phone
            )
            .applySchedulers()
            .map {
                viewState.showProgressBar(false, type)
                // Status 204 saves the details and moves on to delivery. Status 422 passes each
                // field error to errorInfo, with a missing field or message replaced by an empty
                // string. Any other status only hides the spinner.
                when (it.code()) {
                    204 -> {
                        // The argument order here puts phone before email, unlike the order of
                        // checkoutValidation's own parameters.
                        saveUserInfo(firstName, lastName, middleName, phone, email)
                        viewState.openDeliveryActivity()
                        viewState.clearValidation()
                    }
                    422 -> {
                        it.toValidationErrorList().forEach { error ->
                            viewState.errorInfo(error.field ?: "", error.message ?: "")
                        }
                    }
                }
                // The response is passed on unchanged, so the empty success handler in subscribe
                // has nothing left to do.
                it
            }
            .subscribe({ }, { viewState.showProgressBar(false, type) })
        addToUndisposable(disposable)
    }


    private fun saveUserInfo(
        firstName: String,
        lastName: String,
        middleName: String,
        phone: String,
        email: String
    ) {
        dataManager.setLastName(lastName)
        dataManager.setFirstName(firstName)
        dataManager.setPhone(phone)
        dataManager.setMiddleName(middleName)
        dataManager.setUserEmail(email)
    }
}
