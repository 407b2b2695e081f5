/*
 * Runs the checkout payment step: it loads the payment methods allowed for the basket's delivery
 * method, asks the server for the final basket sum and places the order. getBasketInfo builds
 * productList, which later calls reuse. Until it has run, promo code and certificate checks send
 * nothing and orders carry no products. Each change of promo code, certificate or payment method
 * reruns the final-sum request, so totals and the price values used for analytics follow the
 * server. Placing an order picks a request builder by delivery id, clears stored codes and
 * certificates, logs the purchase to AppsFlyer, Firebase and Facebook, then routes the view by
 * payment id.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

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
import com.vallaren.md_fashion.feature.orderBpm.views.OrderPaymentMethodBpmView
import com.vallaren.md_fashion.utils.FacebookAnalytics
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.OpenOrderCreateFragment
import com.vallaren.md_fashion.utils.UpdateOrderBonusInfo
import com.vallaren.md_fashion.utils.UpdateOrderPaymentInfo
import com.vallaren.md_fashion.utils.applySchedulers
import retrofit2.HttpException
import java.util.HashMap
import java.util.HashSet
import java.util.UUID
import moxy.InjectViewState

/**
 * With Moxy's InjectViewState, viewState comes from the provider named after this class. All UI
 * output in this presenter goes through viewState, never through a direct view reference.
 */
@InjectViewState
class OrderPaymentMethodBpmPresenter : BasePresenter<OrderPaymentMethodBpmView>() {

    /**
     * Holds one Product per basket row, with quantity "1" and the row's skuId. getBasketInfo
     * rebuilds it, and the sum, validation and order requests send it as it stands.
     */
    private var productList = ArrayList<Product>()
    /**
     * Holds the last non-empty list from getPaymentMethod. savePaymentMethod indexes it by the
     * tapped row, so the list shown in the view must keep this order.
     */
    private var paymentMethodResponse: List<PaymentMethodResponse>? = null
    /**
     * Stored by getBasketInfo so that later sum reloads, and the reload triggered from the bus,
     * reuse the same flag.
     */
    private var isPurchaseWithoutDiscount = false

    private var promoCode = ""
    /**
     * Holds the certificate text from the last successful sum response and stays empty until one
     * arrives; openCertificateMessage shows it.
     */
    private var certificateMessage = ""

    /**
     * Holds basket row ids joined by commas, e.g. rows "a1" and "b2" give "a1,b2".
     */
    private var af_content_id = ""
    /**
     * Holds the skuId list as List.toString, e.g. skus 12 and 15 give "[12, 15]".
     */
    private var fb_content_id = ""
    /**
     * Holds the number of basket rows, not the sum of quantities.
     */
    private var af_quantity = 0
    /**
     * Holds totalCost from the last sum response, or 0 when that cost is null.
     */
    private var af_revenue = 0
    /**
     * Holds nominalCost from the last sum response, or 0 when that cost is null.
     */
    private var af_price = 0

    override fun inject() {
        App.appComponent.inject(this)
        // The bus subscription is made here, so any later UpdateOrderPaymentInfo post reloads the
        // methods and the sum.
        subscribeUpdateOrderPaymentInfo()
        viewState.showProgressBar(false, 1)

        // Reports the start of checkout, using the stored bonus quantity converted to Int as the
        // value.
        FirebaseAnalytics.beginCheckout(
            coupon = "", // Не заполняется
            value = dataManager.bonusQuantity.toInt()
        )
    }

    //      ----------------------------  PAYMENT METHOD  ----------------------------

    fun getPaymentMethod(withPromoCode: Boolean, type: Int) {
        // type selects which progress indicator the view toggles.
        viewState.showProgressBar(true, type)
        // Clears the selected payment id before loading. The list is then shown with "0" selected,
        // and any sum request sent meanwhile uses payment type 0.
        dataManager.setPaymentsMethodId("0")
        val skuIdList = dataManager.listProductBasketDb.map { basketProductDb -> basketProductDb.skuId }

        val disposable = dataManager.getPaymentMethod(
            dataManager.deliveryMethod, skuIdList, withPromoCode
        ).applySchedulers().subscribe({ model ->
            viewState.showProgressBar(false, type)
            // A null or empty result leaves the view list and paymentMethodResponse as they were.
            if (model != null && model.isNotEmpty()) {
                viewState.showRvPaymentMethod(model, dataManager.paymentsMethodId)
                paymentMethodResponse = model
            }
        }, {
            // On failure only the progress indicator is hidden and no message is shown.
            viewState.showProgressBar(false, type)
        })
        addToUndisposable(disposable)
    }

