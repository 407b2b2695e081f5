/*
 * Declares what a presenter can ask of the user address screen: show progress, fill the address
 * list, ask to confirm deleting one address, and open the edit screen.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface UserAdressView : BaseMvpView {
    /**
     * Every method here uses AddToEndSingle, so only its latest call stays queued.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvUserAddress(list: List<UserAddressResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun deleteAddressDialog(city: String, deliveryMethod: String, deliveryAddress: String, pos: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openEditUserAddressActivity()
}
