/*
 * Shows a sale catalog screen: a header with the sale banner and description, an announcement
 * list, a horizontal category filter strip and a two-column paged product grid. The fragment is
 * the view for DiscountsChildrenPresenter: it asks the presenter for catalog info when the view is
 * created, and the overridden view methods fill the widgets. Paging state lives in currentPage and
 * pageCount, and reaching the bottom of the grid requests the next page until currentPage reaches
 * pageCount. realmDataChanged sets a flag so that the next onStart reloads page one, and onPause
 * clears it. Adapter callbacks for favorites, product taps, filter chips and announcements go to
 * the presenter or open other screens.
 */
package com.vallaren.md_fashion.feature.main.fragments.catalog

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PageStatus
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.mapToCatalogProductList
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.feature.main.activities.CatalogSortingActivity
import com.vallaren.md_fashion.feature.main.activities.DialogClubProgramActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.filter.FilterActivity
import com.vallaren.md_fashion.feature.main.adapters.AnnouncementWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.catalog.CatalogAdapter
import com.vallaren.md_fashion.feature.main.adapters.filter.CatalogCategoryFilterAdapter
import com.vallaren.md_fashion.feature.main.fragments.ProductFragment
import com.vallaren.md_fashion.feature.main.fragments.SearchFragment
import com.vallaren.md_fashion.feature.main.presenters.catalog.DiscountsChildrenPresenter
import com.vallaren.md_fashion.feature.main.views.catalog.DiscountChildrenView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.utils.linkMovement.LinkMovementListener
import com.squareup.picasso.Picasso

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.internals.AnkoInternals

