/*
 * Drives the checkout payment step. It loads the payment methods and the basket, asks the server
 * for the final basket sum, then places the order and opens either the payment screen or the
 * confirmation screen. Shared state lives in dataManager (payment id, promo codes, certificates,
 * delivery data) and in this presenter's fields (productList and the analytics values).
 * getProductBasketDb must run first, because sum requests, code checks and order creation all use
 * the productList it builds, and getSumFromBasket does nothing while that list is empty. Choosing
 * a payment method, validating a promo code or certificate, deleting one, or starting a new promo
 * code all call getSumFromBasket, so the totals shown always come back from the server.
 */
package com.vallaren.md_fashion.feature.order.presenters

import com.appsflyer.AppsFlyerLib
import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.certificate.CertificateCodeRequest
import com.vallaren.md_fashion.data.remote.dto.main.promoCode.PromoCodeErrorResponse
import com.vallaren.md_fashion.data.remote.dto.main.promoCode.PromoCodeRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.CreateOrderRequest
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Delivery
import com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Product
import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm.FinalSumBasketBpmRequest
import com.vallaren.md_fashion.feature.order.views.OrderPaymentMethodView
import com.vallaren.md_fashion.utils.FacebookAnalytics
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.OpenOrderCreateFragment
import com.vallaren.md_fashion.utils.UpdateOrderPaymentInfo
import com.vallaren.md_fashion.utils.applySchedulersMainThread
import com.vallaren.md_fashion.utils.applySchedulers
import retrofit2.HttpException
import java.util.HashSet
import java.util.UUID
import moxy.InjectViewState

@InjectViewState
class OrderPaymentMethodPresenter : BasePresenter<OrderPaymentMethodView>() {

    /**
     * Comma-joined basket row ids, built by getProductBasketDb and sent as the content id of the
     * AppsFlyer purchase event.
     */
    private var af_content_id = ""
    /**
     * Last non-empty list returned by getPaymentMethod; savePaymentMethod indexes into it by list
     * position.
     */
    private var paymentMethodResponse: List<PaymentMethodResponse>? = null
    /**
     * One Product per basket row, rebuilt on each getProductBasketDb call and reused as-is by sum,
     * validation and order requests.
     */
    private val productList = ArrayList<Product>()
    /**
     * af_price and af_revenue take nominalCost and totalCost from the latest sum response (0 when
     * null), and af_quantity is the basket row count; all three are read only when an order
     * succeeds.
     */
    private var af_price: Int = 0
    private var af_revenue: Int = 0
    private var af_quantity: Int = 0
    /**
     * Basket sku ids in List.toString form, for example "[A1, B2]" for two rows, passed to the
     * Facebook purchase event.
     */
    private var fb_content_id: String = ""
    /**
     * Last promo code accepted by validationPromoCode here, cleared by newPromoCode; the warehouse
     * order path reports it to Firebase.
     */
    private var promoCode: String = ""
    /**
     * certificateMessage comes from the latest sum response and is shown by
     * openCertificateMessage.
     */
    private var certificateMessage: String = ""

    /**
     * Runs the dependency injection before anything touches dataManager, then starts listening for
     * UpdateOrderPaymentInfo so later bus events reload the screen. It also hides the progress bar
     * for type 1 and logs the begin-checkout event with the bonus quantity converted to Int.
     */
    override fun inject() {
        App.appComponent.inject(this)
        subscribeUpdateOrderPaymentInfo()
        viewState.showProgressBar(false, 1)
        FirebaseAnalytics.beginCheckout("", dataManager.getBonusQuantity().toInt())
    }

