/*
 * Builds and drives the home screen. It sets up a gender tab bar, about a dozen horizontal
 * product, brand, sale and look carousels, auto-scrolling banners, and contact, chat and
 * authorization blocks, then asks HomePresenter to load their data. Each carousel gets its own
 * adapter in initHomeFragmentView before any presenter call, and every adapter registers this
 * fragment as its click callback. Most taps go back to the presenter. The presenter pushes results
 * into the show* methods, which toggle section visibility, reset scroll positions and refill
 * adapters. Paging state for banners, sales and selections is kept in fields shared by the arrow
 * handlers, the scroll listeners and the show* methods.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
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
import com.vallaren.md_fashion.feature.login.fragments.LoginFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneBpmFragment
import com.vallaren.md_fashion.feature.main.activities.CallBackActivity
import com.vallaren.md_fashion.feature.main.activities.LiveChatActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.AnnouncementWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.BannerAdapter
import com.vallaren.md_fashion.feature.main.adapters.CategoryAdapter
import com.vallaren.md_fashion.feature.main.adapters.FavoriteBrandsWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.LooksWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.SaleWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.brand.HomeBrandAdapter
import com.vallaren.md_fashion.feature.main.fragments.catalog.DiscountsChildrenFragment
import com.vallaren.md_fashion.feature.main.presenters.HomePresenter
import com.vallaren.md_fashion.feature.main.views.HomeView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.extensions.OnSwipeRecyclerViewListener
import com.vallaren.md_fashion.utils.extensions.SwipeEvent
import com.vallaren.md_fashion.utils.extensions.selectIndex
import com.vallaren.md_fashion.utils.extensions.selectLeft
import com.vallaren.md_fashion.utils.extensions.selectRight
import com.vallaren.md_fashion.utils.ktx.scrollToPositionFast
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.view.actionButton.ActionButtonAdapter
import com.vallaren.md_fashion.view.actionButton.ChatBotApp
import com.vallaren.md_fashion.view.actionButton.ChatType
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.home_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.windowManager

/**
 * Implements the HomeView contract for the presenter and every adapter listener interface, so one
 * object receives both the loaded data and all user clicks from the carousels, banners,
 * categories, sales, announcements and the chat action button.
 */
