/*
 * Shows a gifts page made of a banner, gender links, a gift list and a paged product grid below
 * them. onViewCreated builds the grid and click handlers, then asks the presenter for gifts info
 * using the "gifts_slug" argument. The presenter answers through showInfo, which binds the banner
 * and lists and passes the compilation URL back for route resolution. Product pages then arrive
 * through updateCatalogInfo and updateCatalogProduct. currentPage and pageCount are shared between
 * the scroll listener, which requests further pages, and updateCatalogProduct, which stores each
 * response's page count.
 */
package com.vallaren.md_fashion.feature.main.fragments.catalog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PageStatus
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.mapToCatalogProductList
import com.vallaren.md_fashion.data.remote.dto.main.gifts.GiftsResponse
import com.vallaren.md_fashion.feature.main.activities.CatalogSortingActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.filter.FilterActivity
import com.vallaren.md_fashion.feature.main.adapters.GiftsAdapter
import com.vallaren.md_fashion.feature.main.adapters.GiftsGenderAdapter
import com.vallaren.md_fashion.feature.main.adapters.catalog.CatalogAdapter
import com.vallaren.md_fashion.feature.main.fragments.ProductFragment
import com.vallaren.md_fashion.feature.main.fragments.SearchFragment
import com.vallaren.md_fashion.feature.main.presenters.catalog.GiftsPresenter
import com.vallaren.md_fashion.feature.main.views.catalog.GiftsView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.gifts_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.internals.AnkoInternals

