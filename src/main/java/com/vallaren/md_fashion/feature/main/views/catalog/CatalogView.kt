/*
 * Declares the calls a presenter can make to the catalog screen, each tagged with the strategy
 * that decides how CatalogView$$State queues it. CatalogView$$State implements every method by
 * storing a command and forwarding it to attached views. The strategy named here matches the one
 * each command class there passes to ViewCommand.
 */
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
 * Every method here but the error and club dialogs and shareIn, which run once, uses
 * AddToEndSingleStrategy.
 * Only the latest call of each method is stored, and it is replayed to any view that attaches
 * later, along with the latest calls of the other methods.
 */
interface CatalogView : BaseMvpView {

    /**
     * type defaults to 1 for callers that omit it. The override in CatalogView$$State inherits
     * this default, so showProgressBar(true) stores a command with type 1.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int = 1)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openProductFragment(product: CatalogProductItemResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openFilterActivity()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openCatalogSortingActivity()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clickableFilterView(clickable: Boolean)

    /**
     * This runs once: a view attaching afterward does not see the dialog again, unless no view was
     * attached when it was called.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDialogClubProgramActivity()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareIn(title: String, url: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showButtonShareIn(isShow: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCatalogInfo(info: CatalogInfoResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCatalogProduct(catalogResponse: CatalogResponse, isNoveltySection: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCategoryFilter(value: List<FilterValueItemResponse>)

    /**
     * This call carries no data, so the replayed command only repeats the call.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun realmDataChanged()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean)
}
