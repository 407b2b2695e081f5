/*
 * Shows a list of brand filter values that the user can select, with a search box that narrows the
 * list. The activity is a Moxy view. The presenter pushes data through showFilter, showProgressBar
 * and showButtonClearFilter. User actions go back to the presenter through setValue, clearFilter
 * and updateFilterBrandObject. Each text change stores the text in searchString and asks the
 * presenter to push the filter again, so showFilter rebuilds the whole list from that stored text.
 * The send button closes the screen with RESULT_OK and no result intent.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.feature.main.adapters.filter.BrandFilterAdapter
import com.vallaren.md_fashion.feature.main.presenters.filter.BrandFilterPresenter
import com.vallaren.md_fashion.feature.main.views.filter.BrandFilterView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class BrandFilterActivity : BaseActivity(), BrandFilterView, BrandFilterAdapter.SetFilterValueListener,
    AnkoLogger {
    /**
     * Assigned in initRvBrand during onCreate; showFilter writes into it, so it must exist before
     * the presenter first pushes data.
     */
    private lateinit var filterAdapter: BrandFilterAdapter

    @InjectPresenter
    lateinit var presenter: BrandFilterPresenter

    /**
     * Slugs for two synthetic rows put into the adapter list: an "all brands" row at the top and a
     * separator row after the segment values.
     */
    companion object {
        const val FILTER_ALL_BRAND = "filter_all_brand"
        const val FILTER_BORDER_LINE = "filter_border_line"
    }

    /**
     * Last text typed in the search box; showFilter reads it to decide which rows to build.
     */
    private var searchString = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.brand_filter_activity)
        initBrandFilterActivity()
    }

    private fun initBrandFilterActivity() {
        initRvBrand()

        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatButton>(R.id.btSendProduct).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        // Emptying the search box first triggers the text watcher, which resets searchString and
        // asks for a reload, before the presenter clears the selection.
        findViewById<AppCompatButton>(R.id.btClear).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.etSearch).setText("")
            presenter.clearFilter()
        }

        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every change, including the programmatic setText("") from the clear button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSearch(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Builds the list in this order: "all brands" row, segment values, separator row, then brand
     * values. Selected slugs from both filters are merged into listSelect. For example, with
     * search "ab", only brand values are listed: a value titled "Abc" with count 3 is kept, a
     * value with count 0 is dropped, and a value with a null title is kept.
     */
    override fun showFilter(filterBrand: FilterItemResponse, filterBrandSegment: FilterItemResponse?) {
        val listSelect = ArrayList<String>()
        val listFilterValue = ArrayList<FilterValueItemResponse>()

        // While searching, the synthetic rows and the segment block are left out entirely,
        // including the segment's selected slugs.
        if (searchString.isEmpty()) {
            listFilterValue.add(
                FilterValueItemResponse(
                    FILTER_ALL_BRAND,
                    getString(R.string.brand_filter_activity_text5),
                    false,
                    0,
                    false,
                    null,
                    null,
                    null
                )
            )

            filterBrandSegment?.let { brand ->
                brand.selectSlug?.let { select -> listSelect.addAll(select) }
                brand.values?.let { values -> listFilterValue.addAll(values) }
                listFilterValue.add(
                    FilterValueItemResponse(
                        FILTER_BORDER_LINE,
                        "",
                        false,
                        0,
                        false,
                        null,
                        null,
                        null
                    )
                )
            }
        }

        initToolbar(filterBrand.title.orEmpty())
        filterBrand.selectSlug?.let { select -> listSelect.addAll(select) }

        // The second check matters while searching, because the segment's slugs are then not in
        // listSelect but a segment selection should still offer clearing.
        showButtonClearFilter(listSelect.isNotEmpty() || !filterBrandSegment?.selectSlug.isNullOrEmpty())

        filterBrand.values?.let { values ->
            listFilterValue.addAll(
                values.filter {
                    // Zero-count values never show; otherwise the match is a case-insensitive
                    // substring test on the title.
                    if (it.count != 0) {
                        if (searchString.isEmpty()) true else it.title?.toLowerCase()?.contains(searchString.toLowerCase()) ?: true
                    } else false
                }
            )

            // The last argument is true when the number of distinct values equals the number of
            // distinct selected slugs, e.g. 5 and 5; only sizes are compared. If
            // filterBrand.values is null, the adapter keeps its previous list.
            filterAdapter.showList(
                listFilterValue,
               listSelect,
                values.distinct().size == (filterBrand.selectSlug?.distinct()?.size ?: 0)
            )
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks all touches on the window while loading; type is ignored here.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    private fun initRvBrand() {
        filterAdapter = BrandFilterAdapter()
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvBrand).layoutManager = manager
        findViewById<RecyclerView>(R.id.rvBrand).adapter = filterAdapter
        // Registering the activity routes row taps from the adapter to setValue.
        filterAdapter.registerCallBackSetFilterValueListener(this)
    }

    override fun showButtonClearFilter(show: Boolean) {
        findViewById<AppCompatButton>(R.id.btClear).visible(show)
    }

    override fun setValue(
        isSelected: Boolean,
        isAllBrandItem: Boolean,
        selectSlug: List<String>,
        value: List<String>
    ) {
        presenter.setValue(isSelected, isAllBrandItem, selectSlug, value)
    }

    /**
     * The presenter is expected to answer by calling showFilter, which then filters with the new
     * searchString.
     */
    private fun updateSearch(s: String) {
        searchString = s
        presenter.updateFilterBrandObject()
    }

    override fun stateProgressBar(state: Boolean) {}
}