@Suppress("DEPRECATION")
class GiftsFragment : BaseFragment(R.layout.gifts_fragment),
		GiftsView,
		CatalogAdapter.ProductFavoritesListener,
		CatalogAdapter.ProductListener,
		GiftsGenderAdapter.OpenGiftsListener,
		GiftsAdapter.OpenGiftsListener {

	@InjectPresenter
	lateinit var presenter: GiftsPresenter
	/**
	 * Created in initGridView, which runs in onViewCreated before any presenter request, so
	 * presenter callbacks can use it.
	 */
	private lateinit var catalogAdapter: CatalogAdapter
	/**
	 * Time of the last share chooser launch. shareIn ignores calls within 1000 ms of it: if the
	 * last launch was at 5000 and a call comes at 5800, then 6000 > 5800 and it returns.
	 */
	private var shareInClickTime: Long = 0
	/**
	 * One-based number of the last page requested, not the last page received.
	 */
	private var currentPage: Int = 1
	/**
	 * Taken from the last response's pagination. If pageCount is missing it becomes 0, which stops
	 * further paging because currentPage is at least 1.
	 */
	private var pageCount: Int = 1
	/**
	 * Set by realmDataChanged and cleared in onPause and on every product update.
	 */
	private var isRealmDataChanged: Boolean = false
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initGiftsView()
		initGifts()
	}
	
	override fun onStart() {
		super.onStart()
		// onPause clears the flag, so only a change reported after the pause causes a reload on
		// the next start.
		if (isRealmDataChanged) {
			loadFirstPageUpdateInfo()
		}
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
	 * Restarts paging at page 1. This request expands filters and sorting and refreshes the
	 * catalog info; loadNextPage omits those.
	 */
	private fun loadFirstPageUpdateInfo() {
		currentPage = 1
		
		presenter.getCatalogProduct(
				page = currentPage,
				expand = "filters,pagination,sorting,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
				isUpdateCatalogInfo = true,
				isShowProgressBar = true
		)
	}
	
	private fun loadNextPage() {
		// The page number advances before the request goes out, so the next check in the scroll
		// listener already sees the new page.
		currentPage++
		
		presenter.getCatalogProduct(
				page = currentPage,
				expand = "pagination,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
				isUpdateCatalogInfo = false,
				isShowProgressBar = true
		)
	}
	
	override fun updateCatalogInfo(info: CatalogInfoResponse) {
		initToolbar(info.h1 ?: "")
	}
	
	override fun updateCatalogProduct(catalogResponse: CatalogResponse, isNoveltySection: Boolean) {
		isRealmDataChanged = false
		// A null count becomes 0, which hides the count label.
		setProductCount(catalogResponse.count ?: 0)
		catalogResponse.pagination?.let {
			// When pagination is absent, pageCount keeps its previous value.
			pageCount = it.pageCount ?: 0
		}
		
		if (catalogResponse.products != null) {
			val list =
					catalogResponse.mapToCatalogProductList()
			
			// FIRST_PAGE replaces the list and scrolls back to the top. ADD_PAGE appends to the
			// list. A null or other status leaves the list unchanged, even though the count and
			// pageCount were already updated.
			when (catalogResponse.pagination?.pageStatus) {
				PageStatus.FIRST_PAGE -> {
					catalogAdapter.firstPage(list, isNoveltySection)
					gvCardProduct.scrollToPosition(0)
				}
				PageStatus.ADD_PAGE -> {
					catalogAdapter.addPage(list)
				}
				else -> {
				}
			}
		}
	}
	
	private fun initGifts() {
		arguments?.let {
			// With no arguments or no slug, nothing is requested. Otherwise page 1 is requested.
			it.getString("gifts_slug")?.let { slug ->
				presenter.getGiftsInfo(slug, 1)
			}
		}
	}
	
	override fun realmDataChanged() {
		isRealmDataChanged = true
	}
	
	private fun initGiftsView() {
		initGridView()
		/**
		 * Back button.
		 */
		ivBackToolbarSearch.setOnClickListener {
			activity?.supportFragmentManager?.popBackStack()
		}
		
		/**
		 * Swallows clicks.
		 */
		include.setOnClickListener { }
		
		/**
		 * Filter.
		 */
		clFilter.setOnClickListener {
			openFilterActivity()
		}
		
		/**
		 * Sort.
		 */
		clSort.setOnClickListener {
			openCatalogSortingActivity()
		}
		
		/**
		 * Share in.
		 */
		shareView.setOnClickListener {
			presenter.shareIn()
		}
		
		/**
		 * SearchView
		 */
		searchView.setOnClickListener {
			openFragmentAddBackStack(SearchFragment())
		}
	}
	
	override fun addProductFavorites(product: CatalogProductItemResponse) {
		val id = product.id.toString()
		// Takes the first SKU whose available field is "1". If there is no such SKU or no list,
		// the null id turns into the string "null" through Kotlin's nullable toString.
		val skuId = product.skusList?.firstOrNull { it.available == "1" }?.id.toString()
		presenter.addProductFavorite(id, skuId)
	}
	
	override fun removeProductFavorites(product: CatalogProductItemResponse) {
		val id = product.id.toString()
		// Same SKU choice as when adding, so add and remove send the same SKU id for a
		// product.
		val skuId = product.skusList?.firstOrNull { it.available == "1" }?.id.toString()
		presenter.removeProductFavorite(id, skuId)
	}
	
	override fun openProductFragment(product: CatalogProductItemResponse) {
		product.id?.let {
			val bundle = Bundle()
			
			// The product id is sent under the url key with is_url set to false. A missing image
			// falls back to an empty string and missing prices fall back to 0.
			bundle.putBoolean("product_fragment_is_url", false)
			bundle.putString("product_fragment_url", it.toString())
			bundle.putString("product_fragment_place_holder_url", product.catalogImages?.mainImage?.image2x ?: "")
			bundle.putString("product_fragment_place_holder_name", product.allTitle)
			bundle.putInt("product_fragment_place_holder_first_price", product.firstPrice ?: 0)
			bundle.putInt("product_fragment_place_holder_sale_price", product.salePrice ?: 0)
			
			val fragment =
					ProductFragment()
			fragment.arguments = bundle
			
			openFragmentAddBackStack(fragment)
		}
	}
	
	override fun showErrorDialog() {
		showApiErrorDialog()
	}
	
	override fun clickableFilterView(clickable: Boolean) {
		// Filter and sort are always enabled or disabled together.
		clFilter.isClickable = clickable
		clSort.isClickable = clickable
	}
	
	private fun initToolbar(title: String) {
		tvTitleToolbarSearch.text = title
	}
	
	private fun initGridView() {
		catalogAdapter = CatalogAdapter()
		catalogAdapter.registerCallBackProductListener(this)
		catalogAdapter.registerCallBackProductFavoritesListener(this)
		
		gvCardProduct.layoutManager = GridLayoutManager(gvCardProduct.context, 2)
		gvCardProduct.adapter = catalogAdapter
		gvCardProduct.setHasFixedSize(true)
		gvCardProduct.setItemViewCacheSize(10)
		gvCardProduct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				// Next page
				if (!recyclerView.canScrollVertically(1)) {
					if (dy > 0) {
						if (currentPage < pageCount) {
							loadNextPage()
						}
					}
				}
			}
		})
		rvHeader.attachTo(gvCardProduct)
	}
	
	override fun shareIn(
			title: String,
			link: String
	) {
		// Debounce: a repeated share within one second of the last launch is dropped.
		if (shareInClickTime + 1000 > System.currentTimeMillis()) return
		val sendIntent: Intent = Intent().apply {
			action = Intent.ACTION_SEND
			type = "text/plain"
			addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
			putExtra(Intent.EXTRA_SUBJECT, title)
			putExtra(Intent.EXTRA_TEXT, link)
		}
		startActivity(Intent.createChooser(sendIntent, resources.getString(R.string.product_fragment_text23)))
		// The time is recorded only after the chooser has been started, so calls that returned
		// early do not extend the window.
		shareInClickTime = System.currentTimeMillis()
	}
	
	override fun showButtonShareIn(isShow: Boolean) {
		shareView.visible(isShow)
	}
	
	private fun setProductCount(count: Int) {
		// A count of 0 hides the label, but its text is still set. The number is formatted by
		// sumMask and followed by a word form chosen for that count.
		tvProductSize.visible(count > 0)
		tvProductSize.text = HelperUtils.sumMask(count.toString()) + " " +
				HelperUtils.getMaskProductSize(count, tvProductSize.context)
	}
	
	override fun showProgressBar(show: Boolean, type: Int) {
		// Only type 1 is handled, and it relies on the host activity being a MainActivity. Any
		// other type is ignored.
		when (type) {
			1 -> {
				(activity as MainActivity).showProgressBarMainActivity(show)
			}
		}
	}
	
	override fun openFilterActivity() {
		AnkoInternals.internalStartActivity(requireActivity(), FilterActivity::class.java, emptyArray())
	}
	
	override fun openCatalogSortingActivity() {
		AnkoInternals.internalStartActivity(requireActivity(), CatalogSortingActivity::class.java, emptyArray())
	}
	
	override fun openCatalog(link: String) {
		val bundle = Bundle()
		bundle.putString("catalog_of_product_url", link)
		
		val catalogFragment =
				CatalogFragment()
		catalogFragment.arguments = bundle
		
		openFragmentAddBackStack(catalogFragment)
	}
	
	override fun openDiscounts(link: String) {
		val bundle = Bundle()
		// The link becomes the last path segment: a link of "abc" gives "/discounts/product/abc".
		bundle.putString("catalog_of_product_url", "/discounts/product/$link")
		bundle.putBoolean("catalog_is_open_to_web_url", false)
		
		val discountsChildrenFragment =
				DiscountsChildrenFragment()
		discountsChildrenFragment.arguments = bundle
		
		openFragmentAddBackStack(discountsChildrenFragment)
	}
	
	override fun openGifts(url: String) {
		// Sends the URL through the same presenter routing as showInfo, but with false where
		// showInfo passes true.
		presenter.getRouteTypeWebToApi(url, false)
	}
	
	override fun showInfo(info: GiftsResponse) {
		// Missing banner fields fall back to empty strings and lists, so binding never receives
		// null.
		val image = info.banner?.banner ?: ""
		val webUrl = info.compilation ?: ""
		val name = info.banner?.headline ?: ""
		val gender = info.banner?.links ?: arrayListOf()
		
		// The compilation URL is handed to routing before the lists are bound. An empty
		// compilation is still passed as "".
		presenter.getRouteTypeWebToApi(webUrl, true)
		
		val list = info.gifts ?: arrayListOf()
		
		/**
		 * Banner.
		 */
		if (image.isNotEmpty()) {
			Picasso.get()
					.load(image)
					.into(ivMainBanner)
		}
		
		tvMainBannerTitle.text = name
		tvTitleToolbarSearch.text = name
		
		/**
		 * Gender
		 */
		val genderAdapter = GiftsGenderAdapter(gender)
		rvMainBannerGender.layoutManager = LinearLayoutManager(context)
		rvMainBannerGender.adapter = genderAdapter
		genderAdapter.registerCallBack(this)
		
		/**
		 * list
		 */
		val giftsAdapter = GiftsAdapter(list)
		rvGifts.layoutManager = LinearLayoutManager(context)
		rvGifts.adapter = giftsAdapter
		giftsAdapter.registerCallBack(this)
		
		// The root becomes visible only after the banner and both lists are bound.
		clRoot.visible(true)
	}
}
