package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogSection.CatalogSectionResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.CategoriesResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Children
import com.vallaren.md_fashion.data.remote.dto.main.catalog.category.Root
import com.vallaren.md_fashion.data.remote.dto.main.discountNewsByGender.DiscountNewsByGenderResponse
import com.vallaren.md_fashion.data.remote.dto.main.firebaseEvent.EventResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.AnnouncementWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.CatalogDiscountAdapter
import com.vallaren.md_fashion.feature.main.adapters.CatalogSectionAdapter
import com.vallaren.md_fashion.feature.main.adapters.CategoriesAdapter
import com.vallaren.md_fashion.feature.main.adapters.brand.CatalogBrandAdapter
import com.vallaren.md_fashion.feature.main.fragments.catalog.DiscountsChildrenFragment
import com.vallaren.md_fashion.feature.main.presenters.CategoryPresenter
import com.vallaren.md_fashion.feature.main.views.CategoryView
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.extensions.OnSwipeRecyclerViewListener
import com.vallaren.md_fashion.utils.extensions.SwipeEvent
import com.vallaren.md_fashion.utils.extensions.selectIndex
import com.vallaren.md_fashion.utils.extensions.selectLeft
import com.vallaren.md_fashion.utils.extensions.selectRight
import com.vallaren.md_fashion.utils.ktx.scrollToPositionFast
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.utils.swipeListener.OnSwipeTouchListener
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.category_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.windowManager

/**
 * The adapters call back into this fragment through the listener interfaces it implements: swipes,
 * category taps, catalog-section taps and the announcement hidden flag.
 */