    /**
     * type is passed straight through to showProgressBar, so each caller chooses which progress
     * indicator is toggled.
     */
    fun getPaymentMethod(type: Int) {
        viewState.showProgressBar(true, type)
        // Resets the chosen payment id to "0" before loading. Any sum request made before
        // savePaymentMethod therefore sends payment id 0.
        dataManager.paymentsMethodId = "0"
        val list = dataManager.listProductBasketDb
        addToUndisposable(dataManager.getPaymentMethod(dataManager.deliveryMethod, list.map { it.skuId })
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                // A null or empty result hides the progress bar but keeps the previous
                // paymentMethodResponse and leaves the list view unchanged.
                if (it != null)
                    if (it.isNotEmpty()) {
                        viewState.showRvPaymentMethod(it, dataManager.paymentsMethodId)
                        paymentMethodResponse = it
                    }

            }, {
                viewState.showProgressBar(false, type)
            }))
    }

    /**
     * Rebuilds productList and the analytics fields from the basket table, then chains into
     * getSumFromBasket. An empty basket only clears productList and hides the progress bar, and no
     * sum request is made.
     */
    fun getProductBasketDb(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(dataManager.getProductBasketDb()
            .applySchedulersMainThread()
            .subscribe({
                productList.clear()
                if (it.isNotEmpty()) {
                    // Example: rows with ids 5 and 9 give "5,9,", which is stored as "5,9".
                    val listProductSkuId = StringBuilder()
                    it.forEach { productBasketDb ->
                        listProductSkuId.append(productBasketDb.id)
                        listProductSkuId.append(",")
                        // Each basket row becomes one Product with "1" as its first argument and
                        // the row's skuId, so two rows with the same sku stay separate entries.
                        productList.add(
                            Product("1", productBasketDb.skuId)
                        )
                    }
                    val result = listProductSkuId.toString()
                    // drop the trailing separator
                    if (result.isNotEmpty()) this.af_content_id = result.dropLast(1)
                    af_quantity = it.size
                    fb_content_id = it.map { it.skuId }.toString()
                    getSumFromBasket(productList, type)
                } else {
                    viewState.showProgressBar(false, type)
                }
            }, {
                viewState.showProgressBar(false, type)
            }))
    }

    /**
     * The request sends productList with the stored promo codes, delivery method, certificates and
     * payment id parsed to Int. The response fills the basket totals and the promo and certificate
     * lists, and it sets af_price and af_revenue.
     */
    private fun getSumFromBasket(productList: List<Product>, type: Int) {
        if (productList.isNotEmpty()) {
            viewState.showProgressBar(true, type)
            addToUndisposable(dataManager.getSumFromBasketBpmFinal(
                FinalSumBasketBpmRequest(
                    0, dataManager.promoCode, dataManager.deliveryMethod
                    , productList, dataManager.certificates, false, dataManager.paymentsMethodId.toInt()
                )
            ).applySchedulersMainThread()
                .subscribe({ finalSumBasketBpmResponse ->
                    viewState.showBasketInfo(
                        finalSumBasketBpmResponse.nominalCost.toString(),
                        finalSumBasketBpmResponse.deliveryNotification
                            ?: "",
                        finalSumBasketBpmResponse.totalCost.toString(),
                        finalSumBasketBpmResponse.discountAmount.toString(),
                        finalSumBasketBpmResponse.clubCardDiscountAmount.toString(),
                        finalSumBasketBpmResponse.promoCodeDiscountAmount.toString(),
                        finalSumBasketBpmResponse.show_discount_code_input
                            ?: true,
                        finalSumBasketBpmResponse.showCertificateInput ?: false,
                        finalSumBasketBpmResponse.paymentMessage ?: ""
                    )
                    // Replaces the stored certificates with the serial numbers the server
                    // returned, so the next request sends only those. A null entry is stored as
                    // "", and a null list clears them all.
                    dataManager.removeCertificates()
                    dataManager.addCertificates(
                        (finalSumBasketBpmResponse.certificates?.map { it?.serialNumber ?: "" }
                            ?: ArrayList())
                    )
                    viewState.showRvPromoCode(dataManager.promoCode)
                    certificateMessage = finalSumBasketBpmResponse.certificateMessage ?: ""
                    viewState.showRvCertificates(
                        (finalSumBasketBpmResponse.certificates?.map { it?.serialNumber ?: "" }
                            ?: ArrayList())
                    )
                    this.af_price = finalSumBasketBpmResponse.nominalCost ?: 0
                    this.af_revenue = finalSumBasketBpmResponse.totalCost ?: 0
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                }))

        }
    }

    /**
     * paymentMethodResponse must already be loaded by getPaymentMethod and pos must be a valid
     * index into it, otherwise this throws. The sum is then recomputed with the new payment id.
     */
    fun savePaymentMethod(pos: Int) {
        dataManager.paymentsMethodId = paymentMethodResponse!![pos].id.toString()
        getSumFromBasket(productList, 1)
        FirebaseAnalytics.addPaymentInfoEvent()
    }

    /**
     * Uses productList and the stored delivery, contact, promo and certificate data, so
     * getProductBasketDb and the delivery setup must have run first.
     */
    fun createOrder(comment: String, isCallMe: Boolean) {
        // Several delivery ids share a handler. Courier and address use the variant that sends
        // empty warehouse id and name; an id matching none of these does nothing.
        when (dataManager.deliveryMethod) {
            context.resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA) -> {
                createOrderDeliveriCourierNovaPoshta(comment, isCallMe)
            }
            context.resources.getString(R.string.DELIVERY_ID_ADDRESS) -> {
                createOrderDeliveriCourierNovaPoshta(comment, isCallMe)
            }
            context.resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA) -> {
                createOrderDeliveriNovaPoshta(comment, isCallMe)
            }

            context.resources.getString(R.string.DELIVERY_ID_JUSTIN) -> {
                createOrderDeliveriNovaPoshta(comment, isCallMe)
            }
            context.resources.getString(R.string.DELIVERY_ID_UKR_POSHTA) -> {
                createOrderDeliveriNovaPoshta(comment, isCallMe)
            }
            context.resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA) -> {
                createOrderDeliveriNovaPoshta(comment, isCallMe)
            }
        }

    }

    /**
     * Warehouse-type order, used for Nova Poshta, Justin, Ukrposhta and the Nova Poshta parcel
     * locker. It sends the stored warehouse id and full address as well as the street fields.
     */
    private fun createOrderDeliveriNovaPoshta(textComment: String, isCallMeMaybe: Boolean) {
        viewState.showProgressBar(true, 1)
        // Hides the delivery button while the request runs so it cannot be pressed again, and
        // shows it again only on failure.
        viewState.showButtonDelivery(false)
        addToUndisposable(dataManager.createOrder(
            CreateOrderRequest(
                bonuses = "0",
                delivery = Delivery(
                    name = dataManager.deliveryMethodName,
                    deliveryId = dataManager.deliveryMethod,
                    warehouseId = dataManager.novaPoshtaId,
                    warehouse = dataManager.novaPoshtaFullAddress,
                    cityId = dataManager.deliveryMethodCityRefId,
                    city = dataManager.defDeliveryCityName,
                    streetId = dataManager.streetId,
                    street = dataManager.streetName,
                    buildingNumber = dataManager.house,
                    apartment = dataManager.apartment,
                    comment = textComment
                ),
                firstName = dataManager.firstName,
                language = "ru",
                lastName = dataManager.lastName,
                middleName = dataManager.middleName,
                paymentId = dataManager.paymentsMethodId,
                phone = dataManager.phone,
                products = productList,
                promoCode = dataManager.promoCode,
                certificates = dataManager.certificates,
                sourceId = "android",
                delivery_city_map_id = dataManager.cityMapId,
                canCallAfterOrder = isCallMeMaybe,
                order_uuid = UUID.randomUUID().toString(),
                email = dataManager.userEmail
            )
        )
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, 1)
                // Promo codes and certificates are cleared on any success, before the null check
                // on the response.
                dataManager.removePromoCodes()
                dataManager.removeCertificates()
                if (it != null) {
                    dataManager.setOrderId(it.orderId.toString())
                    val orderSet: HashSet<String> = HashSet()
                    // Each id is stored as a string, and the HashSet drops
                    // duplicates.
                    it.orderIdsList?.forEach { orderSet.add(it.toString()) }
                    dataManager.setArrayOrdersId(orderSet)
                    addEventAppsFlyerPurchase(
                        af_revenue, af_content_id,
                        af_price, it.orderId.toString(), af_quantity
                    )
                    FirebaseAnalytics.purchaseEvent(
                        promoCode, af_revenue, "", it.orderId.toString(), "Online Store"
                    )
                    FacebookAnalytics.logPurchasedEvent(af_quantity, fb_content_id, af_price)
                    // Payment id "3" is logged as true here, and openConfirmCreateOrderActivity
                    // treats the same id as online payment.
                    FacebookAnalytics.logAddPaymentInfoEvent(dataManager.paymentsMethodId == "3")
                    // A null orderId is passed on as 0.
                    openConfirmCreateOrderActivity(it.orderId ?: 0)
                }
            }, {
                createMessageError(it)
                viewState.showButtonDelivery(true)
                viewState.showProgressBar(false, 1)
            }))
    }

    /**
     * Courier and address order. It matches the warehouse variant except that warehouse id and
     * name are empty, and Firebase receives all stored promo codes joined with ", ".
     */
    private fun createOrderDeliveriCourierNovaPoshta(
        textComment: String,
        isCallMeMaybe: Boolean
    ) {
        viewState.showProgressBar(true, 1)
        viewState.showButtonDelivery(false)
        addToUndisposable(dataManager.createOrder(
            CreateOrderRequest(
                bonuses = "0",
                delivery = Delivery(
                    name = dataManager.deliveryMethodName,
                    deliveryId = dataManager.deliveryMethod,
                    warehouseId = "",
                    warehouse = "",
                    cityId = dataManager.deliveryMethodCityRefId,
                    city = dataManager.defDeliveryCityName,
                    streetId = dataManager.streetId,
                    street = dataManager.streetName,
                    buildingNumber = dataManager.house,
                    apartment = dataManager.apartment,
                    comment = textComment
                ),
                firstName = dataManager.firstName,
                language = "ru",
                lastName = dataManager.lastName,
                middleName = dataManager.middleName,
                paymentId = dataManager.paymentsMethodId,
                phone = dataManager.phone,
                products = productList,
                promoCode = dataManager.promoCode,
                certificates = dataManager.certificates,
                sourceId = "android",
                delivery_city_map_id = dataManager.cityMapId,
                canCallAfterOrder = isCallMeMaybe,
                order_uuid = UUID.randomUUID().toString(),
                email = dataManager.userEmail
            )
        )
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, 1)
                dataManager.removePromoCodes()
                dataManager.removeCertificates()
                if (it != null) {
                    dataManager.setOrderId(it.orderId.toString())
                    val orderSet: HashSet<String> = HashSet()
                    it.orderIdsList?.forEach { orderSet.add(it.toString()) }
                    dataManager.setArrayOrdersId(orderSet)
                    addEventAppsFlyerPurchase(
                        af_revenue, af_content_id,
                        af_price, it.orderId.toString(), af_quantity
                    )
                    FirebaseAnalytics.purchaseEvent(
                        dataManager.promoCode.joinToString(),
                        af_revenue,
                        "",
                        it.orderId.toString(),
                        "Online Store"
                    )
                    FacebookAnalytics.logPurchasedEvent(af_quantity, fb_content_id, af_price)
                    FacebookAnalytics.logAddPaymentInfoEvent(dataManager.paymentsMethodId == "3")
                    openConfirmCreateOrderActivity(it.orderId ?: 0)
                }
            }, {
                createMessageError(it)
                viewState.showButtonDelivery(true)
                viewState.showProgressBar(false, 1)
            }))
    }

    /**
     * Only an HttpException whose error body parses as PromoCodeErrorResponse produces a message,
     * shown under the "message" key. Other throwables and unreadable bodies show nothing, and Gson
     * returns null for an empty body, which also shows nothing.
     */
    private fun createMessageError(throwable: Throwable) {
        val errorMessage: PromoCodeErrorResponse?
        if (throwable is HttpException) {
            errorMessage = try {
                val errorBody = throwable.response()?.errorBody()?.string()
                GsonBuilder().create()
                    .fromJson(errorBody ?: "", PromoCodeErrorResponse::class.java)
            } catch (e: Exception) {
                null
            }
            if (errorMessage != null) viewState.errorInfo("message", errorMessage.message)
        }
    }

    /**
     * Payment id "3" opens the web payment screen. Every other id, "4" included, opens the order
     * confirmation screen.
     */
    private fun openConfirmCreateOrderActivity(orderId: Int) {
        if (dataManager.paymentsMethodId == "3") {
            viewState.openWebViewPayActivity(orderId.toString())
        } else if (dataManager.paymentsMethodId == "4") {
            viewState.openOrderCreateConfirmActivity(orderId.toString())
        } else {
            viewState.openOrderCreateConfirmActivity(orderId.toString())
        }

    }

    fun openOrderCreateFragment() {
        dataManager.mRxBus.post(OpenOrderCreateFragment())
    }

    /**
     * The parameters shadow the fields of the same names. All values are sent as strings under the
     * AppsFlyer "af_purchase" event, with the currency fixed to "UAH".
     */
    private fun addEventAppsFlyerPurchase(
        af_revenue: Int,
        af_content_id: String,
        af_price: Int,
        af_order_id: String,
        af_quantity: Int
    ) {
        val eventValues = hashMapOf<String, String>()
        eventValues["af_revenue"] = af_revenue.toString()
        eventValues["af_content_id"] = af_content_id
        eventValues["af_price"] = af_price.toString()
        eventValues["af_revenue"] = af_revenue.toString()
        eventValues["af_quantity"] = af_quantity.toString()
        eventValues["af_currency"] = "UAH"
        eventValues["af_order_id"] = af_order_id
        AppsFlyerLib.getInstance().logEvent(
            context,
            "af_purchase", eventValues.toMap()
        )
    }

    /**
     * The new code is sent along with the codes already stored. A 200 response with a body stores
     * the code, hides the input and recomputes the sum with type 1. A 422 response shows the
     * server message under "promoCode", and any other status only hides the progress bar.
     */
    fun validationPromoCode(promoCode: String, type: Int) {
        viewState.showProgressBar(true, type)
        // With an empty productList no request is made.
        if (productList.isNotEmpty())
            addToUndisposable(dataManager.validationPromoCode(
                PromoCodeRequest(
                    promoCode, "0",
                    productList, dataManager.promoCode
                )
            )
                .applySchedulers()
                .map() {
                    viewState.showProgressBar(false, type)
                    when (it.code()) {
                        200 -> {
                            if (it.body() != null) {
                                this.promoCode = promoCode
                                dataManager.addPromoCode(promoCode)
                                viewState.showPromoCodeView(false)
                                getSumFromBasket(productList, 1)
                            }
                        }
                        422 -> {
                            val gson = GsonBuilder().create()
                            val response = gson.fromJson(
                                it.errorBody()!!.string(),
                                PromoCodeErrorResponse::class.java
                            )
                            viewState.errorInfo("promoCode", response.message)
                        }
                    }
                }
                .subscribe({}, { viewState.showProgressBar(false, type) })
            )
    }

    /**
     * Same flow as promo validation: on a 200 response with a body, the certificate number is
     * stored and the sum is recomputed, and on 422 the message appears under "certificate".
     */
    fun validationCertificate(number: String, type: Int) {
        viewState.showProgressBar(true, type)
        if (productList.isNotEmpty())
            addToUndisposable(dataManager.validationCertificate(
                CertificateCodeRequest(number, productList))
                .applySchedulers()
                .map() {
                    viewState.showProgressBar(false, type)
                    when (it.code()) {
                        200 -> {
                            if (it.body() != null) {
                                dataManager.addCertificate(number)
                                viewState.showCertificateView(false)
                                getSumFromBasket(productList, 1)
                            }
                        }
                        422 -> {
                            val gson = GsonBuilder().create()
                            val response = gson.fromJson(
                                it.errorBody()!!.string(),
                                PromoCodeErrorResponse::class.java
                            )
                            viewState.errorInfo("certificate", response.message)
                        }
                    }
                }
                .subscribe({}, { viewState.showProgressBar(false, type) })
            )
    }

    /**
     * Removes the certificate from storage, then recomputes so that the totals and the certificate
     * list match the server again.
     */
    fun deleteCertificate(number: String) {
        dataManager.deleteCertificate(number)
        getSumFromBasket(productList, 1)
    }

    /**
     * On each UpdateOrderPaymentInfo event both loads start together. getPaymentMethod sets the
     * payment id to "0" synchronously before getProductBasketDb runs, so the sum request triggered
     * by that load sends payment id 0.
     */
    private fun subscribeUpdateOrderPaymentInfo() {
        addToUndisposable(
            dataManager.mRxBus.filteredFlowable(UpdateOrderPaymentInfo::class.java)
                .applySchedulers()
                .subscribe({
                    viewState.showButtonDelivery(false)
                    getPaymentMethod(1)
                    getProductBasketDb(1)
                }, {
                    // bus errors are ignored
                })
        )
    }

    /**
     * Removes the promo code from storage, then recomputes so that the discount disappears from
     * the totals.
     */
    fun deletePromoCode(promoCode: String) {
        dataManager.deletePromoCode(promoCode)
        getSumFromBasket(productList, 1)
    }

    /**
     * Clears only the locally remembered code. Codes already stored in dataManager are still sent
     * with the sum request.
     */
    fun newPromoCode() {
        promoCode = ""
        viewState.showNewPromoCode()
        getSumFromBasket(productList, 1)
    }

    fun openCertificateMessage() {
        viewState.openCertificateMessage(certificateMessage)
    }
}
