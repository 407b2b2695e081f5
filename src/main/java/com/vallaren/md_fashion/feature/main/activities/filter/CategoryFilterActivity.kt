/*
 * Shows a category filter list together with a count of matching products. The presenter drives
 * the screen through initFilterList, updateFilterSelectSlug, setProductCount and
 * smoothScrollToPosition. The adapter reports the user's choices through addValue, removeValue and
 * removeAllSelectValue, which are passed straight to the presenter. The send button closes the
 * screen with RESULT_OK and no result intent.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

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
import com.vallaren.md_fashion.feature.main.adapters.filter.CategoryFilterAdapter
import com.vallaren.md_fashion.feature.main.presenters.filter.CategoryFilterPresenter
import com.vallaren.md_fashion.feature.main.views.filter.CategoryFilterView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class CategoryFilterActivity : BaseActivity(), CategoryFilterView, CategoryFilterAdapter.SetFilterValueListener,
    AnkoLogger {
    private lateinit var categoryFilterAdapter: CategoryFilterAdapter

    @InjectPresenter
    lateinit var presenter: CategoryFilterPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.category_filter_activity)
        initCategoryFilterActivity()
    }

    /**
     * Each time the screen returns to the foreground, if the presenter's
     * checkInternetUpdateContent flag is set, the activity calls setCheckInternetUpdateContent on
     * it.
     */
    override fun onResume() {
        super.onResume()

        if (presenter.checkInternetUpdateContent)
            presenter.setCheckInternetUpdateContent()
    }

    /**
     * Replaces the placeholder title with the filter's title. A null selectSlug is treated as an
     * empty selection before it is handed to the adapter.
     */
    override fun initFilterList(filterItem: FilterItemResponse, count: Int) {
        setProductCount(count)
        initToolbar(filterItem.title.orEmpty())
        val selectSlug = filterItem.selectSlug ?: ArrayList()
        showButtonClearFilter(selectSlug.isNotEmpty())
        categoryFilterAdapter.initFilterList(filterItem, selectSlug)
    }

    override fun updateFilterSelectSlug(selectSlug: List<String>) {
        categoryFilterAdapter.updateFilterSelectSlug(selectSlug)
    }

    private fun initCategoryFilterActivity() {
        initRvCategory()

        // Placeholder title, shown until the presenter calls initFilterList.
        initToolbar(resources.getString(R.string.category_filter_activity_title))

        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatButton>(R.id.btSendProduct).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Shows the progress bar and makes the window ignore touches while content loads; type is not
     * used.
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

    private fun initRvCategory() {
        categoryFilterAdapter = CategoryFilterAdapter()
        findViewById<RecyclerView>(R.id.rvCategory).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = categoryFilterAdapter
            // The qualified this is needed because inside apply the receiver is the RecyclerView.
            categoryFilterAdapter.registerCallBackSetFilterValueListener(this@CategoryFilterActivity)
        }
    }

    override fun addValue(selectSlug: List<String>, value: List<String>) {
        presenter.addValue(selectSlug, value)
    }

    override fun removeValue(selectSlug: List<String>, value: List<String>) {
        presenter.removeValue(selectSlug, value)
    }

    override fun removeAllSelectValue() {
        presenter.removeAllSelectValue()
    }

    override fun smoothScrollToPosition(pos: Int) {
        findViewById<RecyclerView>(R.id.rvCategory).smoothScrollToPosition(pos)
    }

    /**
     * The label is hidden for a count of 0 or less, but its text is still set. The number is
     * formatted by sumMask, followed by a space and the noun that getMaskProductSize picks for
     * that count.
     */
    override fun setProductCount(count: Int) {
        findViewById<AppCompatTextView>(R.id.tvProductSize).apply {
            visible(count > 0)
            text =
                HelperUtils.sumMask(count.toString()).plus(" ").plus(
                    HelperUtils.getMaskProductSize(
                        count,
                        context
                    )
                )
        }
    }

    override fun showButtonClearFilter(show: Boolean) {

    }

    override fun stateProgressBar(state: Boolean) {}
}
