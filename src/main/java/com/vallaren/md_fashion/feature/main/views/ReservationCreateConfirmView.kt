/*
 * Declares the calls a presenter makes on this view: progress, a recommended product list, product
 * navigation and order details, each kept by AddToEndSingleStrategy as its newest call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ReservationCreateConfirmView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvRecommendationProduct(
        list: List<ProductWidgetResponse>
    )

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openProductFragment(
        url: String,
        placeHolderUrl: String
    )

    /**
     * All four strings travel together in one command, so a later call replaces every field rather
     * than merging with the earlier one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrderId(
        id: String,
        name: String,
        info: String,
        reservationInfo: String
    )
}
