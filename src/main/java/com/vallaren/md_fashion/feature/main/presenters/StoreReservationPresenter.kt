/*
 * Sends a single-item store reservation with the customer's name and phone, then routes the
 * response to the view. A 201 logs a purchase analytics event and opens the success screen. A 422
 * shows per-field validation errors, and other codes only hide the progress bar. showUserInfo
 * prefills the form from the names, phone and info text that dataManager holds.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.PurchasableData
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.StoreReservationRequest
import com.vallaren.md_fashion.feature.main.views.StoreReservationView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toStoreReservationResponseObject
import com.vallaren.md_fashion.utils.extensions.toValidationErrorList
import com.vallaren.md_fashion.utils.ktx.removePhoneMask
import moxy.InjectViewState

@InjectViewState
class StoreReservationPresenter : BasePresenter<StoreReservationView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }


    override fun destroyView(view: StoreReservationView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

    /**
     * Calls errorInfo("notError", "") and shows the bar before the request. The map step hides the
     * bar on any HTTP response. The error lambda hides it and shows a generic dialog for failures
     * that produce no response.
     */
    fun reservation(
        customerPhone: String,
        customerFirstName: String,
        customerLastName: String,
        id: Int,
        storeId: Int,
        salePrise: Int,
        canCallUserAfterOrder: Boolean,
        type: Int
    ) {
        viewState.errorInfo("notError", "")
        viewState.showProgressBar(true, type)
        // Always reserves quantity 1 of one item, with fixed source id 10.
        addToUndisposable(dataManager.reservation(
            StoreReservationRequest(
                customerFirstName = customerFirstName,
                customerLastName = customerLastName,
                customerPhone = customerPhone,
                purchasableData = listOf(
                    PurchasableData(
                        id = id,
                        quantity = 1
                    )
                ),
                sourceId = 10,
                storeId = storeId,
                canCallUserAfterOrder = canCallUserAfterOrder
            )
        ).applySchedulers().map {
            viewState.showProgressBar(false, type)
            when (it.code()) {
                201 -> {
                    // If toStoreReservationResponseObject returns null, both the analytics event
                    // and the navigation are skipped, and nothing else is shown.
                    it.toStoreReservationResponseObject()?.apply {
                        // The value comes from the caller's salePrise, not from the server.
                        // shipping and coupon are sent empty.
                        FirebaseAnalytics.purchaseEvent(
                            shipping = "",
                            value = salePrise,
                            coupon = "",
                            transactionId = "${this.orderId}",
                            affiliation = "Reservation request"
                        )
                        // A missing loyalty message or unregistered-user phone becomes an empty
                        // string. A present phone is passed through removePhoneMask first.
                        viewState.openStoreReservationSuccessActivity(
                            generatedOrderId = "${this.orderId}",
                            number = this.notRegisteredUser?.phone?.removePhoneMask() ?: "",
                            joinToLoyaltyMessage = this.joinToLoyaltyMessage ?: ""
                        )
                    }
                }
                422 -> {
                    // Any validation error with a null field or message is forwarded with an empty
                    // string in its place.
                    it.toValidationErrorList().forEach {
                        viewState.errorInfo(it.field ?: "", it.message ?: "")
                    }
                }
                else -> {
                }
            }
            // Emits the response unchanged. The success handler ignores it.
            it
        }.subscribe({
        }, {
            viewState.showProgressBar(false, type)
            // SubscriptionPresenter uses the same string resource for its own failure message.
            viewState.showDialogError(context.getString(R.string.add_reviews_text9))
        }))


    }

    /**
     * Reads four stored values synchronously and hands them to the view in one call, without a
     * network request.
     */
    fun showUserInfo() {
        viewState.showUserInfo(
            dataManager.firstNameBpm,
            dataManager.lastNameBpm,
            dataManager.phoneBpm,
            dataManager.rezervationInfoText
        )
    }

}
