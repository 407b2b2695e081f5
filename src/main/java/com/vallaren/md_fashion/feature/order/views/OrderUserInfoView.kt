package com.vallaren.md_fashion.feature.order.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfile.UserProdfileResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each method except openDeliveryActivity keeps only its newest call, which is replayed when a
 * view attaches.
 */
interface OrderUserInfoView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAdditionalProductTitle(title: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAdditionalProductButton(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserInfo(info: UserProdfileResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearValidation()

    /**
     * This command is dropped from the queue once applied, so a view that attaches later does
     * not receive openDeliveryActivity again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDeliveryActivity()
}
