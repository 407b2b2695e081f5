/*
 * Declares three view calls, each under AddToEndSingleStrategy, so the latest call of each is kept
 * and replayed to any view that attaches later.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface AdditionalCheckoutProductView: BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar (show: Boolean, type: Int)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvAdditionalProduct (list: List<AdditionalProductResponse>)
    /**
     * closeActivity takes the same strategy, so it is not dropped after it runs.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun closeActivity ()
}
