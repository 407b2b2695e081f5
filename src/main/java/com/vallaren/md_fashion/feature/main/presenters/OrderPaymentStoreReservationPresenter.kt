/*
 * Drives the store-reservation checkout. It first prices the basket through the data manager's
 * final-sum request and shows the cost breakdown. It then submits a reservation built from stored
 * customer, basket and branch data. getSumFromStoreReservation stores the total in salePrise, and
 * reservation reports that value in the purchase analytics event, so pricing has to succeed first
 * or the event carries 0. On a 201 response the reservation's id, store name and composed contact
 * text are saved in the data manager before the view is told to open the confirmation screen. For
 * pricing, failures only hide the progress indicator; for reservation, they also show an error
 * dialog.
 */
package com.vallaren.md_fashion.feature.main.presenters

import android.content.Context
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.PurchasableData
import com.vallaren.md_fashion.data.remote.dto.main.storeReservation.StoreReservationRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Product
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm.FinalSumBasketBpmRequest
import com.vallaren.md_fashion.feature.main.views.OrderPaymentStoreReservationView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.OpenReservationCreateConfirmFragment
import com.vallaren.md_fashion.utils.applySchedulers
import com.vallaren.md_fashion.utils.extensions.toStoreReservationResponseObject
import moxy.InjectViewState

@InjectViewState
class OrderPaymentStoreReservationPresenter: BasePresenter<OrderPaymentStoreReservationView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
    /**
     * Total cost from the last successful price request; it is 0 before one arrives or when
     * totalCost is null.
     */
    private var salePrise = 0

    fun getSumFromStoreReservation(type: Int) {
        // Each basket row is sent as a Product whose first argument is the fixed string "1",
        // followed by the row's sku id.
        val sku: List<Product> = dataManager.getListProductBasketDb().map { productBasket: ProductBasketDb ->
            Product("1",productBasket.skuId)
        }
        viewState.showProgressBar(true, type)
        // The request sends 0 and an empty list in its first two slots, plus the delivery method,
        // basket skus and certificates read at the moment of the call.
        addToUndisposable(
            dataManager.getSumFromBasketBpmFinal(
                FinalSumBasketBpmRequest(
                    0,
                    mutableListOf(),
                    dataManager.getDeliveryMethod(),
                    sku,
                    dataManager.getCertificates()
                )
            )
                .applySchedulers()
                .subscribe({ result ->
                    viewState.showProgressBar(false, type)
                    // A null result hides the progress bar but leaves the shown info and salePrise
                    // unchanged. Null text fields fall back to empty strings, and the
                    // discount-code input is shown unless the server sends false.
                    result?.let { model ->
                        viewState.showPaymentInfo(
                            model.nominalCost.toString(),
                            model.deliveryNotification ?: "",
                            model.totalCost.toString(),
                            model.discountAmount.toString(),
                            model.clubCardDiscountAmount.toString(),
                            model.promoCodeDiscountAmount.toString(),
                            model.show_discount_code_input ?: true
                        )
                        // For example, a totalCost of 1500 stores 1500, and a null totalCost
                        // stores 0.
                        salePrise = model.totalCost ?: 0
                    }
                }, {
                    viewState.showProgressBar(false, type)
                })
        )
    }

    /**
     * type is passed through to every showProgressBar call. activityContext is used only to read
     * string resources.
     */
    fun reservation(canCallUserAfterOrder: Boolean, activityContext: Context, type: Int = 1) {
        viewState.showProgressBar(true, type)
        // Sku ids and the Nova Poshta id must be numeric strings. toInt runs while the request is
        // built, before subscribing, so a bad value throws from this method instead of reaching
        // the error dialog.
        addToUndisposable(
            dataManager.reservation(
                StoreReservationRequest(
                dataManager.getFirstName(),
                dataManager.getLastName(),
                dataManager.getPhone(),
                dataManager.getListProductBasketDb().map { productBasket: ProductBasketDb ->
                    PurchasableData(productBasket.skuId.toInt(), 1)},
                10,
                dataManager.getNovaPoshtaId().toInt(),
                canCallUserAfterOrder
            )
            )
                .applySchedulers()
                .map{
                    // The work happens inside map, so the success handler below is empty. The
                    // progress bar is hidden for every response code, not only 201.
                    viewState.showProgressBar(false, type)
                    // 201: the reservation was created
                    if (it.code() == 201) {
                        // If the conversion gives null, nothing is saved, no navigation is
                        // requested and no error is shown.
                        val json = it.toStoreReservationResponseObject()
                        json?.let {
                            // Missing fields default to 0 or to empty strings, so the saved values
                            // are never null.
                            val orderId = it.orderId ?: 0
                            val name = it.storeTitle ?: ""
                            val city = it.mall_name ?: ""
                            val address = it.address ?: ""
                            val phone = it.storePhone ?: ""
                            val schedule = it.storeSchedule ?: ""

                            // info joins only the non-empty parts. For example, city "Kyiv",
                            // address "Main St 1", no phone and schedule "10-20" give "Kyiv, Main
                            // St 1\n" followed by the label string and " 10-20".
                            var info = ""
                            info += if(city.isNotEmpty()) {"$city, "} else {""}
                            info += if(address.isNotEmpty()) {"$address\n"} else {""}
                            info += if(phone.isNotEmpty()) {"$phone\n"} else {""}
                            info += if(schedule.isNotEmpty()) {"${activityContext.getString(R.string.reservation_create_confirm_fragment_text1)} $schedule"} else {""}

                            // These values are saved before navigation is requested, so they are
                            // already in place when the view acts on it.
                            dataManager.setStoreReservationId(orderId.toString())
                            dataManager.setStoreReservationName(name)
                            dataManager.setStoreReservationInfo(info)
                            // The revenue value is salePrise from the last price request, or 0 if
                            // no price request has succeeded.
                            FirebaseAnalytics.purchaseEvent("", salePrise, "free", orderId.toString(), "Reservation request")
                            viewState.openReservationCreateConfirmFragment()
                        }
                    }
                    // The response is passed on unchanged.
                    it
                }
                .subscribe({}, {
                    // Both network errors and exceptions thrown inside the map step arrive here.
                    viewState.showProgressBar(false, type)
                    viewState.showDialogError(activityContext.getString(R.string.store_reservation_success_activity_text5))
                })
        )
    }

    fun openReservationCreateConfirmFragment() {
        // This posts an event on the shared Rx bus, so any subscriber to
        // OpenReservationCreateConfirmFragment can react; no view is called directly.
        dataManager.getMRxBus().post(OpenReservationCreateConfirmFragment())
    }
}
