package com.vallaren.md_fashion.feature.main.views.catalog

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Applies to every method below but the error and club dialogs and shareIn, which run once. Each
 * call is kept in the view state, replacing an earlier call of the same method, and is replayed to
 * each view that attaches later, including navigation calls.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface DiscountChildrenView : BaseMvpView {
    /**
     * type defaults to 1. The state's override cannot restate this default.
     */
    fun showProgressBar(show: Boolean, type: Int = 1)
    fun openProductFragment(product: CatalogProductItemResponse)
    fun openFilterActivity()
    fun openCatalogSortingActivity()
    fun clickableFilterView(clickable: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDialogClubProgramActivity()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareIn(title: String, link: String)
    fun showButtonShareIn(isShow: Boolean)
    fun updateCatalogInfo(info: CatalogInfoResponse)
    fun updateCategoryFilter(value: List<FilterValueItemResponse>)
    fun updateCatalogProduct(catalogResponse: CatalogResponse, isNoveltySection: Boolean)
    fun realmDataChanged()
    fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean)
}