class HomeFragment : BaseFragment(R.layout.home_fragment),
    HomeView,
    ProductWidgetAdapter.ProductWidgetListener,
    LooksWidgetAdapter.LooksWidgetListener,
    HomeBrandAdapter.OnHomeBrandClickListener,
    OnSwipeRecyclerViewListener,
    AnnouncementWidgetAdapter.AnnouncementWidgetListener,
    ActionButtonAdapter.OpenChatListener,
    FavoriteBrandsWidgetAdapter.FavoriteBrandsWidgetListener,
    BannerAdapter.BannerListener,
    CategoryAdapter.CategoryListener,
    SaleWidgetAdapter.SaleWidgetListener {

    /**
     * Moxy creates and attaches this presenter, so it is usable by the time onViewCreated runs.
     */
    @InjectPresenter
    lateinit var presenter: HomePresenter

    /**
     * Holds the coroutine started by the latest tab selection. It is cancelled before a new one
     * starts and when the view is destroyed, so at most one delayed tab reload is pending.
     */
    private var genderTabInfoJob: Job? = null

    private lateinit var adapterAnnouncement: AnnouncementWidgetAdapter
    private lateinit var adapterBanners: BannerAdapter
    /**
     * Null once the user touches or arrow-pages the banners. Because the banner scroll listener
     * calls start() through a null-safe call, auto-scrolling stays off after any manual
     * interaction until showBanners creates a fresh timer.
     */
    private var bannerScrollTimer: CountDownTimer? = null
    private lateinit var adapterCategories: CategoryAdapter
    private lateinit var adapterTopBrands: HomeBrandAdapter
    private lateinit var adapterViewedProducts: ProductWidgetAdapter
    private lateinit var adapterSalesWidgetSales: SaleWidgetAdapter
    private lateinit var adapterSalesWidgetProducts: ProductWidgetAdapter
    private lateinit var adapterSelectionsWidgetProducts: ProductWidgetAdapter
    private lateinit var adapterTopItemsWidgetProducts: ProductWidgetAdapter
    private lateinit var adapterNewProducts: ProductWidgetAdapter
    private lateinit var adapterBottomItemsWidgetProducts: ProductWidgetAdapter
    private lateinit var adapterFavoriteBrandsWidgetBrands: FavoriteBrandsWidgetAdapter
    private lateinit var adapterPopularProducts: ProductWidgetAdapter
    private lateinit var adapterFavoriteBrandsProducts: ProductWidgetAdapter
    private lateinit var adapterLooks: LooksWidgetAdapter

    /**
     * Zero-based index of the sale whose products are shown. It is shared by the arrow handlers,
     * the sales scroll listener and showCurrentSale, and must stay inside sales.indices whenever
     * sales is non-empty.
     */
    private var salesCurrentPageIndex = 0
    /**
     * Same role as salesCurrentPageIndex but for selections, which are paged only by the arrows
     * because the selection content is replaced rather than scrolled.
     */
    private var selectionsCurrentPageIndex = 0
    /**
     * Last list received by showSales. The arrows and showCurrentSale index into it, so it is
     * assigned before the index is used.
     */
    private var sales = listOf<DiscountsResponse>()
    private var selections = listOf<SelectionResponse>()


    /**
     * The views and adapters are initialized before the presenter is asked for data, because the
     * show* callbacks write into the lateinit adapters and would fail if those were not yet
     * assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHomeFragmentView()

        presenter.getGenderMenu(1)
        presenter.getAnnouncement()
        presenter.getAuthorizationView()
        presenter.getCommunicationInfo()
        presenter.getChatList()
    }

    /**
     * The gender menu is re-requested only when the presenter reports that content needs updating,
     * and setCheckInternetUpdateContent is called in that same branch. The bar code view is
     * refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.getGenderMenu(1)
            presenter.setCheckInternetUpdateContent()
        }

        presenter.updateBarCodeView()
    }

    /**
     * The tab job runs in GlobalScope and is not tied to the fragment lifecycle. Cancelling it
     * here stops its delayed steps from scrolling or reloading after the view is gone.
     */
    override fun onDestroyView() {
        genderTabInfoJob?.cancel()
        genderTabInfoJob = null
        super.onDestroyView()
    }

    private fun initHomeFragmentView() {
        initTlMenu()
        initRvAnnouncement()
        initRvBanners()
        initRvCategories()
        initRvTopBrands()
        initRvViewedProducts()
        initRvSalesWidgetSales()
        initRvSalesWidgetProducts()
        initRvSelectionsWidgetProducts()
        initRvTopItemsWidgetProducts()
        initRvNewProducts()
        initRvBottomItemsWidgetProducts()
        initRvFavoriteBrands()
        initRvPopularProducts()
        initRvFavoriteBrandsProduct()
        initRvLooks()

        // Pull-to-refresh reloads announcements and calls updateInfo with 2, while a tab selection
        // calls updateInfo with 1.
        srlUpdateInfo.setOnRefreshListener {
            presenter.getAnnouncement()
            presenter.updateInfo(2)
        }

        // Closing the authorization panel both hides it and tells the presenter, so the choice is
        // kept beyond this view.
        ivClose.setOnClickListener {
            presenter.setAuthorizationEnable(false)
            clAuthorization.visible(false)
        }

        btSingIn.setOnClickListener {
            openFragmentAddBackStack(LoginFragment())
        }

        btRegistration.setOnClickListener {
            openFragmentAddBackStack(RegistrationPhoneBpmFragment())
        }

        // The left arrow moves one banner back from the first visible one. For example, position 3
        // scrolls to 2, while position 0 gives -1 and nothing happens. Clicking also kills the
        // auto-scroll timer.
        ivBannersPageControlLeftArrow.setOnClickListener {
            // (1) Останавливаем таймер прокрутки баннеров, прокрутка будет по клику
            bannerScrollTimer?.cancel()
            bannerScrollTimer = null
            // (2) Получаем индекс текущей страницы
            var pageIndex = (rvBanners.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0
            // If the list is empty, findFirstVisibleItemPosition yields -1, this becomes -2, and
            // the check below skips the scroll.
            pageIndex--
            // (3) Проверяем, что он не меньше 0
            if (pageIndex >= 0)
            // (4) Перелистываем баннеры на нужное количество страниц
                rvBanners.smoothScrollToPosition(pageIndex)
        }
        // The right arrow moves one banner forward. With 5 banners at position 4 the target 5 is
        // not below itemCount 5, so the last banner stays in place.
        ivBannersPageControlRightArrow.setOnClickListener {
            // (1) Останавливаем таймер прокрутки баннеров, прокрутка будет по клику
            bannerScrollTimer?.cancel()
            bannerScrollTimer = null
            // (2) Получаем индекс текущей страницы
            var pageIndex = (rvBanners.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0
            pageIndex++
            // (3) Проверяем, что он строго меньше количества страниц
            if (pageIndex < (rvBanners.adapter?.itemCount ?: 0))
            // (4) Перелистываем баннеры на нужное количество страниц
                rvBanners.smoothScrollToPosition(pageIndex)
        }

        // Sales arrows page only within sales.indices. With 3 sales at index 2, the right arrow
        // computes 3 and is ignored. The state is updated and shown at once, and the scroll
        // listener may call showCurrentSale again when scrolling settles.
        ivSalesPageControlLeftArrow.setOnClickListener {
            val pageIndex = salesCurrentPageIndex - 1
            if (pageIndex in sales.indices) {
                salesCurrentPageIndex = pageIndex
                rvSalesWidgetSales.smoothScrollToPosition(salesCurrentPageIndex)
                showCurrentSale()
            }
        }
        ivSalesPageControlRightArrow.setOnClickListener {
            val pageIndex = salesCurrentPageIndex + 1
            if (pageIndex in sales.indices) {
                salesCurrentPageIndex = pageIndex
                rvSalesWidgetSales.smoothScrollToPosition(salesCurrentPageIndex)
                showCurrentSale()
            }
        }
        btSalesWidgetAllDiscounts.setOnClickListener {
            presenter.showAllDiscount()
        }

        // Selections have no scrolling carousel of pages: the arrows only change the index and let
        // showCurrentSelection redraw the image, title and products.
        ivSelectionsPageControlLeftArrow.setOnClickListener {
            val pageIndex = selectionsCurrentPageIndex - 1
            if (pageIndex in selections.indices) {
                selectionsCurrentPageIndex = pageIndex
                showCurrentSelection()
            }
        }
        ivSelectionsPageControlRightArrow.setOnClickListener {
            val pageIndex = selectionsCurrentPageIndex + 1
            if (pageIndex in selections.indices) {
                selectionsCurrentPageIndex = pageIndex
                showCurrentSelection()
            }
        }

        // Search opening goes through the presenter, which calls back openFragmentSearch.
        ivSearch.setOnClickListener { presenter.openFragmentSearch() }

        clOurStore.setOnTouchListener(OurStoreTouchListener(this, requireContext()))

        clClubProgram.setOnClickListener {
            selectAccountAndOpenFragment(ClubProgramFragment())
        }

    }

    /**
     * Only onTabSelected does work. Tapping the already-selected tab fires onTabReselected, which
     * is empty, so it does not reload data.
     */
    private fun initTlMenu() {
        tlMenuHome?.apply {
            tabGravity = TabLayout.GRAVITY_FILL
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    setGenderTabInfo(tab.position)
                }
            })
        }
    }

    /**
     * The previous job is cancelled first, so rapid tab taps leave only the last one to finish.
     * Its steps run in order on the main thread: mark the menu item, wait 100 ms, scroll the page
     * to the top, wait another 150 ms (250 ms in total), then reload with updateInfo(1).
     */
    private fun setGenderTabInfo(position: Int) {
        genderTabInfoJob?.cancel()
        genderTabInfoJob = GlobalScope.launch(Dispatchers.Main) {
            presenter.setItemMenuSelect(position)
            delay(100)
            nsvHomeScroll?.smoothScrollTo(0, 0)
            delay(150)
            presenter.updateInfo(1)
        }
    }

    private fun initRvAnnouncement() {
        adapterAnnouncement = AnnouncementWidgetAdapter()
        rvAnnouncement.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = adapterAnnouncement
        }
        adapterAnnouncement.registerCallBack(this)
    }

    /**
     * PagerSnapHelper makes each fling settle on exactly one banner, so the first visible position
     * equals the current page used by the arrows and the counter.
     */
    private fun initRvBanners() {
        PagerSnapHelper().attachToRecyclerView(rvBanners)
        adapterBanners = BannerAdapter()
        rvBanners.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterBanners
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The counter is one-based and zero-padded to two digits. Position 0 shows
                        // "01" and position 11 shows "12". If no layout manager is set, it falls
                        // back to 0 and shows "01".
                        val pageIndex = ((recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0) + 1
                        tvBannersPageControlPagesCurrent.text = if (pageIndex < 10) "0$pageIndex" else pageIndex.toString()
                        // Each time scrolling settles, the timer is restarted if it still exists,
                        // which keeps the auto-scroll going between pages.
                        bannerScrollTimer?.start()
                    }
                }
            })
        }
        // Returning false leaves the touch to the RecyclerView so manual swiping still works. Any
        // touch permanently stops this timer instance.
        rvBanners.setOnTouchListener { _, _ ->
            bannerScrollTimer?.cancel()
            bannerScrollTimer = null
            false
        }
        adapterBanners.registerCallBack(this)
    }

    private fun initRvCategories() {
        adapterCategories = CategoryAdapter()
        rvCategories.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterCategories
        }
        adapterCategories.registerCallBack(this)
    }

    /**
     * Two rows laid out horizontally, so brands fill columns of two that scroll sideways.
     */
    private fun initRvTopBrands() {
        adapterTopBrands = HomeBrandAdapter()
        rvTopBrands.apply {
            layoutManager = GridLayoutManager(
                context,
                2,
                GridLayoutManager.HORIZONTAL,
                false
            )
            adapter = adapterTopBrands
        }
        adapterTopBrands.registerCallBack(this)
    }

    private fun initRvViewedProducts() {
        adapterViewedProducts = ProductWidgetAdapter()
        rvViewedProducts.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterViewedProducts
        }
        adapterViewedProducts.registerCallBack(this)
    }

    /**
     * Snapping gives one sale per page. When scrolling stops, the fully visible position becomes
     * the current sale, so swipes and arrows share the same index.
     */
    private fun initRvSalesWidgetSales() {
        PagerSnapHelper().attachToRecyclerView(rvSalesWidgetSales)
        adapterSalesWidgetSales = SaleWidgetAdapter()
        rvSalesWidgetSales.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterSalesWidgetSales
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return

                    val pageIndex = (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition() ?: 0
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully on
                    // screen. Returning here avoids indexing sales with -1.
                    if (pageIndex < 0) return

                    salesCurrentPageIndex = pageIndex
                    showCurrentSale()
                }
            })
        }
        adapterSalesWidgetSales.registerCallBack(this)
    }

    private fun initRvSalesWidgetProducts() {
        adapterSalesWidgetProducts = ProductWidgetAdapter()
        rvSalesWidgetProducts.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterSalesWidgetProducts
        }
        adapterSalesWidgetProducts.registerCallBack(this)
    }

    /**
     * Unlike the other product carousels, this one uses SelectionsWidgetLayoutManager and an 8f
     * start padding on the adapter.
     */
    private fun initRvSelectionsWidgetProducts() {
        adapterSelectionsWidgetProducts = ProductWidgetAdapter()
        adapterSelectionsWidgetProducts.customPaddingStart = 8f
        rvSelectionWidgetProducts.apply {
            layoutManager = SelectionsWidgetLayoutManager(context)
            adapter = adapterSelectionsWidgetProducts
        }
        adapterSelectionsWidgetProducts.registerCallBack(this)
    }

    private fun initRvTopItemsWidgetProducts() {
        adapterTopItemsWidgetProducts = ProductWidgetAdapter()
        rvTopItemsWidgetProducts.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterTopItemsWidgetProducts
        }
        adapterTopItemsWidgetProducts.registerCallBack(this)
    }

    private fun initRvNewProducts() {
        adapterNewProducts = ProductWidgetAdapter()
        rvNewProducts.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterNewProducts
        }
        adapterNewProducts.registerCallBack(this)
    }

    private fun initRvBottomItemsWidgetProducts() {
        adapterBottomItemsWidgetProducts = ProductWidgetAdapter()
        rvBottomItemsWidgetProducts.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterBottomItemsWidgetProducts
        }
        adapterBottomItemsWidgetProducts.registerCallBack(this)
    }

    private fun initRvFavoriteBrands() {
        adapterFavoriteBrandsWidgetBrands = FavoriteBrandsWidgetAdapter()
        rvFavoriteBrandsWidgetBrands.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterFavoriteBrandsWidgetBrands
        }
        adapterFavoriteBrandsWidgetBrands.registerCallBack(this)
    }

    private fun initRvPopularProducts() {
        adapterPopularProducts = ProductWidgetAdapter()
        rvPopularProducts.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterPopularProducts
        }
        adapterPopularProducts.registerCallBack(this)
    }

    private fun initRvFavoriteBrandsProduct() {
        adapterFavoriteBrandsProducts = ProductWidgetAdapter()
        rvFavoriteBrandsProducts.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterFavoriteBrandsProducts
        }
        adapterFavoriteBrandsProducts.registerCallBack(this)
    }

    private fun initRvLooks() {
        adapterLooks = LooksWidgetAdapter()
        rvLooks.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterLooks
        }
        adapterLooks.registerCallBack(this)
    }

    // OVERRIDE
    override fun showMenu(list: List<MenuDb>, pos: Int) {
        tlMenuHome?.apply {
            removeAllTabs()
            list.forEach {
                addTab(newTab().setText(it.name))
            }
            selectIndex(pos)
        }
        presenter.openFragmentRouteWebToApi()
    }

    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        adapterAnnouncement.addValue(value, isHidden)
    }

    /**
     * The list is scrolled to position 0 before the new items are added, so the counter reset to
     * "01" below matches what is on screen. The page control appears only with two or more
     * banners.
     */
    override fun showBanners(banners: List<BannersMainResponse>) {
        clBanners.visible(banners.isNotEmpty())

        rvBanners.scrollToPosition(0)
        adapterBanners.addList(banners)

        clBannersPageControl.visible(banners.size > 1)
        tvBannersPageControlPagesCurrent.text = "01"
        // The total is zero-padded like the current page. For example, 7 banners show "07" and 12
        // banners show "12".
        tvBannersPageControlPagesTotal.text = if (banners.size < 10) "0${banners.size}" else banners.size.toString()

        if (banners.isNotEmpty()) {
            // (1) Если таймер предыдущий существует, то его останавливаем
            bannerScrollTimer?.cancel()
            // (2) Создаем и запускаем новый таймер
            setupBannerScrollTimer(banners.first(), banners)
            // The new timer is built from the first banner's durationValue multiplied by 1000, so
            // a value of 5 gives 5000. It is started right away, and later restarts come from the
            // scroll listener.
            bannerScrollTimer?.start()
        }
    }

    /**
     * Создаем таймер который прокручивает баннеры
     */
    fun setupBannerScrollTimer(banner: BannersMainResponse, banners: List<BannersMainResponse>) {
        // Создаем таймер
        bannerScrollTimer = BannerScrollTimer(banner.durationValue.toLong() * 1000, this, banners)
    }

    override fun showClubProgram(isShow: Boolean) {
        clClubProgram.visible(isShow)
    }

    override fun showCategories(categories: List<BannersMainResponse>) {
        clCategories.visible(categories.isNotEmpty())
        rvCategories?.scrollToPositionFast(0)
        adapterCategories.addList(categories)
    }

    /**
     * The "show more" listener is reattached on each call and always opens BrandFragment, whatever
     * list arrived.
     */
    override fun showTopBrands(brands: List<Brand>) {
        clTopBrands.visible(brands.isNotEmpty())
        rvTopBrands?.scrollToPositionFast(0)
        adapterTopBrands.addList(brands)
        tvTopBrandsSecondHeaderShowMore.setOnClickListener {
            openFragmentAddBackStack(BrandFragment())
        }
    }

    override fun showViewedProducts(products: List<ProductWidgetResponse>) {
        clViewedProducts.visible(products.isNotEmpty())
        rvViewedProducts?.scrollToPositionFast(0)
        adapterViewedProducts.addList(products)
    }

    /**
     * The list is stored and the index reset before anything reads them. Without the reset, a
     * previous index of 4 with a new list of 2 sales would make showCurrentSale index past the
     * end.
     */
    override fun showSales(sales: List<DiscountsResponse>) {
        this.sales = sales
        salesCurrentPageIndex = 0

        clSalesWidget.visible(sales.isNotEmpty())

        rvSalesWidgetSales.scrollToPositionFast(0)
        adapterSalesWidgetSales.addList(sales)

        clSalesPageControl.visible(sales.size > 1)
        tvSalesPageControlPagesCurrent.text = "01"
        tvSalesPageControlPagesTotal.text = if (sales.size < 10) "0${sales.size}" else sales.size.toString()

        if (sales.isNotEmpty()) {
            showCurrentSale()
        }
    }

    /**
     * Precondition: sales is non-empty and salesCurrentPageIndex is inside it. Null titles fall
     * back to a string resource, and null products or null entries are dropped. The "show more"
     * click reads sales[salesCurrentPageIndex] when tapped, so it opens whichever sale is current
     * at that moment.
     */
    fun showCurrentSale() {
        val title = sales[salesCurrentPageIndex].title ?: getString(R.string.home_text4)
        val products = sales[salesCurrentPageIndex].products?.filterNotNull() ?: listOf()
        adapterSalesWidgetProducts.addList(products)
        tvSalesWidgetSecondHeaderShowMore.setOnClickListener { openSale(sales[salesCurrentPageIndex]) }
        tvSalesWidgetSecondHeaderText.text = title
        // For index 0 this shows "01", and for index 9 it shows "10", because the one-based value
        // is padded only below 10.
        tvSalesPageControlPagesCurrent.text = if (salesCurrentPageIndex + 1 < 10) "0${salesCurrentPageIndex + 1}" else (salesCurrentPageIndex + 1).toString()
        rvSalesWidgetProducts.scrollToPosition(0)
    }

    /**
     * Like showSales, this stores the list and resets the index to 0 before showCurrentSelection
     * reads them. It also returns the selection scroll view to its start.
     */
    override fun showSelections(selections: List<SelectionResponse>) {
        this.selections = selections
        selectionsCurrentPageIndex = 0

        clSelectionsWidget.visible(selections.isNotEmpty())

        svSelectionsWidgetScroll.scrollTo(0, 0)

        clSelectionsPageControl.visible(selections.size > 1)
        tvSelectionsPageControlPagesCurrent.text = "01"
        tvSelectionsPageControlPagesTotal.text = if (selections.size < 10) "0${selections.size}" else selections.size.toString()

        if (selections.isNotEmpty()) {
            showCurrentSelection()
        }
    }

    /**
     * Precondition: selections is non-empty and selectionsCurrentPageIndex is inside it. Null
     * image, title or products become empty values. The image is loaded only when a non-empty URL
     * is present.
     */
    private fun showCurrentSelection() {
        val image = selections[selectionsCurrentPageIndex].image ?: ""
        val title = selections[selectionsCurrentPageIndex].title ?: ""
        val products = selections[selectionsCurrentPageIndex].products ?: listOf()

        if (image.isNotEmpty()) Picasso.get().load(image).centerCrop().fit().placeholder(R.drawable.load_shape_racycler).into(ivSelectionImage)

        tvSelectionTitle.text = title
        adapterSelectionsWidgetProducts.addList(products)
        tvSelectionsPageControlPagesCurrent.text = if (selectionsCurrentPageIndex + 1 < 10) "0${selectionsCurrentPageIndex + 1}" else (selectionsCurrentPageIndex + 1).toString()
        svSelectionsWidgetScroll.smoothScrollTo(0, 0)
    }

    /**
     * A null widget makes products empty, so the whole section is hidden. The "show more" link is
     * visible only when a URL exists and opens it in the discount children screen.
     */
    override fun showTopItemsWidget(widget: ItemWidgetResponse?) {
        val image = widget?.image ?: ""
        val products = widget?.products ?: listOf()
        val url = widget?.url ?: ""

        if (image.isNotEmpty()) Picasso.get().load(image).fit().placeholder(R.drawable.load_shape_racycler).into(ivTopItemsWidgetImage)

        tvTopItemsWidgetSecondHeaderText.text = widget?.description ?: ""

        clTopItemsWidget.visible(products.isNotEmpty())
        rvTopItemsWidgetProducts?.scrollToPositionFast(0)
        tvTopItemsWidgetSecondHeaderShowMore.visible(url.isNotEmpty())
        adapterTopItemsWidgetProducts.addList(products)
        tvTopItemsWidgetSecondHeaderShowMore.setOnClickListener { openDiscountChildrenFragment(url) }
    }

    /**
     * The "show more" link appears only when moreLink is non-empty, and it passes that link to
     * openCatalogFragment.
     */
    override fun showNewProductsWidget(products: List<ProductWidgetResponse>, moreLink: String) {
        clNewProducts.visible(products.isNotEmpty())
        tvNewProductsSecondHeaderShowMore.visible(moreLink.isNotEmpty())
        rvNewProducts?.scrollToPositionFast(0)
        adapterNewProducts.addList(products)
        tvNewProductsSecondHeaderShowMore.setOnClickListener { openCatalogFragment(moreLink) }
    }

    /**
     * Same null handling as the top items widget: no products hides the section, and an empty URL
     * hides "show more".
     */
    override fun showBottomItemsWidget(widget: ItemWidgetResponse?) {
        val image = widget?.image ?: ""
        val products = widget?.products ?: listOf()
        val url = widget?.url ?: ""

        if (image.isNotEmpty()) Picasso.get().load(image).centerCrop().fit().placeholder(R.drawable.load_shape_racycler).into(ivBottomItemsWidgetImage)

        tvBottomItemsWidgetSecondHeaderText.text = widget?.description ?: ""

        clBottomItemsWidget.visible(products.isNotEmpty())
        tvBottomItemsWidgetSecondHeaderShowMore.visible(url.isNotEmpty())

        rvBottomItemsWidgetProducts?.scrollToPositionFast(0)
        adapterBottomItemsWidgetProducts.addList(products)
        tvBottomItemsWidgetSecondHeaderShowMore.setOnClickListener { openDiscountChildrenFragment(url) }
    }

    /**
     * "Show more" is visible only with more than two brands. Its click listener is set in
     * showFavoriteBrandsProductsWidget, which uses that widget's moreLink. With no brands, the
     * list is hidden and a button to pick brands in AllBrandFragment is shown instead.
     */
    override fun showFavoriteBrandsWidget(brands: List<AllBrandResponse>) {
        tvFavoriteBrandsWidgetSecondHeaderShowMore.visible(brands.size > 2)
        if (brands.isNotEmpty()) {
            adapterFavoriteBrandsWidgetBrands.addList(brands)

            rvFavoriteBrandsWidgetBrands.visible(true)
            rvFavoriteBrandsWidgetBrands?.scrollToPositionFast(0)
            btSelectFavoriteBrands.visible(false)
        } else {
            rvFavoriteBrandsWidgetBrands.visible(false)
            btSelectFavoriteBrands.visible(true)
            btSelectFavoriteBrands.setOnClickListener {
                openFragmentAddBackStack(AllBrandFragment())
            }
        }
    }

    override fun showPopularProductsWidget(products: List<ProductWidgetResponse>, moreLink: String) {
        clPopularProducts.visible(products.isNotEmpty())
        tvPopularProductsSecondHeaderShowMore.visible(moreLink.isNotEmpty())
        rvPopularProducts?.scrollToPositionFast(0)
        adapterPopularProducts.addList(products)
        tvPopularProductsSecondHeaderShowMore.setOnClickListener { openCatalogFragment(moreLink) }
    }

    /**
     * Besides its own link, this also wires the favorite-brands "show more" text to the same
     * moreLink, so both links lead to one catalog.
     */
    override fun showFavoriteBrandsProductsWidget(products: List<ProductWidgetResponse>, moreLink: String) {
        clFavoriteBrandsProducts.visible(products.isNotEmpty())
        tvFavoriteBrandsProductsSecondHeaderShowMore.visible(moreLink.isNotEmpty())
        rvFavoriteBrandsProducts?.scrollToPositionFast(0)
        adapterFavoriteBrandsProducts.addList(products)
        tvFavoriteBrandsProductsSecondHeaderShowMore.setOnClickListener { openCatalogFragment(moreLink) }
        tvFavoriteBrandsWidgetSecondHeaderShowMore.setOnClickListener { openCatalogFragment(moreLink) }
    }

    override fun showLooks(looks: List<LooksResponse>) {
        clLooks.visible(looks.isNotEmpty())
        rvLooks?.scrollToPositionFast(0)
        adapterLooks.addList(looks)
        tvLooksSecondHeaderShowMore.setOnClickListener { openFragmentAddBackStack(LooksFragment()) }
    }

    override fun openFragmentSearch() = openFragmentAddBackStack(SearchFragment())

    override fun showAuthorizationView(show: Boolean) {
        clAuthorization.visible(show)
    }
    // END OVERRIDE

    fun openDiscountChildrenFragment(url: String) {
        val bundle = Bundle()
        bundle.putString("catalog_of_product_url", url)
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        val discountsChildrenFragment = DiscountsChildrenFragment()
        discountsChildrenFragment.arguments = bundle
        openFragmentAddBackStack(discountsChildrenFragment)
    }

    // OVERRIDE
    override fun addProductFavorites(product: ProductWidgetResponse) = presenter.addProductFavorite(product.id.toString(), product.skuId.toString())
    override fun removeProductFavorites(product: ProductWidgetResponse) = presenter.removeProductFavorite(product.id.toString(), product.skuId.toString())
    override fun openProductFragment(product: ProductWidgetResponse) = openProductWidget(product)
    override fun clickBanner(pos: Int) = presenter.openFragmentBanner(pos)
    override fun clickCategory(pos: Int) = presenter.openFragmentCategory(pos)
    override fun clickTopBrand(pos: Int) = presenter.openCatalogTopBrand(pos)
    override fun clickSale(pos: Int) = presenter.openSale(pos)
    override fun clickFavoriteBrand(pos: Int) = presenter.openCatalogFavoriteBrand(pos)

    /**
     * The tab moves opposite to the finger: a right swipe selects the tab to the left, a left
     * swipe the tab to the right. Any other swipe event is ignored.
     */
    override fun swipe(swipeEvent: SwipeEvent) {
        when (swipeEvent) {
            SwipeEvent.SWIPED_RIGHT -> tlMenuHome?.selectLeft()
            SwipeEvent.SWIPED_LEFT -> tlMenuHome?.selectRight()
            else -> Unit
        }
    }

    /**
     * Missing fields become empty strings, and each block is only ever made visible here, never
     * hidden.
     */
    override fun showCommunicationWidget(value: CommunicationInfoResponse) {
        val callCenterPhoneNumber = value.callCenterPhoneNumber ?: ""
        val workingHours = value.workingHours ?: ""
        val telegramUrl = value.telegramUrl ?: ""
        val instagramUrl = value.instagramUrl ?: ""
        val facebookUrl = value.facebookUrl ?: ""

        // The call center block needs both a phone number and working hours. If either is empty,
        // no click action is attached.
        if (callCenterPhoneNumber.isNotEmpty() && workingHours.isNotEmpty()) {
            clCallCenter.visible(true)
            tvCallCenterWorkingHours.text = HelperUtils.staticInfoHtmlToText(workingHours)
            tvCallCenterPhone.text = HelperUtils.staticInfoHtmlToText(callCenterPhoneNumber)
            clCallCenter.setOnClickListener {
                HelperUtils.callShop(callCenterPhoneNumber, requireContext())
            }
        }

        // Social links are shown only as a set: if any one of the three URLs is empty, for example
        // no Facebook URL, none of the icons is wired.
        if (telegramUrl.isNotEmpty() && instagramUrl.isNotEmpty() && facebookUrl.isNotEmpty()) {
            clSocialNetwork.visible(true)

            icInstagram.setOnClickListener { HelperUtils.openUrl(instagramUrl, requireContext()) }
            icFacebook.setOnClickListener { HelperUtils.openUrl(facebookUrl, requireContext()) }
            icTelegram.setOnClickListener { HelperUtils.openUrl(telegramUrl, requireContext()) }
        }
    }

    override fun openFragmentBannerMain(route: String, url: String) = openFragmentRouteTypeAddBackStackUrl(route, url)

    /**
     * Builds the catalog path from the sale's eventId, so an eventId of 42 gives
     * "/discounts/product/42".
     */
    override fun openSale(discount: DiscountsResponse) {
        val bundle = Bundle()
        bundle.putString("catalog_of_product_url", "/discounts/product/${discount.eventId}")
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        val discountsChildrenFragment = DiscountsChildrenFragment()
        discountsChildrenFragment.arguments = bundle
        openFragmentAddBackStack(discountsChildrenFragment)
    }

    override fun setBarCodeImageView(cardNumber: String) {
        HelperUtils.showBarcodeAfterLayout(ivBarCode, cardNumber)
    }

    /**
     * Registration goes through ActionButtonAdapter itself rather than an instance, so this
     * fragment becomes the listener used for chat opens. The button is hidden when the chat list
     * is empty.
     */
    override fun showActionButton(list: List<ChatItemResponse>) {
        with(actionButton) {
            setActionButtonList(list)

            visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            ActionButtonAdapter.registerCallBackOpenChatListener(this@HomeFragment)
        }
    }

    /**
     * The chat is opened only if the button is not expanded after expandButtonView runs. The item
     * type string is compared with the ChatType names. Types matching none of the three cases do
     * nothing.
     */
    override fun openChat(item: ChatItemResponse) {
        actionButton.expandButtonView()

        if (!actionButton.isExpanded) {
            when (item.type) {
                ChatType.Messenger.toString() -> {
                    requireActivity().startActivity<LiveChatActivity>(
                        LIVE_CHAT_NUMBER to item.extra?.licenseId
                    )
                }
                ChatType.CallBack.toString() -> {
                    requireActivity().startActivity<CallBackActivity>()
                }
                ChatType.ChatBot.toString() -> {
                    openChatBotUrl(item)
                }
            }
        }
    }

    /**
     * ChatBotApp returns a triple of installed flag, store URL and app name, or null, in which
     * case nothing happens. An installed app is opened through the item's extra URL scheme, with
     * no action if that URL is missing. Otherwise the user is offered an install dialog.
     */
    private fun openChatBotUrl(item: ChatItemResponse) {
        // (1) Получаем информацию о том, установлено ли приложение в телефоне, а также ссылку на магазин и название приложения
        val chatBotAppInfo = ChatBotApp.getChatBotInfo(item, requireContext())
        // (2) Если chatBotApp не null, то выполняем следующие действия
        chatBotAppInfo?.let { chatBotApp ->
            // (3) Проверяем, установлено ли приложение в телефоне
            if (chatBotApp.first) {
                // (4) Если да, получаем urlScheme для ChatBot из Extra параметров ChatItem
                val chatBotUrlScheme = item.extra?.url ?: return

                try {
                    // (5) Создаем Intent и пытаемся запустить приложение
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(chatBotUrlScheme))
                    // Any failure to start the activity, such as no app handling the URI, is
                    // caught so the tap simply has no effect.
                    startActivity(intent)
                } catch (ex: Exception) {
                    // (6) Возможно, приложение установлено, но по каким-то причинам не удалось запустить
                }
            } else {
                // (6) Если нет, предлагаем его установить
                val chatBotAppStoreUrl = chatBotApp.second
                val chatBotAppName = chatBotApp.third
                showDialogInstallApp(chatBotAppName, chatBotAppStoreUrl)
            }
        }
    }

    /**
     * Shows an install prompt with the app name in its message. The positive button opens the
     * store URL and ignores any launch failure, and the negative button only dismisses.
     */
    private fun showDialogInstallApp(ChatBotAppName: String, ChatBotAppUrl: String) {
        AlertDialog
            .Builder(requireContext(), R.style.AlertDialogUpdateApp)
            .setMessage(getString(R.string.home_text12, ChatBotAppName))
            .setNegativeButton(getString(R.string.dialog_action_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(getString(R.string.home_text13)) { _, _ ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(ChatBotAppUrl))
                    startActivity(intent)
                } catch (ex: Exception) {
                    // Не удалось открыть ссылку на магазин
                }
            }.create().show()
    }

    /**
     * Type 1 drives the activity-wide progress bar, which requires the host to be MainActivity.
     * Any other type shows the pull-to-refresh spinner.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        } else {
            srlUpdateInfo.isRefreshing = show
        }
    }

    override fun setAnnouncementHidden(value: Boolean) = presenter.setAnnouncementHidden(value)

    /**
     * The dialog is sized to 1.09 times the display width and cannot be cancelled, so only the
     * close icon and the main button can close it.
     */
    override fun showErrorDialog() {
        val dialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(
                ViewHolder(R.layout.dialog_error)
            )
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()

        dialog.show()
        val ivCancelDialogError = dialog.holderView.findViewById<AppCompatImageView>(R.id.ivCancel)
        ivCancelDialogError.setOnClickListener {
            // Both controls switch the host to the home fragment and then dismiss. If the fragment
            // has no activity, the tap is ignored and the dialog stays open.
            if (this.activity != null) {
                (this.activity as MainActivity).selectHomeFragment()
                dialog.dismiss()
            }
        }

        val btMainDialogError = dialog.holderView.findViewById<AppCompatButton>(R.id.btMain)
        btMainDialogError.setOnClickListener {
            if (this.activity != null) {
                (this.activity as MainActivity).selectHomeFragment()
                dialog.dismiss()
            }
        }
    }
    // end OVERRIDE

    companion object {
        /**
         * Intent extra key under which openChat passes the live chat licenseId to
         * LiveChatActivity.
         */
        const val LIVE_CHAT_NUMBER = "liveChatLicenceNumber"
    }
}
