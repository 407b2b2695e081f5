/*
 * Declares what the checkout screen for picking a saved address must show. Every command uses
 * AddToEndSingleStrategy, so a reattached view gets only the newest call of each method.
 */
package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SavedAddressesCheckoutView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvSavedAddresses(list: List<UserAddressResponse>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonSelectAddress()
}