    //      ----------------------------  BASKET INFO  ----------------------------

    fun getBasketInfo(isPurchaseWithoutDiscount: Boolean) {
        this.isPurchaseWithoutDiscount = isPurchaseWithoutDiscount
        val basketList = dataManager.listProductBasketDb
        // A sku that appears in several rows is sent as several entries, each with quantity "1".
        productList = ArrayList(basketList.map { basketProduct -> Product("1", basketProduct.skuId) })
        getSumFromBasketBpmFinal(productList, isPurchaseWithoutDiscount)

        af_quantity = basketList.size
        fb_content_id = basketList.map { basketProduct -> basketProduct.skuId }.toString()
        af_content_id = basketList.joinToString(",") { basketProduct -> basketProduct.id }
    }

    /**
     * Builds the request from stored bonuses, promo codes, delivery id, certificates and payment
     * id, plus the given products and flag. The stored payment id must be numeric, because toInt
     * runs while the request is built, before any subscription.
     */
    private fun getSumFromBasketBpmFinal(
        productList: ArrayList<Product>, isPurchaseWithoutDiscount: Boolean, type: Int = 1
    ) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.getSumFromBasketBpmFinal(
            FinalSumBasketBpmRequest(
                bonuses = dataManager.bonusQuantity.toInt(),
                promoCode = dataManager.promoCode,
                deliveryId = dataManager.deliveryMethod,
                products = productList,
                certificates = dataManager.certificates,
                isPurchaseWithoutDiscount = isPurchaseWithoutDiscount,
                paymentType = dataManager.paymentsMethodId.toInt()
            )
        ).applySchedulers().subscribe({ model ->
            viewState.showBasketInfo(
                nominalCost = "${model.nominalCost}",
                deliveryNotification = model.deliveryNotification ?: "",
                totalCost = "${model.totalCost}",
                cashback = "${model.discountAmount}",
                bonuses = "${model.clubCardDiscountAmount}",
                promoCode = "${model.promoCodeDiscountAmount}",
                showPromoCode = model.show_discount_code_input ?: true,
                showCertificate = model.showCertificateInput ?: false,
                paymentMessage = model.paymentMessage ?: ""
            )
            // Replaces the stored certificates with the serial numbers the server returned, so
            // only certificates the server echoes stay applied. A null entry is stored as "".
            dataManager.removeCertificates()
            dataManager.addCertificates(model.certificates?.map { it?.serialNumber ?: "" } ?: ArrayList())
            // The promo code list shown comes from the stored codes, not from the response.
            viewState.showRvPromoCode(dataManager.promoCode)
            // Certificates are shown by label, while the store keeps serial numbers.
            viewState.showRvCertificates(model.certificates?.map { it?.label ?: "" } ?: ArrayList())
            certificateMessage = model.certificateMessage ?: ""

            af_price = model.nominalCost ?: 0
            af_revenue = model.totalCost ?: 0
            viewState.showProgressBar(false, type)
        }, {
            // On failure the totals on screen stay as they were after the last success.
            viewState.showProgressBar(false, type)
        })
        addToUndisposable(disposable)
    }

    //      ----------------------------  CLICK  ----------------------------

    fun savePaymentMethod(position: Int) {
        // Stores the id of the method at this row of the last loaded list, then reruns the sum
        // with that payment type.
        dataManager.setPaymentsMethodId(paymentMethodResponse!![position].id.toString())
        getSumFromBasketBpmFinal(productList, isPurchaseWithoutDiscount)
        FirebaseAnalytics.addPaymentInfoEvent()
    }

    fun createOrder(
        comment: String, isCallMe: Boolean, isPurchaseWithoutDiscount: Boolean
    ) {
        // The id is compared with localized resource strings, so it must match them exactly.
        val deliveryMethod = dataManager.deliveryMethod
        // Compares the stored delivery id against resource strings. Courier and address use the
        // builder that sends empty warehouse fields. The other methods send the stored pickup point.
        // An id that matches no branch sends nothing.
        when {
            deliveryMethod == context.resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA) -> {
                createOrderDeliveriCourierNovaPoshta(comment, isCallMe, isPurchaseWithoutDiscount)
            }
            deliveryMethod == context.resources.getString(R.string.DELIVERY_ID_ADDRESS) -> {
                createOrderDeliveriCourierNovaPoshta(comment, isCallMe, isPurchaseWithoutDiscount)
            }
            deliveryMethod == context.resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA) -> {
                createOrderDeliveriNovaPoshta(comment, isCallMe, isPurchaseWithoutDiscount)
            }
            deliveryMethod == context.resources.getString(R.string.DELIVERY_ID_JUSTIN) -> {
                createOrderDeliveriNovaPoshta(comment, isCallMe, isPurchaseWithoutDiscount)
            }
            deliveryMethod == context.resources.getString(R.string.DELIVERY_ID_UKR_POSHTA) -> {
                createOrderDeliveriNovaPoshta(comment, isCallMe, isPurchaseWithoutDiscount)
            }
            deliveryMethod == context.resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA) -> {
                createOrderDeliveriNovaPoshta(comment, isCallMe, isPurchaseWithoutDiscount)
            }
        }
    }

    /**
     * Builds the order with the stored pickup point id and address next to the street fields. It
     * disables the delivery button for the duration of the request, and the error path enables it
     * again.
     */
    private fun createOrderDeliveriNovaPoshta(
        comment: String, isCallMe: Boolean, isPurchaseWithoutDiscount: Boolean
    ) {
        viewState.showProgressBar(true, 1)
        viewState.showButtonDelivery(false)

        // Each call creates a new order_uuid. Language and source are the constants "ru" and
        // "android".
        val disposable = dataManager.createOrder(
            CreateOrderRequest(
                bonuses = dataManager.bonusQuantity,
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
                    comment = comment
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
                canCallAfterOrder = isCallMe,
                order_uuid = UUID.randomUUID().toString(),
                email = dataManager.userEmail,
                isPurchaseWithoutDiscount = isPurchaseWithoutDiscount
            )
        ).applySchedulers().subscribe({ res ->
            viewState.showProgressBar(false, 1)
            // Stored promo codes and certificates are cleared after any successful response,
            // including a null body.
            dataManager.removePromoCodes()
            dataManager.removeCertificates()
            if (res != null) {
                dataManager.setOrderId(orderId = "${res.orderId}")
                // Ids are stored as strings; a null orderIdsList stores an empty set.
                val setOrderIdsList = HashSet<String>()
                res.orderIdsList?.forEach {
                    // The HashSet drops duplicate ids.
                    setOrderIdsList.add("$it")
                }
                dataManager.setArrayOrdersId(setOrderIdsList)
                // The analytics values come from the last sum response and the last getBasketInfo
                // run, not from the order response.
                addEventAppsFlyerPurchase(
                    af_revenue = af_revenue,
                    af_content_id = af_content_id,
                    af_price = af_price,
                    af_order_id = "${res.orderId}",
                    af_quantity = af_quantity
                )

                // joinToString uses its default ", " separator between codes.
                FirebaseAnalytics.purchaseEvent(
                    coupon = dataManager.promoCode.joinToString(),
                    value = af_revenue,
                    shipping = "",
                    transactionId = "${res.orderId}",
                    affiliation = "Online Store"
                )

                FacebookAnalytics.logPurchasedEvent(af_quantity, fb_content_id, af_price)

                // Logs success as true only when the stored payment id is "3".
                FacebookAnalytics.logAddPaymentInfoEvent(
                    success = dataManager.paymentsMethodId == "3"
                )

                // A null orderId is passed on as 0.
                openConfirmCreateOrderActivity(res.orderId ?: 0)
            }
        }, { error ->
            createMessageError(error)
            // The button comes back only on failure; after success the screen moves on.
            viewState.showButtonDelivery(true)
            viewState.showProgressBar(false, 1)
        })
        addToUndisposable(disposable)
    }

    /**
     * Differs from createOrderDeliveriNovaPoshta only in sending an empty warehouse id and
     * warehouse, so the order is addressed by city, street, building and apartment alone.
     */
    private fun createOrderDeliveriCourierNovaPoshta(
        comment: String, isCallMe: Boolean, isPurchaseWithoutDiscount: Boolean
    ) {

        viewState.showProgressBar(true, 1)
        viewState.showButtonDelivery(false)

        // Gets a new order_uuid on every call, the same as the pickup builder.
        val disposable = dataManager.createOrder(
            CreateOrderRequest(
                bonuses = dataManager.bonusQuantity,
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
                    comment = comment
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
                canCallAfterOrder = isCallMe,
                order_uuid = UUID.randomUUID().toString(),
                email = dataManager.userEmail,
                isPurchaseWithoutDiscount = isPurchaseWithoutDiscount
            )
        ).applySchedulers().subscribe({ res ->
            viewState.showProgressBar(false, 1)
            // The same clearing, analytics and routing follow as in the pickup builder.
            dataManager.removePromoCodes()
            dataManager.removeCertificates()
            if (res != null) {
                dataManager.setOrderId(orderId = "${res.orderId}")
                val setOrderIdsList = HashSet<String>()
                res.orderIdsList?.forEach {
                    // The HashSet drops duplicate ids.
                    setOrderIdsList.add("$it")
                }
                dataManager.setArrayOrdersId(setOrderIdsList)
                addEventAppsFlyerPurchase(
                    af_revenue = af_revenue,
                    af_content_id = af_content_id,
                    af_price = af_price,
                    af_order_id = "${res.orderId}",
                    af_quantity = af_quantity
                )
                FirebaseAnalytics.purchaseEvent(
                    coupon = dataManager.promoCode.joinToString(),
                    value = af_revenue,
                    shipping = "",
                    transactionId = "${res.orderId}",
                    affiliation = "Online Store"
                )
                FacebookAnalytics.logPurchasedEvent(af_quantity, fb_content_id, af_price)
                FacebookAnalytics.logAddPaymentInfoEvent(
                    success = dataManager.paymentsMethodId == "3"
                )
                openConfirmCreateOrderActivity(res.orderId ?: 0)
            }
        }, { error ->
            createMessageError(error)
            viewState.showButtonDelivery(true)
            viewState.showProgressBar(false, 1)
        })
        addToUndisposable(disposable)
    }

    /**
     * Shows a message only for an HTTP error whose body parses as PromoCodeErrorResponse. The
     * message goes under the key "message". Network and other errors show nothing.
     */
    private fun createMessageError(error: Throwable) {
        if (error is HttpException) {
            // A missing body becomes "", and Gson returns null for empty input, so no message is
            // shown.
            val body = error.response()?.errorBody()?.string() ?: ""
            val gson = GsonBuilder().create()
            val errorResponse = try {
                gson.fromJson(body, PromoCodeErrorResponse::class.java)
            } catch (e: Exception) {
                null
            }
            if (errorResponse != null) viewState.errorInfo("message", errorResponse.message)
        }
    }

    private fun openConfirmCreateOrderActivity(orderId: Int) {

        // Payment id "3" opens the web payment screen. Every other id, "4" included, opens the
        // confirmation screen with the same order id.
        if (dataManager.paymentsMethodId == "3") {
            viewState.openWebViewPayActivity(orderId.toString())
        } else if (dataManager.paymentsMethodId == "4") {
            viewState.openOrderCreateConfirmActivity(orderId.toString())
        } else {
            viewState.openOrderCreateConfirmActivity(orderId.toString())
        }
    }

    //      ----------------------------  GO BACK  ----------------------------

    fun openOrderCreateFragment() {
        // Only posts the event; the bus subscriber that receives it handles the navigation.
        dataManager.mRxBus.post(OpenOrderCreateFragment())
    }

    //      ----------------------------  APPS FLYER  ----------------------------
    private fun addEventAppsFlyerPurchase(
        af_revenue: Int,
        af_content_id: String,
        af_price: Int,
        af_order_id: String,
        af_quantity: Int
    ) {
        // AppsFlyer receives every value as a string, with a fixed currency. For example, revenue
        // 1500 and price 1800 are sent as "1500" and "1800".
        val eventValue = HashMap<String, String>().also { map ->
            map["af_revenue"] = af_revenue.toString()
            map["af_content_id"] = af_content_id
            map["af_price"] = af_price.toString()
            map["af_quantity"] = af_quantity.toString()
            map["af_currency"] = "UAH"
            map["af_order_id"] = af_order_id
        }
        // Passes a read-only copy of the map as event values under the name "af_purchase".
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValue.toMap())
    }


    //      ----------------------------  PROMO CODE  ----------------------------

    fun validationPromoCode(promoCode: String, type: Int) {
        viewState.showProgressBar(true, type)
        // With no products loaded, no request is sent.
        if (productList.isNotEmpty()) {
            // Already applied codes are sent too, so the server judges the new code together with
            // them.
            val disposable = dataManager.validationPromoCode(
                PromoCodeRequest(
                    promoCode = promoCode,
                    bonuses = dataManager.bonusQuantity,
                    products = productList,
                    appliedPromoCodes = dataManager.promoCode
                )
            )
                .applySchedulers()
                .map { response ->
                    viewState.showProgressBar(false, type)
                    // An accepted code is stored and listed, the certificate input is hidden and
                    // the sum is recomputed. Any other code except 422 only hides the progress
                    // indicator.
                    if (response.code() == 200 && response.body() != null) {
                        dataManager.addPromoCode(promoCode)
                        viewState.showCertificateView(false)
                        viewState.showRvPromoCode(dataManager.promoCode)
                        getSumFromBasketBpmFinal(productList, isPurchaseWithoutDiscount)
                    } else if (response.code() == 422) {
                        // A 422 body is parsed into the message shown under the key "promoCode". A
                        // throw while parsing reaches the subscribe error handler, which hides the
                        // progress indicator.
                        val gson = GsonBuilder().create()
                        val body = response.errorBody()
                        val errorResponse = gson.fromJson(
                            body!!.string(),
                            PromoCodeErrorResponse::class.java
                        )
                        viewState.errorInfo("promoCode", errorResponse.message)
                    }
                }
                .subscribe({}, { viewState.showProgressBar(false, type) })
            addToUndisposable(disposable)
        }
    }

    fun validationCertificate(number: String, type: Int) {
        viewState.showProgressBar(true, type)
        // With no products loaded, no request is sent.
        if (productList.isNotEmpty()) {
            val disposable = dataManager.validationCertificate(
                CertificateCodeRequest(
                    certificate = number,
                    products = productList
                )
            )
                .applySchedulers()
                .map { response ->
                    viewState.showProgressBar(false, type)
                    // An accepted number is stored. The certificate list on screen is refreshed by
                    // the sum response, not here.
                    if (response.code() == 200 && response.body() != null) {
                        dataManager.addCertificate(number)
                        viewState.showCertificateView(false)
                        getSumFromBasketBpmFinal(productList, isPurchaseWithoutDiscount)
                    } else if (response.code() == 422) {
                        // A 422 body is parsed into the message shown under the key "certificate".
                        // Parse failures reach the error handler.
                        val gson = GsonBuilder().create()
                        val body = response.errorBody()!!
                        val errorResponse = gson.fromJson(
                            body.string(),
                            PromoCodeErrorResponse::class.java
                        )
                        viewState.errorInfo("certificate", errorResponse.message)
                    }
                }
                .subscribe({}, { viewState.showProgressBar(false, type) })
            addToUndisposable(disposable)
        }
    }

    fun deleteCertificate(number: String) {
        // Takes the first non-empty token separated by spaces, e.g. "AB12  x" gives "AB12". A
        // blank string gives "".
        val certNumber = number.split(" ").filter { it.isNotEmpty() }.firstOrNull() ?: ""
        dataManager.deleteCertificate(certNumber)
        getSumFromBasketBpmFinal(productList, isPurchaseWithoutDiscount, 1)
    }

    //      ----------------------------  SUBSCRIBE  ----------------------------

    private fun subscribeUpdateOrderPaymentInfo() {
        // The empty error handler ignores bus failures.
        val disposable = dataManager.mRxBus.filteredFlowable(UpdateOrderPaymentInfo::class.java)
            .applySchedulers()
            .subscribe({
                // Перезагружает способы оплаты и сумму корзины
                viewState.showButtonDelivery(false)
                // Asks for methods with promo codes unless the purchase is without discount. The
                // id reset to "0" here happens synchronously, so the sum request started on the
                // next line uses payment type 0.
                getPaymentMethod(!isPurchaseWithoutDiscount, 1)
                getBasketInfo(isPurchaseWithoutDiscount)
            }, {})

        addToUndisposable(disposable)
    }

    fun updateBonusInfo() {
        // Only posts the event for whichever subscriber refreshes the bonus info.
        dataManager.mRxBus.post(UpdateOrderBonusInfo())
    }

    fun deletePromoCode(promoCode: String) {
        // The totals are recomputed at once so they match the remaining codes.
        dataManager.deletePromoCode(promoCode)
        getSumFromBasketBpmFinal(productList, isPurchaseWithoutDiscount)
    }

    fun newPromoCode() {
        promoCode = ""
        viewState.showNewPromoCode()
        // Recomputes the totals with the stored promo codes, which this method leaves unchanged.
        getSumFromBasketBpmFinal(productList, isPurchaseWithoutDiscount)
    }

    fun openCertificateMessage() {
        // Shows the text stored by the last successful sum response, or "" before one arrives.
        viewState.openCertificateMessage(certificateMessage)
    }
}
