package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.BrandSegmentResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.PopularBrandResponse

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every call uses the single strategy, so navigation calls such as openAccountFragment are also
 * replayed to a view that attaches after them.
 */
interface BrandView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvPopularBrand(list: List<PopularBrandResponse>, isUserAuthorization: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvBrandSegment(list: List<BrandSegmentResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openCatalogListOfProductView(url: String)

    /**
     * Defaults apply only at the interface call site; the override always receives all three
     * values.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openBrandList(title: String = "", segmentSlug: String = "", isFavoriteBrands: Boolean=false)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFavoriteBrandButton(list: List<AllBrandResponse>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openDialogFavoriteBrandAuthorization()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun closeNextStackFragment()
}
