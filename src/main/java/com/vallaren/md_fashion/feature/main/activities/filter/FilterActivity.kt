/*
 * Shows the main filter screen: a list of filter groups from a FilterResponse, a product count, a
 * send button and a clear button. The injected presenter drives the screen through FilterView
 * callbacks, mainly showFilterList. The adapter reports row actions back through
 * SetFilterValueListener, which either passes values to the presenter or opens a detail filter
 * screen chosen by slug. Every detail screen is started through one result launcher, and an OK
 * result from it closes this screen as well. onStart reloads filters only when the presenter's
 * isRealmDataChanged flag is set, and onPause clears that flag.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterResponse
import com.vallaren.md_fashion.feature.main.adapters.filter.FilterMainAdapter
import com.vallaren.md_fashion.feature.main.presenters.filter.FilterPresenter
import com.vallaren.md_fashion.feature.main.views.filter.FilterView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class FilterActivity : BaseActivity(),
    FilterView,
    FilterMainAdapter.SetFilterValueListener,
    AnkoLogger {

    companion object {
         /**
          * Intent extra key that carries the slug to the generic filter screen opened in
          * openDefaultFilterActivity.
          */
         const val FILTER_SLUG = "filter_slug"
    }

    @InjectPresenter
    lateinit var presenter: FilterPresenter

    private lateinit var filterMainAdapter: FilterMainAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.filter_activity)
        super.onCreate(savedInstanceState)
        // Runs after the layout is set, so its findViewById calls find views in filter_activity.
        initFilterView()
    }

    override fun onResume() {
        super.onResume()
        // setCheckInternetUpdateContent is called on a resume only while the presenter's
        // checkInternetUpdateContent flag is true.
        if (presenter.checkInternetUpdateContent)
            presenter.setCheckInternetUpdateContent()
    }

    override fun onPause() {
        super.onPause()
        // Cleared on every pause, so onStart reloads only if something sets the flag back to true
        // before the next start.
        presenter.isRealmDataChanged = false
    }

    override fun onStart() {
        super.onStart()
        if (presenter.isRealmDataChanged)
            presenter.getFilter()
    }

    override fun showFilterList(filterResponse: FilterResponse) {
        // A null count is treated as zero, which hides the count text and disables the send
        // button.
        val count = filterResponse.count ?: 0
        setProductCount(count)
        showButtonSendProduct(count > 0)
        filterResponse.filters?.let { filterList ->
            var list: List<FilterItemResponse>

            // Drops hidden filters and the search, brandSegment and reset entries from the visible
            // list; a null slug becomes an empty string, so that item is kept.
            list = filterList.filter {
                ((it.hidden != true) &&
                        (it.slug ?: "") !in listOf("search", "brandSegment", "reset"))
            }
            // Brand filter shows the selected brand segments in front of the selected brands
            list = list.map {
                if (it.slug == "brandId") {
                    // Segment titles come from the full list because brandSegment was removed
                    // above. Example: segments [A] and brands [B, C] give [A, B, C]; with no
                    // segment entry, only the brand titles remain.
                    val brandSegmentList = filterList.find { it.slug == "brandSegment" }?.selectAttributeTitle ?: arrayListOf()
                    val brandList = it.selectAttributeTitle ?: arrayListOf()
                    // copy returns a new item, so the brand entry in filterList keeps its own
                    // titles.
                    it.copy(selectAttributeTitle = mutableListOf<String>().apply { addAll(brandSegmentList);addAll(brandList) } )
                } else {
                    it
                }
            }
            // The adapter gets the reduced, merged list; when filters is null, the adapter is not
            // updated at all.
            filterMainAdapter.updateFilter(list)
        }
        filterResponse.filters?.let {

            // A missing "reset" entry, or a missing slug in its values, counts as an empty list.
            val mainSearch = it.find { filter ->
                (filter.slug == "reset")
            }
            val categoryList = mainSearch?.values?.find { it.slug == "attributeValueIds" }?.value ?: arrayListOf()
            val searchList = mainSearch?.values?.find { it.slug == "searchString" }?.value ?: arrayListOf()

            // The clear button shows only when the reset entry holds at least one category value
            // id or one search string.
            findViewById<AppCompatButton>(R.id.btClear).visible(listOf(categoryList, searchList).any { it.isNotEmpty() })

        } ?: run {
            // With no filters in the response, the clear button is hidden.
            findViewById<AppCompatButton>(R.id.btClear).visible(false)
        }
    }

    override fun setProductCount(count: Int) {
        val tvProductSize = findViewById<AppCompatTextView>(R.id.tvProductSize)
        tvProductSize.visible(count > 0)
        // The text is the masked count followed by a word form that HelperUtils picks for that
        // count; it is set even when the view is hidden at zero.
        tvProductSize.text = (HelperUtils.sumMask(count.toString()) + " " + HelperUtils.getMaskProductSize(count, tvProductSize.context))
    }

    override fun setPriceValue(min: Int, max: Int) {
        presenter.setPrise(min, max)
    }

    override fun setMdValue(isSelected: Boolean, value: List<String>) {
        presenter.setMDFilter(isSelected, value)
    }

    override fun openFilterActivity(filter: FilterItemResponse) {
        // A null slug maps to the empty string, falls through to the generic screen and is passed
        // to it as FILTER_SLUG.
        when (filter.slug ?: "") {
            "storeId" -> openStoreFilterActivity()
            "price" -> openPriseFilterActivity()
            "brandId" -> openBrandFilterActivity()
            "sizeCode" -> openSizeFilterActivity()
            "categoryId" -> openCategoryFilterActivity()
            else -> openDefaultFilterActivity(filter.slug ?: "")
        }
    }

    private fun initFilterView() {
        initToolbar(resources.getString(R.string.filter_activity_title))
        initFilterAdapter()
        // The toolbar back icon and the send button both just close the screen through
        // onBackPressed.
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatButton>(R.id.btSendProduct).setOnClickListener {
            onBackPressed()
        }

        // Shown at first; showFilterList later decides its visibility from the reset entry.
        findViewById<AppCompatButton>(R.id.btClear).visible(true)
        findViewById<AppCompatButton>(R.id.btClear).setOnClickListener {
            presenter.clearFilter()
        }

    }

    private fun initFilterAdapter() {
        // The adapter is lateinit, so this must run before showFilterList is first called.
        filterMainAdapter = FilterMainAdapter()
        filterMainAdapter.registerCallBackSetFilterValueListener(this)
        val rvMainFilter = findViewById<RecyclerView>(R.id.rvMainFilter)
        rvMainFilter.apply {
            layoutManager = LinearLayoutManager(rvMainFilter.context)
            adapter = filterMainAdapter
        }
    }

    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    /**
     * Функция показа/скрытия прогресс бара
     *
     * @param isLoading - флаг показа
     * @param type - тип вызова
     */
    override fun showProgressBar(isLoading: Boolean, type: Int) {
        // While loading, FLAG_NOT_TOUCHABLE makes the window ignore touches so no taps reach the
        // list or buttons; type is not used here.
        if (isLoading) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            window.setFlags(FLAG_NOT_TOUCHABLE,
                FLAG_NOT_TOUCHABLE)
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window.clearFlags(FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Does nothing; this screen uses only showProgressBar.
     */
    override fun stateProgressBar(state: Boolean) {}

    private fun openCategoryFilterActivity() {
        val intent = Intent(this, CategoryFilterActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun openBrandFilterActivity() {
        val intent = Intent(this, BrandFilterActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun openDefaultFilterActivity(slug: String) {
        // Only the generic screen receives the slug; the dedicated screens are started with no
        // extras.
        val intent = Intent(this, DefaultFilterActivity::class.java).apply { putExtra(FILTER_SLUG, slug) }
        resultLauncher.launch(intent)
    }

    private fun openSizeFilterActivity() {
        val intent = Intent(this, SizeFilterActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun openPriseFilterActivity() {
        val intent = Intent(this, PriseFilterActivity::class.java)
        resultLauncher.launch(intent)
    }

    private fun openStoreFilterActivity() {
        val intent = Intent(this, StoreFilterActivity::class.java)
        resultLauncher.launch(intent)
    }

    override fun showButtonSendProduct(isShow: Boolean) {
        val btSendProduct = findViewById<AppCompatButton>(R.id.btSendProduct)
        // The disabled state dims the button to 70% opacity and blocks clicks.
        if (isShow) {
            btSendProduct.alpha = 1f
            btSendProduct.isClickable = true
            btSendProduct.isEnabled = true
        } else {
            btSendProduct.alpha = 0.7f
            btSendProduct.isClickable = false
            btSendProduct.isEnabled = false
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires. An OK result from any
     * detail screen finishes this screen too; other results leave it open.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }
}
