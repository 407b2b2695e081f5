/*
 * Declares the catalog sorting screen's view contract; both methods declared here use
 * AddToEndSingleStrategy, so only the latest call of each is kept and replayed to a view that
 * attaches.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface CatalogSortingView : BaseMvpView{
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSortingList(list: List<SortingItemResponse>)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show:Boolean, type:Int)
}