class DiscountsChildrenFragment : BaseFragment(R.layout.discount_children_fragment), DiscountChildrenView,
    CatalogAdapter.ProductFavoritesListener,
    CatalogAdapter.ProductListener,
    CatalogAdapter.CatalogListener,
    AnnouncementWidgetAdapter.AnnouncementWidgetListener,
    CatalogCategoryFilterAdapter.CatalogCategoryFilterListener {

    /**
     * Assigned by the Moxy binder class, not by this fragment.
     */
    @InjectPresenter
    lateinit var presenter: DiscountsChildrenPresenter

    /**
     * Time in milliseconds of the last share chooser launch. Starting at 0 lets the first share
     * through.
     */
    private var shareInClickTime = 0L

    /**
     * Page last requested, counted from 1. It resets to 1 on every first-page load and is
     * increased before each next-page request.
     */
    private var currentPage = 1

    /**
     * Set by realmDataChanged and read in onStart. It is cleared in onPause and when catalog info
     * arrives.
     */
    private var isRealmDataChanged = false

    /**
     * Total pages from the latest response's pagination. It stays 1 until a response arrives, and
     * it becomes 0 when pagination has no pageCount, which stops further paging.
     */
    private var pageCount = 1

    /**
     * These adapters are created only in the init methods called from onViewCreated, so they must
     * not be touched before that.
     */
    private lateinit var catalogAdapter: CatalogAdapter
    private lateinit var adapterAnnouncement: AnnouncementWidgetAdapter
    private lateinit var categoryFilterAdapter: CatalogCategoryFilterAdapter

    /**
     * The adapters are created before loadFirstPageUrl starts the presenter, because its results
     * are written into them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRvAnnouncement()
        initRvCategoryFilter()
        initCatalogView()
        loadFirstPageUrl()
    }

    override fun onStart() {
        super.onStart()
        // Only a change reported after the last onPause survives to this point, because onPause
        // clears the flag.
        if (isRealmDataChanged) loadFirstPageUpdateInfo()
    }

    override fun onResume() {
        super.onResume()
        // Lets the presenter act on its pending checkInternetUpdateContent flag each time the
        // screen resumes.
        if (presenter.checkInternetUpdateContent) presenter.setCheckInternetUpdateContent()
    }

    override fun onPause() {
        super.onPause()
        isRealmDataChanged = false
    }

    override fun updateCategoryFilter(value: List<FilterValueItemResponse>) {
        categoryFilterAdapter.addList(value)
    }

    /**
     * Fills the header from the catalog info, with null text turned into empty strings. The root
     * layout is made visible only after the header has been filled.
     */
    override fun updateCatalogInfo(info: CatalogInfoResponse) {
        isRealmDataChanged = false
        initToolbar(info.h1 ?: "")
        val image = info.content?.saleEventBannerData?.imageUrl ?: ""
        val title = info.content?.saleEventBannerData?.description ?: ""
        // A missing banner counts as not over.
        val isEventOver = info.content?.saleEventBannerData?.eventIsOver ?: false

        // Shown only when the sale event is over.
        requireView().findViewById<AppCompatTextView>(R.id.tvActiveDiscount).visible(isEventOver)
        requireView().findViewById<AppCompatTextView>(R.id.tvDiscountText).setOnTouchListener(LinkMovementListener())
        // The description arrives as HTML and is converted to text before display.
        requireView().findViewById<AppCompatTextView>(R.id.tvDiscountText).text = HelperUtils.staticInfoHtmlToText(title)
        requireView().findViewById<AppCompatTextView>(R.id.tvDiscountTitle).text = info.h1 ?: ""
        // An event that is over dims the banner image to 20% opacity.
        requireView().findViewById<AppCompatImageView>(R.id.toolbarImage).alpha = if (!isEventOver) 1f else 0.2f
        // An empty URL skips Picasso and leaves the image view as it was.
        if (image != "")
            Picasso.get()
                .load(image)
                .into(requireView().findViewById<AppCompatImageView>(R.id.toolbarImage))
        requireView().findViewById<CoordinatorLayout>(R.id.clRoot).visible(true)
    }

    /**
     * Sets the count first and then pageCount. Mapped products go to firstPage with a scroll to
     * the top for FIRST_PAGE, or to addPage for ADD_PAGE. A null or other status drops them.
     */
    override fun updateCatalogProduct(catalogResponse: CatalogResponse, isNoveltySection: Boolean) {
        setProductCount(catalogResponse.count ?: 0)
        // Without pagination, pageCount keeps its old value.
        catalogResponse.pagination?.let { pageCount = it.pageCount ?: 0 }
        if (catalogResponse.products != null) {
            val catalogProduct = catalogResponse.mapToCatalogProductList()
            when (catalogResponse.pagination?.pageStatus) {
                PageStatus.FIRST_PAGE -> {
                    catalogAdapter.firstPage(catalogProduct, isNoveltySection)
                    requireView().findViewById<RecyclerView>(R.id.gvCardProduct).scrollToPosition(0)
                }
                PageStatus.ADD_PAGE -> catalogAdapter.addPage(catalogProduct)
                else -> {
                }
            }
        }
    }

    /**
     * Only records the change; the reload waits for the next onStart.
     */
    override fun realmDataChanged() {
        isRealmDataChanged = true
    }

    /**
     * Requests page 1 with filters and sorting in the include list, and isUpdateCatalogInfo set to
     * true, unlike loadNextPage.
     */
    private fun loadFirstPageUpdateInfo() {
        currentPage = 1
        presenter.getCatalogProduct(
            currentPage,
            "filters,pagination,sorting,products,products.skusList,products.catalogImages," +
                    "products.specifications,smallAmount",
            isUpdateCatalogInfo = true,
            isShowProgressBar = true
        )
    }

    /**
     * With currentPage 2 and pageCount 3, this requests page 3. After that the scroll listener
     * stops, because 3 < 3 is false.
     */
    private fun loadNextPage() {
        currentPage++
        presenter.getCatalogProduct(
            currentPage,
            "pagination,products,products.skusList,products.catalogImages," +
                    "products.specifications,smallAmount",
            isUpdateCatalogInfo = false,
            isShowProgressBar = true
        )
    }

    /**
     * Does nothing if there are no arguments or no URL. The web-URL flag defaults to false. This
     * first load goes through getCatalogInfo, not getCatalogProduct.
     */
    private fun loadFirstPageUrl() {
        currentPage = 1
        arguments?.let {
            val url: String? = it.getString("catalog_of_product_url")
            if (null != url) {
                presenter.setIsOpenToWebUrl(it.getBoolean("catalog_is_open_to_web_url", false))
                presenter.getCatalogInfo(url)
            }
        }
    }

    private fun initCatalogView() {
        initGridView()
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbarSearch).setOnClickListener {
            // Back steps out of selected categories one at a time, and pops the back stack only
            // when none are left.
            if (presenter.selectedCategories.isNotEmpty())
                presenter.setPreviousCategory()
            else activity?.supportFragmentManager?.popBackStack()
        }
        // An empty click listener makes the view clickable, so taps on it are consumed instead of
        // reaching views behind it.
        requireView().findViewById<View>(R.id.include).setOnClickListener {}
        requireView().findViewById<ConstraintLayout>(R.id.clFilter).setOnClickListener { openFilterActivity() }
        requireView().findViewById<ConstraintLayout>(R.id.clSort).setOnClickListener { openCatalogSortingActivity() }
        requireView().findViewById<AppCompatImageView>(R.id.shareView).setOnClickListener { presenter.shareIn() }
        requireView().findViewById<AppCompatImageView>(R.id.searchView).setOnClickListener {
            openFragmentAddBackStack(SearchFragment())
        }
    }

    /**
     * Passes the product id and the id of the first SKU whose available is "1". A null id, a null
     * skusList or no available SKU gives the string "null", since toString is called on a nullable
     * value.
     */
    override fun addProductFavorites(product: CatalogProductItemResponse) {
        presenter.addProductFavorite(
            product.id.toString(),
            product.skusList?.firstOrNull { it.available == "1" }?.id.toString()
        )
    }

    /**
     * Uses the same id and SKU rule as addProductFavorites.
     */
    override fun removeProductFavorites(product: CatalogProductItemResponse) {
        presenter.removeProductFavorite(
            product.id.toString(),
            product.skusList?.firstOrNull { it.available == "1" }?.id.toString()
        )
    }

    /**
     * Announcements are requested from the presenter and shown in a vertical list. Hide events
     * come back through setAnnouncementHidden.
     */
    private fun initRvAnnouncement() {
        presenter.getAnnouncement()
        adapterAnnouncement = AnnouncementWidgetAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvAnnouncement).apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = adapterAnnouncement
        }
        adapterAnnouncement.registerCallBack(this)
    }

    /**
     * Chip selections in this horizontal strip come back through addValue and removeValue.
     */
    private fun initRvCategoryFilter() {
        categoryFilterAdapter = CatalogCategoryFilterAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvCategoryFilter).apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = categoryFilterAdapter
        }
        categoryFilterAdapter.registerCallBack(this)
    }

    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        adapterAnnouncement.addValue(value, isHidden)
    }

    override fun setAnnouncementHidden(value: Boolean) {
        presenter.setAnnouncementHidden(value)
    }

    /**
     * Ignored when the product has no id. The id is sent as the URL argument with the is-url flag
     * false, along with a placeholder image, title and prices. Missing image or price values
     * become "" or 0.
     */
    override fun openProductFragment(product: CatalogProductItemResponse) {
        product.id?.let {
            val bundle = Bundle()
            bundle.putBoolean("product_fragment_is_url", false)
            bundle.putString("product_fragment_url", it.toString())
            bundle.putString("product_fragment_place_holder_url", product.catalogImages?.mainImage?.image2x ?: "")
            bundle.putString("product_fragment_place_holder_name", product.allTitle)
            bundle.putInt("product_fragment_place_holder_first_price", product.firstPrice ?: 0)
            bundle.putInt("product_fragment_place_holder_sale_price", product.salePrice ?: 0)
            val fragment = ProductFragment()
            fragment.arguments = bundle
            openFragmentAddBackStack(fragment)
        }
    }

    override fun showErrorDialog() {
        showApiErrorDialog()
    }

    /**
     * The filter and sort rows are enabled and disabled together.
     */
    override fun clickableFilterView(clickable: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.clFilter).isClickable = clickable
        requireView().findViewById<ConstraintLayout>(R.id.clSort).isClickable = clickable
    }

    private fun initToolbar(s: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarSearch).text = s
    }

    private fun initGridView() {
        catalogAdapter = CatalogAdapter().apply {
            registerCallBackProductListener(this@DiscountsChildrenFragment)
            registerCallBackProductFavoritesListener(this@DiscountsChildrenFragment)
            registerCallBackCatalogListener(this@DiscountsChildrenFragment)
        }

        requireView().findViewById<RecyclerView>(R.id.gvCardProduct).apply {
            adapter = catalogAdapter
            // A grid with two columns.
            val productGridViewGridLayoutManager = GridLayoutManager(context, 2)
            productGridViewGridLayoutManager.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // Footer items take the whole row
                    override fun getSpanSize(position: Int): Int {
                        // TYPE_ITEM takes one column, TYPE_FOOTER takes both, and any other type
                        // takes one.
                        return when (catalogAdapter.getItemViewType(position)) {
                            CatalogAdapter.TYPE_ITEM -> {
                                1
                            }
                            CatalogAdapter.TYPE_FOOTER -> {
                                2
                            }
                            else -> {
                                1
                            }
                        }
                    }
                }
            layoutManager = productGridViewGridLayoutManager
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            // Loads the next page only when the list cannot scroll further down, the user is
            // moving down (dy > 0), and pages remain. For example, with currentPage 1 and
            // pageCount 3, reaching the bottom requests page 2.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!recyclerView.canScrollVertically(1) && dy > 0 && currentPage < pageCount)
                        loadNextPage()
                }
            })
        }
        // Attaches the header views to the product grid.
        requireView().findViewById<RecyclerViewHeader>(R.id.rvHeader)
            .attachTo(requireView().findViewById(R.id.gvCardProduct))
    }

    override fun showDialogClubProgramActivity() {
        startActivity(Intent(context, DialogClubProgramActivity::class.java))
    }

    /**
     * Shows the count formatted by sumMask, followed by the word chosen by getMaskProductSize. The
     * view is hidden when the count is 0 or less.
     */
    private fun setProductCount(count: Int) {
        val productSize = requireView().findViewById<AppCompatTextView>(R.id.tvProductSize).apply {
            text = "${HelperUtils.sumMask(count.toString())}" +
                    " ${HelperUtils.getMaskProductSize(count, context)}"
        }
        productSize.visible(count > 0)
    }

    override fun shareIn(title: String, link: String) {
        // Ignores calls within 1000 ms of the last launch. If the last launch was at 10000 and
        // this call comes at 10500, then 11000 > 10500 and the call returns.
        if (shareInClickTime + 1000 > System.currentTimeMillis()) return

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        shareIntent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.product_fragment_text23)))

        // The time is recorded only after the chooser has started.
        shareInClickTime = System.currentTimeMillis()
    }

    override fun showButtonShareIn(isShow: Boolean) {
        requireView().findViewById<AppCompatImageView>(R.id.shareView).visible(isShow)
    }

    /**
     * Only type 1 is handled, using the host activity's progress bar, and it requires the host to
     * be MainActivity. Other types are ignored.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1)
            (activity as MainActivity).showProgressBarMainActivity(show)
    }

    /**
     * Starts FilterActivity with no extras.
     */
    override fun openFilterActivity() {
        AnkoInternals.internalStartActivity(requireActivity(), FilterActivity::class.java, arrayOf())
    }

    override fun openCatalogSortingActivity() {
        startActivity(Intent(context, CatalogSortingActivity::class.java))
    }

    /**
     * Opens a CatalogFragment for the link, with the web-URL flag set to false.
     */
    override fun openCatalogListener(link: String) {
        val bundle = Bundle()
        bundle.putString("catalog_of_product_url", link)
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        val fragment = CatalogFragment()
        fragment.arguments = bundle
        // One back-stack entry adds the catalog and detaches this fragment, so back reverses both
        // and shows this fragment again.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(R.id.container, fragment, fragment.tag)
            detach(this@DiscountsChildrenFragment)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Forwards chip selections to the presenter.
     */
    override fun addValue(selectSlug: List<String>, value: List<String>) {
        presenter.addCategoryValue(selectSlug, value)
    }

    override fun removeValue(selectSlug: List<String>, value: List<String>) {
        presenter.removeCategoryValue(selectSlug, value)
    }
}
