/*
 * Declares the updates a filter screen receives: the full filter response, the send-products
 * button, the product count and the progress bar. Each is restored with AddToEndSingleStrategy.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface FilterView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilterList(filterResponse: FilterResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonSendProduct(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProductCount(count:Int)

    /**
     * type defaults to 1 when omitted.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean,type:Int = 1)
}
