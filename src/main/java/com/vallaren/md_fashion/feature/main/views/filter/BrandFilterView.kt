/*
 * Declares the calls a brand filter screen accepts. Each is kept with AddToEndSingleStrategy, so
 * only its latest value is restored to a view that attaches again.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface BrandFilterView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilter(filterBrand: FilterItemResponse, filterBrandSegment: FilterItemResponse?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonClearFilter(show: Boolean)

    /**
     * Callers may omit type, which then defaults to 1.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int = 1)
}
