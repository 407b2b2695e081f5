/*
 * Shows the size values of one catalog filter in a list and passes each selection through a
 * presenter, which drives what the list shows. onCreate builds the list and wires the back, send
 * and clear buttons. Taps reach selectSize through the adapter callback, and selectSize calls
 * presenter.setValue. Data comes back through showFilter. The field selectTitleSlug links those
 * two calls: selectSize may set it, and the next showFilter uses it once and then resets it.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import android.app.Activity
import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.feature.main.adapters.filter.SizeFilterRvAdapter
import com.vallaren.md_fashion.feature.main.presenters.filter.SizeFilterPresenter
import com.vallaren.md_fashion.feature.main.views.filter.SizeFilterView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class SizeFilterActivity : BaseActivity(),
    SizeFilterView, AnkoLogger, SizeFilterRvAdapter.SelectSizeRvAdapter {

    @InjectPresenter
    lateinit var presenter: SizeFilterPresenter

    private lateinit var adapter: SizeFilterRvAdapter
    /**
     * Holds a slug that the next showFilter uses to narrow the list to one value. It is empty when
     * no narrowing is wanted.
     */
    private var selectTitleSlug = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.size_filter_activity);
        initSizeFilterActivity();
    }

    override fun onResume() {
        super.onResume()
        // setCheckInternetUpdateContent runs on resume only while the presenter's
        // getCheckInternetUpdateContent returns true.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent();
        }
    }

    private fun initSizeFilterActivity() {
        this.initRvSize()
        this.initToolbar(resources.getString(R.string.size_filter_title))
        this.findViewById<AppCompatImageView>(R.id.ivBackToolbar)
            .setOnClickListener { onBackPressed() }
        this.findViewById<AppCompatButton>(R.id.btSendProduct)
            .setOnClickListener {
                // Sets RESULT_OK with no Intent attached and closes the screen.
                setResult(Activity.RESULT_OK)
                finish()
            }
        this.findViewById<AppCompatButton>(R.id.btClear)
            .setOnClickListener {
                // This handler changes no view itself. Clearing is left entirely to the presenter.
                presenter.clearFilter()
            }

    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showFilter(filterItem: FilterItemResponse) {
        this.initToolbar(filterItem.title ?: "")
        // A null selectSlug counts as no selection, so the clear button is hidden and the adapter
        // gets an empty list of selected slugs.
        val listSlug = filterItem.selectSlug ?: arrayListOf()
        this.showButtonClearFilter(listSlug.isNotEmpty())
        filterItem.values?.let { filterItemSize ->
            val filterItemSizeFiltered = arrayListOf<FilterValueItemResponse>()
            filterItemSize.forEach { filterItem ->
                if (selectTitleSlug.isEmpty() || filterItem.slug == selectTitleSlug) {
                    filterItemSizeFiltered.add(filterItem)
                }
            }
            adapter.addList(filterItemSizeFiltered, listSlug)
        }
        // The reset runs even when values is null, so a stored slug never carries past one
        // showFilter call.
        selectTitleSlug = ""
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            val pbContent = findViewById<ProgressBar>(R.id.pbContent)
            pbContent.visible(true)
            // While loading, the window ignores all touches. Only a later call with show false
            // clears the flag.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            val pbContent = findViewById<ProgressBar>(R.id.pbContent)
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun initToolbar(name: String) {
        this.findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text =
            name;
    }

    private fun initRvSize() {
        adapter = SizeFilterRvAdapter();
        this.findViewById<RecyclerView>(R.id.rvSizeFilter)
            .layoutManager = LinearLayoutManager(this)

        this.findViewById<RecyclerView>(R.id.rvSizeFilter)
            .adapter = adapter

        // The list does not take part in nested scrolling, its size is treated as fixed when items
        // change, and up to ten off-screen item views are kept for reuse.
        this.findViewById<RecyclerView>(R.id.rvSizeFilter).isNestedScrollingEnabled = false
        this.findViewById<RecyclerView>(R.id.rvSizeFilter).setHasFixedSize(true)
        this.findViewById<RecyclerView>(R.id.rvSizeFilter).setItemViewCacheSize(10)
        // Registering here makes the adapter report taps to selectSize.
        adapter.registerCallBackSelectSize(this)
    }

    override fun showButtonClearFilter(show: Boolean) {
        this.findViewById<AppCompatButton>(R.id.btClear).visible(show)
    }

    override fun selectSize(
        isSelected: Boolean,
        selectSlug: List<String>,
        value: List<String>,
        level: Int,
        titleSlug: String,
        selectItemCount: Int
    ) {
        // For example, level 2 with one selected item stores titleSlug. Level 3, or a count of 0,
        // stores empty, so the next refresh shows every value.
        selectTitleSlug = if (level < 3 && selectItemCount > 0) {
            titleSlug
        } else {
            ""
        }
        presenter.setValue(isSelected, selectSlug, value)
    }

}
