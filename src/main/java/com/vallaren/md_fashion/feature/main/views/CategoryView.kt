/*
 * Declares the commands a presenter can send to the category screen, and tags each one for Moxy
 * with AddToEndSingleStrategy. A generated view state records every call. When a view attaches or
 * reattaches, it receives the latest call of each method, in the order those latest calls were
 * made. The view also takes the members it inherits from BaseMvpView.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection.CatalogSectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.CategoriesResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Root
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.DiscountNewsByGenderResponse
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each method keeps only its most recent call for replay, so a second call with new arguments
 * replaces the first instead of queuing behind it.
 */
interface CategoryView : BaseMvpView {
    /**
     * Calls that differ only in type still replace each other: showProgressBar(true, 1) followed
     * by showProgressBar(false, 2) leaves only the second call for replay.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvCategories(list: List<CategoriesResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showMenu(list: List<MenuDb>, pos: Int)

    /**
     * Navigation calls use the same strategy as display calls, so the last one issued is applied
     * again to a view that attaches later.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openCategoryChildrenFragment(
        list: ArrayList<Children>,
        title: String,
        root: Root,
        event: EventResponse,
    )

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showBanner(link1: String, link2: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvCatalogSections(list: List<CatalogSectionResponse>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openFragmentBannerMain(route: String, url: String)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showErrorDialog()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showBannerView(isShow: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showDiscountNewsByGenderInfo(info: DiscountNewsByGenderResponse)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun openDiscountChildrenFragment(discount: DiscountsResponse)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showCertificateBannerView(isShow: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setCertificateBanner(category: CategoriesResponse)

    /**
     * The value and isHidden arrive in one call, so the replayed state always pairs the latest
     * announcement with the flag sent alongside it.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRvAnnouncement(value: AnnouncementResponse,isHidden:Boolean)
}
