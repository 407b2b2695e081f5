/*
 * Drives the bonus step of an order. After injection it listens for UpdateOrderBonusInfo on the
 * bus, then loads the available bonuses and the final basket sum, both built from the stored
 * basket, promo code and delivery method. applyBonuses sends the chosen amount and, on HTTP 200,
 * stores it and opens the payment method screen. Each request shows a progress bar first, hides it
 * in both callbacks, and passes its disposable to addToUndisposable.
 */
package com.vallaren.md_fashion.feature.orderBpm.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderApplyBonus.ApplyBonusRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.AvailableBonusesRequest
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.Product
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderSumBasketBpm.FinalSumBasketBpmRequest
import com.vallaren.md_fashion.feature.orderBpm.views.OrderBonusBpmView
import com.vallaren.md_fashion.utils.UpdateOrderBonusInfo
import com.vallaren.md_fashion.utils.extensions.toApplyBonusErrorResponseObject
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class OrderBonusBpmPresenter : BasePresenter<OrderBonusBpmView>() {

    override fun inject() {
        App.appComponent.inject(this)

        // The subscription is set up before the two first loads, so any later UpdateOrderBonusInfo
        // event repeats both of them.
        subscribeUpdateOrderBonusInfo()
        getAvailableBonuses()
        getSumFromBasketBpmFinal()
    }

    /**
     * Each basket row becomes Product(1, skuId), so a SKU stored twice is sent twice; a failed
     * request only hides the progress bar.
     */
    fun getAvailableBonuses(isPurchaseWithoutDiscount: Boolean = false) {
        viewState.showProgressBar(true, 1)

        val listProductBasketDb = dataManager.getListProductBasketDb()
        val listProducts = mutableListOf<Product>()
        listProductBasketDb.forEach {
            listProducts.add(Product(1, it.skuId))
        }

        val promoCode = dataManager.getPromoCode()
        val request = AvailableBonusesRequest(listProducts, isPurchaseWithoutDiscount, promoCode)
        val disposable = dataManager.availableBonuses(request)
            .applySchedulers()
            .subscribe({ response ->
                response?.let {
                    // A null response skips showBonusesInfo, but the progress bar is still hidden.
                    viewState.showBonusesInfo(it)
                }
                viewState.showProgressBar(false, 1)
            }, {
                viewState.showProgressBar(false, 1)
            })
        addToUndisposable(disposable)
    }

    /**
     * A non-empty bonusSize is parsed with toInt while the request is built, so text such as "12a"
     * throws before any call is made.
     */
    fun applyBonuses(bonusSize: String, isPurchaseWithoutDiscount: Boolean = false, isOpenActivity: Boolean = true) {
        if (bonusSize.isNotEmpty()) {
            viewState.showProgressBar(true, 1)

            val listProductBasketDb = dataManager.getListProductBasketDb()
            val listProducts = mutableListOf<Product>()
            listProductBasketDb.forEach {
                listProducts.add(Product(1, it.skuId))
            }

            val disposable = dataManager.applyBonuses(
                ApplyBonusRequest(
                    bonusSize.toInt(),
                    dataManager.getDeliveryMethod(),
                    listProducts,
                    isPurchaseWithoutDiscount
                )
            )
                .applySchedulers()
                .map {
                    // Only 200 and 422 are handled; any other code, such as 500, just hides the
                    // progress bar.
                    when (it.code()) {
                        200 -> {
                            // The amount is stored only once the server accepts it.
                            dataManager.setBonusQuantity(bonusSize)
                            if (isOpenActivity) viewState.openOrderPaymentMethodBpmActivity()
                        }
                        422 -> {
                            // If the 422 body cannot be turned into an error object, no message is
                            // shown.
                            val errorResponse = it.toApplyBonusErrorResponseObject()
                            errorResponse?.let {
                                viewState.errorInfo("message", errorResponse.message ?: "")
                            }
                        }
                    }
                    viewState.showProgressBar(false, 1)
                }.subscribe({}, {
                    // Stream errors, including exceptions thrown inside map, show a generic string
                    // resource.
                    viewState.showProgressBar(false, 1)
                    viewState.errorInfo("message", context.getString(R.string.add_reviews_text9))
                })
            addToUndisposable(disposable)
        } else {
            // With nothing entered, zero is stored and the payment screen opens without a request,
            // whatever isOpenActivity is.
            dataManager.setBonusQuantity("0")
            viewState.openOrderPaymentMethodBpmActivity()
        }
    }

    /**
     * type picks which progress indicator is toggled; an empty bonusSize is sent as 0, so "" gives
     * 0 and "150" gives 150.
     */
    fun getSumFromBasketBpmFinal(bonusSize: String = "", isPurchaseWithoutDiscount: Boolean = false, type: Int = 1) {
        viewState.showProgressBar(true, type)

        val bonusesQuantity = if (bonusSize.isEmpty()) "0" else bonusSize

        val listProductBasketDb = dataManager.getListProductBasketDb()
        // This request takes the order-creation Product, whose first argument is the string "1",
        // not the Int used above.
        val listProducts = mutableListOf<com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Product>()
        listProductBasketDb.forEach {
            listProducts.add(com.vallaren.md_fashion.data.remote.dto.order.orderCreate.Product("1", it.skuId))
        }

        val disposable = dataManager.getSumFromBasketBpmFinal(
            FinalSumBasketBpmRequest(
                bonusesQuantity.toInt(),
                dataManager.getPromoCode(),
                dataManager.getDeliveryMethod(),
                listProducts,
                dataManager.getCertificates(),
                isPurchaseWithoutDiscount
            )
        )
            .applySchedulers()
            .subscribe({ response ->
                viewState.showBasketInfo(
                    response.nominalCost.toString(),
                    response.deliveryNotification ?: "",
                    response.totalCost.toString(),
                    response.discountAmount.toString(),
                    response.clubCardDiscountAmount.toString(),
                    response.promoCodeDiscountAmount.toString(),
                    response.show_discount_code_input ?: true
                )
                viewState.showProgressBar(false, type)
            }, {
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    private fun subscribeUpdateOrderBonusInfo() {
        // Bus errors are ignored, and each event reloads with default arguments, so
        // isPurchaseWithoutDiscount is false and the sum uses 0 bonuses.
        val disposable = dataManager.mRxBus
            .filteredFlowable(UpdateOrderBonusInfo::class.java)
            .applySchedulers()
            .subscribe({
                getAvailableBonuses()
                getSumFromBasketBpmFinal()
            }, {})
        addToUndisposable(disposable)
    }

}
