/*
 * Lists the calls a presenter makes on the SizeFilterView screen; each keeps only its latest call
 * for replay, and showProgressBar requires type since no default is given.
 */
package com.vallaren.md_fashion.feature.main.views.filter

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SizeFilterView : BaseMvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showFilter(filterItem: FilterItemResponse)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showButtonClearFilter(show: Boolean)

}
