/*
 * Shows the values of one catalog filter as a searchable list and passes the user's picks to
 * StoreFilterPresenter. The presenter pushes data in through initFilterList and the other view
 * methods. The activity keeps the top-level values in filterItems and the level currently shown in
 * filterItemsValue, and every search rebuilds searchList from that level before handing it to
 * StoreFilterAdapter. Opening a grouped value through setStoreValue moves one level down and
 * reroutes the back arrow to setCityValue, which restores the top level. Selection changes reach
 * the presenter through addValue, removeValue and addOrRemoveAttributeValueProductMD.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.feature.main.adapters.filter.StoreFilterAdapter
import com.vallaren.md_fashion.feature.main.presenters.filter.StoreFilterPresenter
import com.vallaren.md_fashion.feature.main.views.filter.StoreFilterView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.store_filter_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class StoreFilterActivity : BaseActivity(), StoreFilterView,
    StoreFilterAdapter.StoreFilterListener,
    AnkoLogger {
    @InjectPresenter
    lateinit var presenter: StoreFilterPresenter

    /**
     * Whole filter from the last initFilterList call; setCityValue rebuilds the top level from it
     * and does nothing while it is still null.
     */
    private var filterItems: FilterItemResponse? = null
    private lateinit var storeFilterAdapter: StoreFilterAdapter
    /**
     * Unfiltered values of the level currently shown; updateSearch always starts from this list.
     */
    private val filterItemsValue = mutableListOf<FilterValueItemResponse>()
    /**
     * Scratch list for grouped search, refilled from filterItemsValue on every grouped search, so
     * its contents last only until the next one.
     */
    private val filterItemsWithChild = mutableListOf<FilterValueItemResponse>()
    /**
     * What the adapter was last given; cleared before each refill.
     */
    private val searchList = mutableListOf<FilterValueItemResponse>()
    /**
     * True while the top level is shown, false inside a group opened by setStoreValue; picks which
     * branch updateSearch takes.
     */
    private var isGroup = true
    private var filterTitle = ""

    /**
     * Life Cycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_filter_activity)
        initStoreFilterActivity()
    }

    override fun onResume() {
        super.onResume()
        // Asks the presenter to refresh only when its flag is set, so a plain resume does not
        // reload anything.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    /**
     * Initialize Functions
     */
    private fun initStoreFilterActivity() {
        initRvStore()
        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }
        btSendProduct.setOnClickListener {
            // No data intent is attached, so the caller gets only the result code.
            setResult(Activity.RESULT_OK)
            finish()
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ivClear.visible(s.toString().isNotEmpty())
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke refilters the current level.
                updateSearch()
            }
        })
        ivClear.setOnClickListener { etSearch.setText("") }
        btClear.setOnClickListener {
            presenter.clearFilter()
        }
    }

    private fun initRvStore() {
        storeFilterAdapter = StoreFilterAdapter()
        rvStore.layoutManager = LinearLayoutManager(this)
        rvStore.adapter = storeFilterAdapter
        storeFilterAdapter.registerCallBackSetListener(this)
    }

    override fun initFilterList(filter: FilterItemResponse, count: Int) {
        setProductCount(count)
        // Kept so setCityValue can return to this top level after a group has been opened.
        filterItems = filter
        filter.let {
            filterTitle = it?.title ?: ""
            initToolbar(filterTitle)
            val selectSlug: List<String> = it.selectSlug ?: mutableListOf()
            val values: List<FilterValueItemResponse> = it.values ?: mutableListOf()
            updateFilterItemsValue(values)
            // The clear button shows only when at least one slug is already selected.
            showButtonClearFilter(selectSlug.isNotEmpty())
            storeFilterAdapter.initFilterList(values, selectSlug)
        }
    }

    /**
     * Filters the current level by the search text, case-insensitively by substring, and empty
     * text shows the level unchanged. At the top level, a group is replaced by its children whose
     * titles match, appended at the end of the list, or dropped when none match. For example,
     * "river" turns a group with children "Central" and "Riverside" into just "Riverside". The
     * item with slug "store-online-only" is kept only if its own title matches, and any other
     * non-group item stays whatever the text. Inside a group, items are kept only when their title
     * matches.
     */
    private fun updateSearch() {
        val text = etSearch.text
        searchList.clear()
        val result = when {
            text?.isEmpty() == true -> filterItemsValue
            isGroup -> {
                filterItemsWithChild.clear()
                filterItemsWithChild.addAll(filterItemsValue)
                // Iterates over a copy because the loop removes from and appends to
                // filterItemsWithChild.
                filterItemsWithChild.toList().forEach {
                    val checkGroup = it.extra?.isGroup ?: false
                    val valueSlug = it.slug ?: ""
                    val title = it.title ?: ""
                    val childrenItems = it.children?.filter { child ->
                        (child.title?.toLowerCase()?.contains(text.toString().toLowerCase()) == true)
                    }
                    // A group is replaced by its matching children, or dropped if none match
                    if (checkGroup) {
                        if (childrenItems.isNullOrEmpty()) {
                            filterItemsWithChild.remove(it)
                        } else {
                            filterItemsWithChild.remove(it)
                            childrenItems.forEach { child -> filterItemsWithChild.add(child) }
                        }
                    }
                    if (valueSlug == "store-online-only") {
                        if (!title.toLowerCase().contains(text.toString().toLowerCase())) {
                            filterItemsWithChild.remove(it)
                        }
                    }
                }
                filterItemsWithChild
            }
            else -> {
                filterItemsValue.filter { (it.title?.toLowerCase()?.contains(text.toString().toLowerCase()) == true) }
            }
        }
        searchList.addAll(result)
        storeFilterAdapter.updateValues(searchList)
    }

    override fun addOrRemoveAttributeValueProductMD(isRemove: Boolean) {
        presenter.addOrRemoveAttributeValueProductMD(isRemove)
    }

    /**
     * StoreFilterView
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            // FLAG_NOT_TOUCHABLE blocks input to the whole window while loading; the else branch
            // must clear it, or the screen stays untouchable.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun updateFilterSelectSlug(selectSlug: List<String>) {
        storeFilterAdapter.updateFilterSelectSlug(selectSlug)
    }

    override fun showButtonClearFilter(show: Boolean) {
        btClear.visible(show)
    }

    override fun addValue(selectSlug: List<String>, value: List<String>) {
        presenter.addValue(selectSlug, value)
    }

    override fun removeValue(selectSlug: List<String>, value: List<String>) {
        presenter.removeValue(selectSlug, value)
    }

    /**
     * Opens one group: shows its children, switches search to plain title matching and reroutes
     * the back arrow to setCityValue instead of leaving the screen. isGroup is set before
     * updateSearch so that the new level is searched in the right mode.
     */
    override fun setStoreValue(filterValue: FilterValueItemResponse) {
        isGroup = false
        initToolbar(filterValue.title.toString())
        val filterValues = filterValue.children ?: mutableListOf()
        updateFilterItemsValue(filterValues)
        updateSearch()
        ivBackToolbar.setOnClickListener {
            setCityValue()
        }
    }

    /**
     * Returns from a group to the top level, applies the current search text to it again and gives
     * the back arrow its normal action back.
     */
    private fun setCityValue() {
        filterItems?.let {
            isGroup = true
            initToolbar(it.title.toString())
            val filterValues = it.values ?: mutableListOf()
            updateFilterItemsValue(filterValues)
            updateSearch()
        }
        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }
    }

    private fun updateFilterItemsValue(filterValues: List<FilterValueItemResponse>) {
        filterItemsValue.clear()
        filterItemsValue.addAll(filterValues)
    }

    @SuppressLint("SetTextI18n")
    override fun setProductCount(count: Int) {
        // A count of zero or less hides the label, although its text is still set.
        tvProductSize.visible(count > 0)
        tvProductSize.text =
            "${(HelperUtils.sumMask(count.toString()))} ${HelperUtils.getMaskProductSize(count, tvProductSize.context)}"
    }
}
