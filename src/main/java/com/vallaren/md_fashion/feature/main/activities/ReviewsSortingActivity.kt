/*
 * Screen that lists the review sorting options received in the intent extra "reviews_sorting_list"
 * and returns the selected one. The options are kept in sortingList and shown through
 * ReviewsSortingAdapter, which reports back to this activity as its listener. setSorting rebuilds
 * the list so that only items whose value matches are selected. Pressing the back arrow returns
 * the first selected item as "reviews_sorting_select_item" with RESULT_OK and finishes.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import com.vallaren.md_fashion.feature.main.adapters.ReviewsSortingAdapter
import com.vallaren.md_fashion.feature.main.presenters.ReviewsSortingPresenter
import com.vallaren.md_fashion.feature.main.views.ReviewsSortingView
import kotlinx.android.synthetic.main.reviews_sorting_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class ReviewsSortingActivity :
    BaseActivity(),
    ReviewsSortingView,
    ReviewsSortingAdapter.ReviewsSortingListener,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: ReviewsSortingPresenter
    private lateinit var adapterSort: ReviewsSortingAdapter
    private var sortingList: List<SortingItemResponse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reviews_sorting_activity)
        initReviewsSortingActivity()
    }

    private fun initReviewsSortingActivity() {
        // The adapter must exist before initSortingList runs, because showSortingList uses the
        // lateinit adapterSort.
        initRvReviewsSorting()
        val title = resources.getString(R.string.reviews_sorting_title)
        initToolbar(title)
        ivBackToolbar.setOnClickListener {
            val selectedItem = sortingList?.find { it.isSelect }
            selectedItem?.let {
                // When no item is selected, no result is set, so the caller gets the default
                // RESULT_CANCELED.
                Intent().apply {
                    putExtra("reviews_sorting_select_item", it)
                    setResult(Activity.RESULT_OK, this)
                }
            }
            finish()
        }
        // The empty listener still makes the view clickable, so taps on it are consumed here.
        clContent.setOnClickListener {
        }
        initSortingList()
    }

    private fun initSortingList() {
        intent?.getSerializableExtra("reviews_sorting_list")?.let {
            // Because generic types are erased, the cast only checks for a List; a missing or
            // non-list extra leaves the screen empty.
            val sortList = it as? List<SortingItemResponse>
            sortList?.let {
                sortingList = sortList
                showSortingList()
            }
        }
    }

    private fun showSortingList() {
        sortingList?.let {
            adapterSort.addList(it)
        }
    }

    private fun initToolbar(title: String?) {
        tvTitleToolbarTitleBack.text = title
    }

    private fun initRvReviewsSorting() {
        adapterSort = ReviewsSortingAdapter()
        rvReviewsSorting.run {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterSort
        }
        adapterSort.registerCallBackReviewsSortingListener(this)
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun setSorting(value: String) {
        // Example: items with values "date" and "rating", given value "rating", come out with
        // selections false and true; a null list stays null.
        sortingList = sortingList?.let { it ->
            it.map { sortItem ->
                SortingItemResponse(
                    sortItem.value,
                    sortItem.label,
                    sortItem.value == value
                )
            }
        }
        showSortingList()
    }
}
