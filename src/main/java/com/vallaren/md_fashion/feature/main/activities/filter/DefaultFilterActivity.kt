/*
 * Shows the values of one catalog filter in a list and lets the user toggle them. Each toggle goes
 * to the presenter, which pushes the updated filter back through showFilter. onCreate builds the
 * list adapter before asking the presenter for the filter named by the intent's "filter_slug"
 * extra. The confirm button returns RESULT_OK and closes the screen. The clear button hands the
 * reset to the presenter.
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
import com.vallaren.md_fashion.feature.main.adapters.filter.DefaultFilterAdapter
import com.vallaren.md_fashion.feature.main.presenters.filter.DefaultFilterPresenter
import com.vallaren.md_fashion.feature.main.views.filter.DefaultFilterView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class DefaultFilterActivity : BaseActivity(), DefaultFilterView, DefaultFilterAdapter.SetFilterValueListener, AnkoLogger {

    /**
     * Moxy fills this in through the presenters binder, which assigns the property directly, so it
     * must stay non-private and lateinit.
     */
    @InjectPresenter
    lateinit var presenter: DefaultFilterPresenter

    /**
     * Set only in initRvDefault; showFilter reads it, so any call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filterAdapter: DefaultFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.default_filter_activity)
        initDefaultFilterActivity()
    }

    override fun onResume() {
        super.onResume()
        // On every resume the presenter's flag is checked, and setCheckInternetUpdateContent runs
        // only when the flag returns true.
        if(presenter.getCheckInternetUpdateContent()){
            presenter.setCheckInternetUpdateContent()
        }
    }

    override fun stateProgressBar(state: Boolean) {

    }

    private fun initFilter() {
        // If the extras or the "filter_slug" key are missing, presenter.initFilter is never called
        // and the list stays empty.
        intent.extras?.apply {
            getString("filter_slug")?.let { presenter.initFilter(it) }
        }
    }

    private fun initDefaultFilterActivity() {
        // The adapter must exist before initFilter, because the presenter may answer with
        // showFilter, which uses filterAdapter.
        initRvDefault()
        initFilter()
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener { this@DefaultFilterActivity.onBackPressed() }
        findViewById<AppCompatButton>(R.id.btSendProduct).setOnClickListener {
            // No result Intent is attached, so the caller gets only the result code.
            setResult(Activity.RESULT_OK)
            finish()
        }
        findViewById<AppCompatButton>(R.id.btClear).setOnClickListener {
            presenter.clearFilter()
        }
    }

    override fun showFilter(filterItem: FilterItemResponse) {
        // A null title gives an empty toolbar. A null selectSlug counts as no selection, so the
        // clear button is hidden. For example, selectSlug ["red"] shows it. When values is null,
        // the adapter keeps its previous list.
        initToolbar(filterItem.title.orEmpty())
        val selectSlug: List<String> = filterItem.selectSlug ?: listOf()
        showButtonClearFilter(selectSlug.isNotEmpty())
        filterItem.values?.let {
            filterAdapter.showList(it, selectSlug)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            // Passing the flag as both value and mask makes the window ignore touches while
            // loading. The else branch clears the flag again.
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
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack)
            .text = name
    }

    private fun initRvDefault() {
        filterAdapter = DefaultFilterAdapter()
        findViewById<RecyclerView>(R.id.rvDefault).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDefault).adapter = filterAdapter
        // Registering this activity routes every value toggle in the list to setValue below.
        filterAdapter.registerCallBackSetFilterValueListener(this)
    }

    override fun showButtonClearFilter(show: Boolean) {
        findViewById<AppCompatButton>(R.id.btClear).visible(show)
    }

    override fun setValue(isSelected: Boolean, selectSlug: List<String>, value: List<String>) {
        // Passed through unchanged, so the presenter alone decides the new selection.
        presenter.setValue(isSelected, selectSlug, value)
    }
}
