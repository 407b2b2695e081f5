/*
 * Declares the calls the store reservation screen accepts: progress, errors, prefilled user
 * details and opening the success activity. AddToEndSingle on each call means a reattached view
 * gets only the latest call of every kind.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface StoreReservationView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openStoreReservationSuccessActivity(generatedOrderId: String, number: String, joinToLoyaltyMessage: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserInfo(name: String, surname: String, phone: String, infoText: String)
}
