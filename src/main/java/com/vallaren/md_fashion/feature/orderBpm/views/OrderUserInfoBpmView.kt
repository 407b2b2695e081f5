/*
 * Declares what the order user info screen accepts from its presenter, and how Moxy keeps each
 * call for views that attach later.
 */
package com.vallaren.md_fashion.feature.orderBpm.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfile.UserProdfileResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface OrderUserInfoBpmView : BaseMvpView {

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showUserInfo(info: UserProdfileResponse)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    /**
     * Marked one-execution, so it is applied once, to the views present then or to the next view
     * that attaches, and is not replayed after that, unlike the other methods here.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openDeliveryActivity()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setAdditionalProductTitle(title: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showAdditionalProductButton(show: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun errorInfo(type: String?, error: String?)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun clearValidation()

}
