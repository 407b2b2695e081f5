/*
 * Declares the calls on the account-info view beyond BaseMvpView. Each is marked
 * AddToEndSingleStrategy, so the state class keeps only the latest call per method and replays it
 * on attach.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface AccountInfoView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()


    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSaveInfo(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserInfoButton(show: Boolean)

    /**
     * Any change to this parameter list has to be mirrored in ShowUserInfoCommand and in both
     * forwarding calls in AccountInfoView$$State.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserInfo(
        firstName: String,
        middleName: String,
        lastName: String,
        email: String,
        phone: String,
        city: String,
        gender: String,
        birthday: String,
        hasCard: Int,
        phoneWarning : String,
        idCity : Int
    )

}
