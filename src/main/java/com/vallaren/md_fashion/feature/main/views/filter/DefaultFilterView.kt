/*
 * Declares the updates a default filter screen receives: one filter item, the clear button and the
 * progress bar. Each is kept with AddToEndSingleStrategy.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface DefaultFilterView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilter(filterItem: FilterItemResponse)


    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonClearFilter(show: Boolean)

    /**
     * type has no default value here, so callers must always supply it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean,type:Int)
}