class CategoryFragment : BaseFragment(R.layout.category_fragment), CategoryView,
                         OnSwipeRecyclerViewListener,
                         CategoriesAdapter.OnCategoryClickListener,
                         CatalogSectionAdapter.OnCatalogSectionClickListener,
                         AnnouncementWidgetAdapter.AnnouncementWidgetListener {

        /**
         * Assigned by the generated presenter binder through the field named "presenter", so the
         * name must stay in step with that binder.
         */
        @InjectPresenter
        lateinit var presenter : CategoryPresenter

        /**
         * These lateinit adapters are only assigned inside initCategoryFragment. Any show*
         * callback that touches them before then throws UninitializedPropertyAccessException.
         */
        private lateinit var adapterCategories : CategoriesAdapter

        private lateinit var adapterCatalogSection : CatalogSectionAdapter

        private lateinit var adapterAnnouncement : AnnouncementWidgetAdapter

        private lateinit var brandAdapter : CatalogBrandAdapter

        private lateinit var discountAdapter : CatalogDiscountAdapter

        /**
         * Holds the most recent tab-switch coroutine so that a newer selection or onDestroyView
         * can cancel it.
         */
        private var genderTabInfoJob : Job? = null

        override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                // The views, adapters and tab listener are wired before the first presenter
                // requests, so any callback those requests produce finds them in place.
                initCategoryFragment()
                presenter.getMenu(1)
                presenter.getAnnouncement()
        }

        private fun initCategoryFragment() {
                initRvAnnouncement()
                initRvCategories()
                initTlMenu()
                initRvCatalogSections()
                initCatalogBrandView()
                initCatalogDiscountBrandView()

                // Pull-to-refresh reloads the announcement and calls updateInfo with false and 2.
                // The tab path in setGenderTabInfo passes true and 1 instead.
                srlUpdateInfoCatalog.setOnRefreshListener {
                        presenter.getAnnouncement()
                        presenter.updateInfo(false, 2)
                }

                // A swipe left selects the tab to the right and a swipe right selects the tab to
                // the left. A tap opens banner 1 through the presenter.
                ivBanner1Catalog.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
                        override fun onSwipeLeft() {
                                tlMenuCatalog?.selectRight()
                        }

                        override fun onSwipeRight() {
                                tlMenuCatalog?.selectLeft()
                        }

                        override fun onClick() {
                                presenter.openFragmentBannerMain(1)
                        }
                })

                ivBanner2Catalog.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
                        override fun onSwipeLeft() {
                                tlMenuCatalog?.selectRight()
                        }

                        override fun onSwipeRight() {
                                tlMenuCatalog?.selectLeft()
                        }

                        override fun onClick() {
                                presenter.openFragmentBannerMain(2)
                        }
                })

                // Unlike the first two banners, a tap here opens BrandFragment directly without
                // asking the presenter.
                ivBanner3Catalog.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
                        override fun onSwipeLeft() {
                                tlMenuCatalog?.selectRight()
                        }

                        override fun onSwipeRight() {
                                tlMenuCatalog?.selectLeft()
                        }

                        override fun onClick() {
                                openFragmentAddBackStack(BrandFragment())
                        }
                })

                ivSearch.setOnClickListener {
                        openFragmentAddBackStack(SearchFragment())
                }

                // Only the adapter position reaches the presenter, which maps it onto its own
                // brand list.
                ItemClickSupport.addTo(rvBrand).setOnItemClickListener { _, position, _ ->
                        presenter.openCatalogHomeBrand(position)
                }

                ItemClickSupport.addTo(rvCategoriesDiscount).setOnItemClickListener { _, position, _ ->
                        presenter.openDiscountChildrenFragment(position)
                }
        }

        /**
         * The bundle keys are plain strings that CategoryChildrenFragment has to read back
         * unchanged. setCertificateBanner also calls this method directly.
         */
        override fun openCategoryChildrenFragment(list : ArrayList<Children>, title : String, root : Root, event : EventResponse) {
                val bundle = Bundle()
                bundle.putParcelable("bundle_catalog_root", root)
                bundle.putParcelable("bundle_catalog_event", event)
                bundle.putParcelableArrayList("bundle_catalog_children", list)
                bundle.putString("catalog_children_title", title)
                val fragment = CategoryChildrenFragment()
                fragment.arguments = bundle
                openFragmentAddBackStack(fragment)
        }

        override fun showProgressBar(show : Boolean, type : Int) {
                // Type 1 uses MainActivity's progress bar, which assumes the host activity is a
                // MainActivity. Any other value, such as 2, toggles this layout's swipe-refresh
                // spinner.
                if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
                else srlUpdateInfoCatalog.isRefreshing = show
        }

        override fun showRvCategories(list : List<CategoriesResponse>) {
                adapterCategories.addList(list)
        }

        /**
         * The tabs are rebuilt from scratch on each call, in list order. pos is therefore an index
         * into list, e.g. pos 1 selects the second MenuDb's tab.
         */
        override fun showMenu(list : List<MenuDb>, pos : Int) {
                tlMenuCatalog?.apply {
                        removeAllTabs()
                        list.forEach { menuDb ->
                                addTab(newTab().setText(menuDb.name))
                        }
                        selectIndex(pos)
                }
        }

        override fun showBanner(link1 : String, link2 : String) {
                // An empty link shows the placeholder drawable straight away. A non-empty link
                // shows the same placeholder while Picasso loads and resizes the image to the
                // view's bounds.
                if (link1 != "") Picasso.get()
                        .load(link1)
                        .centerCrop()
                        .fit()
                        .placeholder(R.drawable.placeholder_banner_2)
                        .into(ivBanner1Catalog)
                else ivBanner1Catalog.setImageResource(R.drawable.placeholder_banner_2)

                if (link2 != "") {
                        Picasso.get()
                                .load(link2)
                                .centerCrop()
                                .fit()
                                .placeholder(R.drawable.placeholder_banner_2)
                                .into(ivBanner2Catalog)
                } else ivBanner2Catalog.setImageResource(R.drawable.placeholder_banner_2)
        }

        override fun showRvCatalogSections(list : List<CatalogSectionResponse>) {
                adapterCatalogSection.addList(list)
        }

        /**
         * Registering this fragment as the swipe callback lets a horizontal swipe on a section row
         * move the tab selection just as a banner swipe does.
         */
        private fun initRvCatalogSections() {
                adapterCatalogSection = CatalogSectionAdapter()
                rvCatalogSection.apply {
                        layoutManager = LinearLayoutManager(this@CategoryFragment.context)
                        adapter = adapterCatalogSection
                }
                adapterCatalogSection.registerSwipeCallBack(this)
                adapterCatalogSection.registerClickCallBack(this)
        }

        /**
         * Rows report taps to categoryClick and swipes to swipe through the two registered
         * callbacks.
         */
        private fun initRvCategories() {
                adapterCategories = CategoriesAdapter()
                rvCategoriesCatalog.apply {
                        layoutManager = LinearLayoutManager(this@CategoryFragment.context)
                        adapter = adapterCategories
                }
                adapterCategories.registerSwipeCallBack(this)
                adapterCategories.registerClickCallBack(this)
        }

        private fun initRvAnnouncement() {
                adapterAnnouncement = AnnouncementWidgetAdapter()
                rvAnnouncement.apply {
                        layoutManager = LinearLayoutManager(
                            this.context, LinearLayoutManager.VERTICAL, false
                        )
                        adapter = adapterAnnouncement
                }
                // The adapter reports its hidden state through setAnnouncementHidden, which
                // forwards it to the presenter.
                adapterAnnouncement.registerCallBack(this)
        }

        override fun showRvAnnouncement(value : AnnouncementResponse, isHidden : Boolean) {
                // isHidden comes from the presenter, completing the round trip begun by
                // setAnnouncementHidden.
                adapterAnnouncement.addValue(value, isHidden)
        }

        override fun setAnnouncementHidden(value : Boolean) {
                presenter.setAnnouncementHidden(value)
        }

        private fun initTlMenu() {
                tlMenuCatalog?.apply {
                        // GRAVITY_FILL makes the tabs share the strip's width. Only onTabSelected
                        // acts, so reselecting the current tab reloads nothing.
                        tabGravity = TabLayout.GRAVITY_FILL
                        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                                override fun onTabSelected(tab : TabLayout.Tab) {
                                        setGenderTabInfo(tab.position)
                                }

                                override fun onTabUnselected(tab : TabLayout.Tab) {
                                }

                                override fun onTabReselected(tab : TabLayout.Tab) {
                                }
                        })
                }
        }

        // Cancels a pending tab switch so only the latest selected tab reloads its content.
        private fun setGenderTabInfo(position : Int)  {
                genderTabInfoJob?.cancel()
                // Dispatchers.Main keeps the presenter calls and view scrolling on the UI thread.
                genderTabInfoJob = GlobalScope.launch (Dispatchers.Main) {
                        // Every selection records its index with the presenter at once. The scroll
                        // follows 100 ms later and updateInfo 150 ms after that. For example, a
                        // tap at 0 ms followed by another at 120 ms cancels the first job during
                        // its second delay. Only the second job reloads, at about 370 ms.
                        presenter.setItemMenuSelect(position)
                        delay(100L)
                        scrollWidgetToStartPosition()
                        delay(150L)
                        presenter.updateInfo(true, 1)
                }
        }

        override fun categoryClick(pos : Int) {
                // A tap that arrives while the fragment has no context is ignored.
                context?.let { presenter.openCatalogChildrenFragment(it, pos) }
        }

        override fun catalogSectionClick(pos : Int) {
                presenter.openFragmentBannerCatalogSale(pos)
        }

        override fun swipe(swipeEvent : SwipeEvent) {
                // Any other SwipeEvent value is ignored.
                when (swipeEvent) {
                        SwipeEvent.SWIPED_LEFT -> {
                                tlMenuCatalog?.selectRight()
                        }
                        SwipeEvent.SWIPED_RIGHT -> {
                                tlMenuCatalog?.selectLeft()
                        }
                        else -> return
                }
        }

        override fun onResume() {
                super.onResume()
                // When the presenter has set this flag, the fragment clears it on resume and
                // reloads the menu.
                if (presenter.checkInternetUpdateContent) {
                        presenter.setCheckInternetUpdateContent()
                        presenter.getMenu(1)
                }
        }

        override fun onDestroyView() {
                // The job is cancelled before the view is torn down, so its delayed scroll and
                // reload cannot reach the synthetic view references afterwards.
                genderTabInfoJob?.cancel()
                genderTabInfoJob = null
                super.onDestroyView()
        }

        override fun openFragmentBannerMain(route : String, url : String) {
                openFragmentRouteTypeAddBackStackUrl(route, url)
        }

        override fun showErrorDialog() {
                // The dialog cannot be cancelled, so the close icon and the button are the only
                // ways out. Its content width is 1.09 times the display width, e.g. 1080 px gives
                // 1177 px.
                val dialog = DialogPlus.newDialog(context)
                    .setGravity(Gravity.CENTER)
                    .setContentHolder(ViewHolder(R.layout.dialog_error))
                    .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
                    .setCancelable(false)
                    .create()
                dialog.show()
                dialog.holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
                        // If the fragment has no activity, the tap does nothing and the dialog
                        // stays open.
                        if (activity != null) {
                                (activity as MainActivity).selectHomeFragment()
                                dialog.dismiss()
                        }
                }
                dialog.holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
                        if (activity != null) {
                                (activity as MainActivity).selectHomeFragment()
                                dialog.dismiss()
                        }
                }
        }

        /**
         * The three banners, the catalog-section list and textView83 are shown or hidden together.
         */
        override fun showBannerView(isShow : Boolean) {
                ivBanner1Catalog.visible(isShow)
                ivBanner2Catalog.visible(isShow)
                ivBanner3Catalog.visible(isShow)
                rvCatalogSection.visible(isShow)
                textView83.visible(isShow)
        }

        override fun showCertificateBannerView(isShow : Boolean) {
                clCertificate.visible(isShow)
                ivCertificateBanner.visible(isShow)
                ivCertificateIcon.visible(isShow)
                tvCertificateLabel.visible(isShow)
        }

        /**
         * The icon and label come from the category's root. Both load even if root is null,
         * because the safe calls pass null through.
         */
        override fun setCertificateBanner(category : CategoriesResponse) {
                Picasso.get()
                    .load(category.root?.imageUrl)
                    .centerCrop().fit()
                    .into(ivCertificateIcon)
                tvCertificateLabel.text = category.root?.name
                clCertificate.setOnClickListener {
                        val children = category.children
                        // With no children, the tap opens the "catalog" route with the root url,
                        // or with "" when there is none.
                        if (children.isNullOrEmpty()) {
                                openFragmentBannerMain("catalog", category.root?.url ?: "")
                        } else {
                                // The screen title is the category name, while the Root passed on
                                // carries a string resource as its title and 0 as its last
                                // argument. Missing fields fall back to "" or 0.
                                val name = category.root?.name ?: ""
                                val id = category.root?.id ?: 0
                                val title = getString(R.string.catalog_list_of_goods_text3)
                                val url = category.root?.url ?: ""
                                val imageUrl = category.root?.imageUrl ?: ""
                                val root = Root(id, title, url, imageUrl, 0)
                                val event = EventResponse(
                                    category.event?.gender ?: "",
                                    category.event?.name ?: ""
                                )
                                openCategoryChildrenFragment(children, name, root, event)
                        }
                }
        }

        override fun showDiscountNewsByGenderInfo(info : DiscountNewsByGenderResponse) {
                // Null lists from the response become empty lists, so each adapter still gets a
                // list.
                val brands = info.brands ?: mutableListOf()
                val discountNews = info.discountNews ?: arrayListOf()
                brandAdapter.addList(brands)
                rvBrand.apply {
                        // An empty row is hidden. A row with items is scrolled back to its first
                        // item and shown.
                        if (brands.isEmpty()) visibility = View.GONE
                        else {
                                smoothScrollToPosition(0)
                                visibility = View.VISIBLE
                        }
                }
                discountAdapter.addList(discountNews)
                rvCategoriesDiscount.apply {
                        if (discountNews.isEmpty()) visibility = View.GONE
                        else {
                                smoothScrollToPosition(0)
                                visibility = View.VISIBLE
                        }
                }
        }

        /**
         * The brand and discount rows are horizontal carousels. Their taps are handled by the
         * ItemClickSupport listeners set in initCategoryFragment.
         */
        private fun initCatalogBrandView() {
                brandAdapter = CatalogBrandAdapter()
                rvBrand.apply {
                        layoutManager = LinearLayoutManager(
                            this@CategoryFragment.context,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        adapter = brandAdapter
                }
        }

        private fun initCatalogDiscountBrandView() {
                discountAdapter = CatalogDiscountAdapter()
                rvCategoriesDiscount.apply {
                        layoutManager = LinearLayoutManager(
                            this@CategoryFragment.context,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        adapter = discountAdapter
                }
        }

        override fun openDiscountChildrenFragment(discount : DiscountsResponse) {
                val bundle = Bundle()
                // The path is built from the event id, e.g. eventId 42 gives
                // "/discounts/product/42".
                bundle.putString(
                    "catalog_of_product_url",
                    "/discounts/product/${discount.eventId}"
                )
                bundle.putBoolean("catalog_is_open_to_web_url", false)
                val fragment = DiscountsChildrenFragment()
                fragment.arguments = bundle
                openFragmentAddBackStack(fragment)
        }

        /**
         * This runs 100 ms after a tab selection; the pending job is cancelled when the view is
         * destroyed. If a synthetic accessor returns null, the safe call skips the scroll.
         */
        private fun scrollWidgetToStartPosition() {
                // The nested scroll view animates back to the top, while both carousels jump
                // straight to their first item.
                nswCategory?.apply {
                        smoothScrollTo(0, 0)
                }
                rvBrand?.apply {
                        scrollToPositionFast(0)
                }
                rvCategoriesDiscount?.apply {
                        scrollToPositionFast(0)
                }
        }
}
