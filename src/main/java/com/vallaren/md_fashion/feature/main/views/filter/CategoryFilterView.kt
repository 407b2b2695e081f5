/*
 * Declares the updates a category filter screen receives: a filter item with a count, the selected
 * slugs, the product count, the clear button and the progress bar. All are restored with
 * AddToEndSingleStrategy.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface CategoryFilterView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateFilterSelectSlug(selectSlug: List<String>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initFilterList(filterItem: FilterItemResponse,count:Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setProductCount(count:Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonClearFilter(show: Boolean)

    /**
     * Unlike BrandFilterView and FilterView, this interface gives type no default, so every call
     * must pass it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean,type:Int)
}
