package com.vallaren.md_fashion.feature.main.views.catalog

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.gifts.GiftsResponse

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * State methods use AddToEndSingleStrategy. A new call replaces the earlier queued call of the
 * same method, and the queue is replayed when a view attaches. A returning view gets only the
 * latest call of each such method. One-time open, error and share commands use
 * OneExecutionStateStrategy.
 */
interface GiftsView: BaseMvpView {
    /**
     * Callers that omit type pass 1. The override in the view state inherits this default.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int = 1)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showInfo(info: GiftsResponse)

    /**
     * This and the other open calls run once and are not kept after delivery. A view that
     * attaches later does not receive them again.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openProductFragment(product: CatalogProductItemResponse)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openFilterActivity()
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openCatalogSortingActivity()
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun clickableFilterView(clickable: Boolean)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showErrorDialog()
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun shareIn(title: String, link: String)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showButtonShareIn(isShow: Boolean)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openCatalog(link: String)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun openDiscounts(link: String)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun updateCatalogInfo(info: CatalogInfoResponse)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun updateCatalogProduct(catalogResponse: CatalogResponse, isNoveltySection: Boolean)
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun realmDataChanged()
}
