/*
 * Declares the calls a presenter can make on the home screen: opening the banner, search and sale
 * screens, showing the error dialog and progress bar, and filling each home widget. Every method
 * declared here is tagged with AddToEndSingleStrategy. The Moxy view state therefore keeps only
 * the latest call of each method and replays those calls to a view that attaches later, in the
 * order the latest calls were made.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.bannerMain.BannersMainResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.chat.ChatItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.Brand
import com.vallaren.md_fashion.data.remote.dto.main.itemsWidget.ItemWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.selection.SelectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.CommunicationInfoResponse
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Extends BaseMvpView, so any view state for this interface must also implement the members
 * inherited from there.
 */
interface HomeView : BaseMvpView {

    /**
     * pos travels in the same command as list, so a replay restores both together. A later call
     * replaces the earlier pair even when only pos changed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMenu(list: List<MenuDb>, pos: Int)

    /**
     * HomePresenter passes isHidden = true when a load starts and false when it ends; the view
     * shows the bar for true. type is 1 when left out. A replay restores the values of the last
     * call.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(isHidden: Boolean, type : Int = 1)

    /**
     * Only the newest Boolean is kept: a call with true followed by one with false leaves only
     * false to replay.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAuthorizationView(show: Boolean)

    /**
     * Navigation is queued the same way as state updates, so the last route and url are delivered
     * again to a view that attaches after the call.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openFragmentBannerMain(route: String, url: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openFragmentSearch()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showErrorDialog()

    /**
     * The empty default lets a caller clear the banners with showBanners(). Default values live on
     * this interface, so implementations inherit them and cannot declare their own.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBanners(banners: List<BannersMainResponse> = emptyList())

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCategories(categories: List<BannersMainResponse> = emptyList())

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTopBrands(brands: List<Brand> = emptyList())

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showViewedProducts(products: List<ProductWidgetResponse> = emptyList())

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLooks(looks: List<LooksResponse> = emptyList())

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPopularProductsWidget(products: List<ProductWidgetResponse>, moreLink:String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSales(sales: List<DiscountsResponse> = emptyList())

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openSale(discount: DiscountsResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSelections(selections: List<SelectionResponse> = emptyList())

    /**
     * widget is nullable and defaults to null, so an implementation must handle a call with no
     * widget.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTopItemsWidget(widget: ItemWidgetResponse? = null)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNewProductsWidget(products: List<ProductWidgetResponse>, moreLink: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBottomItemsWidget(widget: ItemWidgetResponse? = null)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFavoriteBrandsWidget(brands: List<AllBrandResponse> = emptyList())

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFavoriteBrandsProductsWidget(products: List<ProductWidgetResponse>, moreLink: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showClubProgram(isShow: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setBarCodeImageView(cardNumber: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCommunicationWidget(value: CommunicationInfoResponse)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showActionButton(list: List<ChatItemResponse>)
}
