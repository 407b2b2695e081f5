/*
 * Declares what a presenter can push to the top brand screen: progress, the brand list, opening a
 * catalog URL and the button state. Moxy keeps only the latest call of each method and replays it
 * to a view that attaches later.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.TopBrandResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface TopBrandView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvTopBrand(list: List<TopBrandResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openCatalogListOfProductView(url: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButton(show: Boolean)
}
