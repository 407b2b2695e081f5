/*
 * Lists the calls a presenter makes on the StoreFilterView screen; each keeps only its latest
 * call, which is replayed to a view that attaches later.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface StoreFilterView : BaseMvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun initFilterList(filter: FilterItemResponse, count: Int)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun updateFilterSelectSlug(selectSlug: List<String>)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showButtonClearFilter(show: Boolean)
    /**
     * Both this and initFilterList carry a count, and the one called last is replayed last.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setProductCount(count: Int)

}
