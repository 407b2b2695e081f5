/*
 * Shows a paged two-column product grid for the catalog URL passed in the arguments, with an
 * announcement list, a horizontal category filter row, a toolbar title, a product count, and
 * share, filter and sort buttons. It is the view side of CatalogPresenter: onViewCreated builds
 * the lists and issues the first requests, and the presenter calls back through the CatalogView
 * methods to fill the adapters and toolbar. The scroll listener and updateCatalogProduct share the
 * paging state currentPage and pageCount. Each response's pageStatus decides whether the grid is
 * replaced or extended. realmDataChanged marks the data stale so that the next onStart reloads
 * page one.
 */
package com.vallaren.md_fashion.feature.main.fragments.catalog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.vallaren.md_fashion.feature.main.presenters.catalog.CatalogPresenter
import com.vallaren.md_fashion.feature.main.views.catalog.CatalogView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals

class CatalogFragment : BaseFragment(R.layout.catalog_fragment), CatalogView,
    CatalogAdapter.ProductFavoritesListener, CatalogAdapter.ProductListener,
    CatalogAdapter.CatalogListener, AnnouncementWidgetAdapter.AnnouncementWidgetListener,
    CatalogCategoryFilterAdapter.CatalogCategoryFilterListener, AnkoLogger {

    /**
     * Assigned by CatalogFragment$$PresentersBinder; the init methods call it, so it must be bound
     * before onViewCreated runs.
     */
    @InjectPresenter
    lateinit var presenter: CatalogPresenter

    /**
     * Cleared on every product update and on pause, so only a change reported after onPause
     * triggers the reload in the following onStart.
     */
    private var isRealmDataChanged = false
    /**
     * Page number of the last request; both first-page loaders reset it to 1 and loadNextPage
     * increments it before requesting.
     */
    private var currentPage = 1
    /**
     * Total page count from the last response; a null pageCount becomes 0, which stops paging
     * because currentPage is at least 1.
     */
    private var pageCount = 1
    /**
     * Time in milliseconds of the last share chooser launch, used to drop repeat taps within one
     * second.
     */
    private var shareInClickTime: Long = 0

    private lateinit var catalogAdapter: CatalogAdapter
    private lateinit var adapterAnnouncement: AnnouncementWidgetAdapter
    private lateinit var categoryFilterAdapter: CatalogCategoryFilterAdapter

    /**
     * The adapters are created before any request goes out, because the presenter callbacks write
     * into these lateinit fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRvAnnouncement()
        initRvCategoryFilter()
        initCatalogView()
        loadFirstPageUrl()
    }

    override fun updateCatalogInfo(info: CatalogInfoResponse) {
        // A missing h1 leaves the toolbar title empty.
        initToolbar(info.h1 ?: "")
    }

    override fun updateCatalogProduct(catalogResponse: CatalogResponse, isNoveltySection: Boolean) {
        isRealmDataChanged = false
        setProductCount(catalogResponse.count ?: 0)
        // Without pagination in the response, pageCount keeps its previous value.
        catalogResponse.pagination?.let { pageCount = it.pageCount ?: 0 }
        // When products is null the grid is left unchanged, although the count and pageCount were
        // already updated above.
        catalogResponse.products?.let {
            val data = catalogResponse.mapToCatalogProductList()
            // A null pagination or any other status leaves the adapter untouched.
            when (catalogResponse.pagination?.pageStatus) {
                PageStatus.FIRST_PAGE -> {
                    catalogAdapter.firstPage(data, isNoveltySection)
                    // A replaced list is scrolled back so it starts from its first item.
                    requireView().findViewById<RecyclerView>(R.id.gvCardProduct).scrollToPosition(0)
                }
                PageStatus.ADD_PAGE -> catalogAdapter.addPage(data)
                else -> {}
            }
        }
    }

    override fun updateCategoryFilter(value: List<FilterValueItemResponse>) {
        categoryFilterAdapter.addList(value)
    }

    override fun realmDataChanged() {
        isRealmDataChanged = true
    }

    override fun onStart() {
        super.onStart()
        if (isRealmDataChanged) loadFirstPageUpdateInfo()
    }

    override fun onResume() {
        super.onResume()
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    override fun onPause() {
        super.onPause()
        isRealmDataChanged = false
    }

    /**
     * Requests filters, sorting and catalog info as well as products, unlike loadNextPage; the
     * string is a comma-separated list of response sections to include.
     */
    private fun loadFirstPageUpdateInfo() {
        currentPage = 1
        presenter.getCatalogProduct(
            currentPage,
            "filters,pagination,sorting,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
            isUpdateCatalogInfo = true,
            isShowProgressBar = true
        )
    }

    /**
     * For example, with currentPage 2 and pageCount 5, a scroll to the bottom requests page 3 and
     * only the pagination and product sections.
     */
    private fun loadNextPage() {
        currentPage += 1
        presenter.getCatalogProduct(
            currentPage,
            "pagination,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
            isUpdateCatalogInfo = false,
            isShowProgressBar = true
        )
    }

    /**
     * Does nothing when the arguments or the catalog_of_product_url string are missing; here only
     * getCatalogInfo is called, not the product request.
     */
    private fun loadFirstPageUrl() {
        currentPage = 1
        arguments?.getString("catalog_of_product_url")?.let { url ->
            arguments?.apply {
                presenter.setIsOpenToWebUrl(getBoolean("catalog_is_open_to_web_url", false))
                presenter.getCatalogInfo(url)
            }
        }
    }

    private fun initCatalogView() {
        initGridView()
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbarSearch).setOnClickListener {
            // Back first steps up out of a selected category through the presenter; only with none
            // selected does it pop the fragment back stack.
            if (presenter.selectedCategories.isNotEmpty()) presenter.setPreviousCategory()
            else activity?.supportFragmentManager?.popBackStack()
        }
        // Swallows clicks so they don't reach the views underneath
        requireView().findViewById<View>(R.id.include).setOnClickListener { }

        requireView().findViewById<ConstraintLayout>(R.id.clFilter).setOnClickListener {
            openFilterActivity()
        }

        requireView().findViewById<ConstraintLayout>(R.id.clSort).setOnClickListener {
            openCatalogSortingActivity()
        }

        requireView().findViewById<AppCompatImageView>(R.id.shareView).setOnClickListener {
            presenter.shareIn()
        }

        requireView().findViewById<AppCompatImageView>(R.id.searchView).setOnClickListener {
            openFragmentAddBackStack(SearchFragment())
        }
    }

    /**
     * Sends the product id and the id of its first SKU whose available is "1"; with no such SKU or
     * a null skusList, toString on the null id gives the text "null".
     */
    override fun addProductFavorites(product: CatalogProductItemResponse) =
        presenter.addProductFavorite(
            product.id.toString(),
            product.skusList?.firstOrNull { it.available == "1" }?.id.toString()
        )


    override fun removeProductFavorites(product: CatalogProductItemResponse) =
        presenter.removeProductFavorite(
            product.id.toString(),
            product.skusList?.firstOrNull { it.available == "1" }?.id.toString()
        )

    override fun openProductFragment(product: CatalogProductItemResponse) {
        // A product without an id opens nothing. Its id is passed as the product URL with the
        // is_url flag false, plus an image, name and prices as placeholders; a missing image
        // becomes "" and missing prices 0.
        product.id?.let { id ->
            val bundle = Bundle().apply {
                putBoolean("product_fragment_is_url", false)
                putString("product_fragment_url", id.toString())
                putString(
                    "product_fragment_place_holder_url",
                    product.catalogImages?.mainImage?.image2x ?: ""
                )
                putString("product_fragment_place_holder_name", product.allTitle)
                putInt("product_fragment_place_holder_first_price", product.firstPrice ?: 0)
                putInt("product_fragment_place_holder_sale_price", product.salePrice ?: 0)
            }
            val fragment = ProductFragment()
            fragment.arguments = bundle
            openFragmentAddBackStack(fragment)
        }
    }

    override fun openCatalogListener(link: String) {
        val fragment = CatalogFragment()
        fragment.arguments =  Bundle().apply {
            putString("catalog_of_product_url", link)
            putBoolean("catalog_is_open_to_web_url", false)
        }
        // One back-stack entry adds the catalog and detaches this fragment, so back reverses both.
        // Detaching tears down this fragment's views while it stays on the back stack. It goes
        // through onViewCreated and reloads when reattached.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(R.id.container, fragment, fragment.tag)
            detach(this@CatalogFragment)
            addToBackStack(null)
            commit()
        }
    }

    override fun showErrorDialog() = showApiErrorDialog()

    /**
     * The filter and sort rows are always switched together.
     */
    override fun clickableFilterView(clickable: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.clFilter).isClickable = clickable
        requireView().findViewById<ConstraintLayout>(R.id.clSort).isClickable = clickable
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarSearch).text = title
    }

    /**
     * Three callback interfaces are registered on the adapter, all pointing back to this fragment.
     */
    private fun initGridView() {
        catalogAdapter = CatalogAdapter().apply {
            registerCallBackProductListener(this@CatalogFragment)
            registerCallBackProductFavoritesListener(this@CatalogFragment)
            registerCallBackCatalogListener(this@CatalogFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.gvCardProduct).apply {
            adapter = catalogAdapter
            layoutManager = GridLayoutManager(
                context,
                2
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // A footer takes the full row width
                    override fun getSpanSize(position: Int): Int = when {
                        catalogAdapter.getItemViewType(position) == CatalogAdapter.TYPE_FOOTER -> 2
                        else -> 1
                    }
                }
            }

            // Every row is one span of two columns except the footer, as the span lookup above
            // shows.
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    // Fires only on downward movement once the list can no longer scroll down;
                    // with pageCount 3, pages 2 and 3 are requested, then the guard below stops
                    // further requests.
                    if (!rv.canScrollVertically(1) && dy > 0) {
                        if (currentPage < pageCount) loadNextPage()
                    }
                }
            })
        }
        // The header is attached to the product grid, so it scrolls together with the products.
        requireView().findViewById<RecyclerViewHeader>(R.id.rvHeader)
            .attachTo(requireView().findViewById<RecyclerView>(R.id.gvCardProduct))
    }

    private fun initRvAnnouncement() {
        adapterAnnouncement = AnnouncementWidgetAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvAnnouncement).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterAnnouncement
        }
        adapterAnnouncement.registerCallBack(this)
        // Requested only after the adapter is in place, so showRvAnnouncement always has a target.
        presenter.getAnnouncement()
    }

    private fun initRvCategoryFilter() {
        categoryFilterAdapter = CatalogCategoryFilterAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvCategoryFilter).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = categoryFilterAdapter
        }
        // Value changes from this row come back through addValue and removeValue.
        categoryFilterAdapter.registerCallBack(this)
    }

    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        // Both the announcement and its hidden state come from the presenter;
        // setAnnouncementHidden sends changes back to it.
        adapterAnnouncement.addValue(value, isHidden)
    }

    override fun setAnnouncementHidden(value: Boolean) {
        presenter.setAnnouncementHidden(value)
    }

    override fun showDialogClubProgramActivity() {
        startActivity(Intent(context, DialogClubProgramActivity::class.java))
    }

    private fun setProductCount(count: Int) {
        val tvProductSize = requireView().findViewById<AppCompatTextView>(R.id.tvProductSize)
        // The count is hidden at 0 but the text is still set; the text is the number formatted by
        // sumMask, followed by the word form that getMaskProductSize picks for that count.
        tvProductSize.visible(count > 0)
        tvProductSize.text = "${HelperUtils.sumMask(count.toString())} ${
            HelperUtils.getMaskProductSize(
                count,
                tvProductSize.context
            )
        }"
    }

    override fun shareIn(title: String, link: String) {
        // Returns when fewer than 1000 ms have passed since the last chooser; the timestamp is
        // only updated after startActivity returns.
        if (shareInClickTime + 1000 > System.currentTimeMillis()) return
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, "$link")
            startActivity(
                Intent.createChooser(
                    this,
                    resources.getString(R.string.product_fragment_text23)
                )
            )
            shareInClickTime = System.currentTimeMillis()
        }
    }

    override fun showButtonShareIn(isShow: Boolean) {
        requireView().findViewById<AppCompatImageView>(R.id.shareView).visible(isShow)
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 has an effect, shown through the host MainActivity; other types do nothing.
        when (type) {
            1 -> (activity as MainActivity).showProgressBarMainActivity(
                show
            )
        }
    }

    override fun openFilterActivity() {
        // Starts without extras; no filter state is put into the intent.
        AnkoInternals.internalStartActivity(requireActivity(), FilterActivity::class.java, emptyArray())
    }

    override fun openCatalogSortingActivity() {
        AnkoInternals.internalStartActivity(requireActivity(), CatalogSortingActivity::class.java, emptyArray())
    }

    /**
     * Both filter callbacks pass the slugs and values to the presenter unchanged.
     */
    override fun addValue(selectSlug: List<String>, value: List<String>) {
        presenter.addCategoryValue(selectSlug, value)
    }

    override fun removeValue(selectSlug: List<String>, value: List<String>) {
        presenter.removeCategoryValue(selectSlug, value)
    }
}
