/*
 * Declares the calls a brand screen's presenter makes on its view: progress display, the
 * popular-brand and segment lists, the favorite-brand button, and several navigation calls. The
 * annotations choose the queue strategy that BrandView$$State applies to each call.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.BrandSegmentResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.PopularBrandResponse

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Most calls use the single strategy; the authorization dialog and the account, registration and
 * close calls run once and are not replayed to a view that attaches after them.
 */
interface BrandView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvPopularBrand(list: List<PopularBrandResponse>, isUserAuthorization: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvBrandSegment(list: List<BrandSegmentResponse>)

    /**
     * Unlike the one-time navigation calls below, this call stays queued and is sent again to a
     * view that reattaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openCatalogListOfProductView(url: String)

    /**
     * The defaults are declared only here, because an override may not restate them. A call with
     * no arguments passes these defaults through the state's command.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openBrandList(title: String = "", segmentSlug: String = "", isFavoriteBrands: Boolean=false)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFavoriteBrandButton(list: List<AllBrandResponse>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openDialogFavoriteBrandAuthorization()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openRegistrationFragment()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeNextStackFragment()
}
