/*
 * Lists streets in a paged RecyclerView, filtered by the search box text and loaded through the
 * presenter. Each getStreet call sends title and page, and the results come back through
 * showRvDeliveryStreet, where isUpdate picks addList or addListPagination on the adapter. Typing
 * resets page to 1, and scrolling to the end of the list moves to the next page. onResume repeats
 * the current request when presenter.getCheckInternetUpdateContent returns true. Tapping a street
 * reaches save, which passes it to the presenter and finishes with RESULT_OK.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderStreet.Data
import com.vallaren.md_fashion.feature.order.adapters.StreetAdapter
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchStreetPresenter
import com.vallaren.md_fashion.feature.order.views.OrderSearchStreetView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OrderSearchStreetActivity : BaseActivity(), OrderSearchStreetView, AnkoLogger, StreetAdapter.SaveStreetListener {

    @InjectPresenter
    lateinit var presenter: OrderSearchStreetPresenter
    /**
     * When true, the next result is treated as a further page and goes to addListPagination; when
     * false, it goes to addList.
     */
    var isUpdate: Boolean = false

    private lateinit var streetAdapter: StreetAdapter

    /**
     * This is the 1-based page sent with every request. For example, after two end-of-list scrolls
     * it is 3, and any text change sets it back to 1.
     */
    var page = 1
    /**
     * Holds the current search text, which starts empty, so the first request in onCreate uses an
     * empty query.
     */
    var title = ""
    /**
     * This is copied from every showRvDeliveryStreet call, and the scroll listener fetches another
     * page only while it is true.
     */
    var hasMorePages: Boolean = false
    /**
     * It is set when the scroll listener starts a fetch and cleared when results arrive or the
     * progress bar hides, so a burst of scroll events sends one request.
     */
    private var isLoading = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_search_street_activity)
        // streetAdapter is lateinit and showRvDeliveryStreet uses it, so the list is built before
        // the first getStreet call.
        initRvStreet()
        initToolbar(resources.getString(R.string.order_search_street_activity_title))
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener { onBackPressed() }
        presenter.getStreet(title, page , 1)

        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every text change sends a new request from page 1 with isUpdate false, so those
            // results go to addList, and the list jumps back to its top.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                page = 1
                isUpdate = false
                title = s.toString()
                presenter.getStreet(title, page, 1)
                findViewById<RecyclerView>(R.id.rvStreet).scrollToPosition(0)
            }
        })

        // Toggles the soft keyboard when Enter is released
        findViewById<AppCompatEditText>(R.id.etSearch).setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                // Consuming the Enter release keeps it from reaching the field, while every other
                // key returns false and is handled normally.
                return@OnKeyListener true
            }
            false
        })
    }

    /**
     * StreetAdapter calls this on a tap. The intent returned with RESULT_OK is empty, so the
     * caller gets only the result code.
     */
    override fun save(name: String, id: String) {
        presenter.saveStreet(name.trim(), id)
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun showRvDeliveryStreet(list: List<Data>, hasMorePages: Boolean) {
        this.hasMorePages = hasMorePages
        isLoading = false
        if (!isUpdate) {
            streetAdapter.addList(list)
        } else {
            streetAdapter.addListPagination(list)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            // While the progress bar shows, FLAG_NOT_TOUCHABLE makes the window ignore touches
            // until the else branch clears it.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            isLoading = false
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    private fun initRvStreet() {
        streetAdapter = StreetAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvStreet).layoutManager = linearLayoutManager
        onScrollToEnd(findViewById(R.id.rvStreet), linearLayoutManager)
        findViewById<RecyclerView>(R.id.rvStreet).adapter = streetAdapter
        streetAdapter.registerCallBack(this)
        findViewById<RecyclerView>(R.id.rvStreet).isVerticalScrollBarEnabled = true
    }

    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            // Retrying page 3 appends through addListPagination, while retrying page 1 goes
            // through addList.
            isUpdate = page > 1
            presenter.getStreet(title, page , 1)
        }
    }

    private fun onScrollToEnd(rv: RecyclerView, linearLayoutManager: LinearLayoutManager) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fetches the next page when the list cannot scroll further down, hasMorePages (the
                // presenter's "more pages available" flag) is true and no page is loading; isUpdate
                // then makes the result append. Any other scroll while no page is loading clears
                // isUpdate.
                if ((!recyclerView.canScrollVertically(1)).and(hasMorePages).and(!isLoading)) {
                    isUpdate = true
                    isLoading = true
                    // For example, page goes from 2 to 3, and the current title is kept, so the
                    // next page follows the same search.
                    page += 1
                    presenter.getStreet(title, page , 1)
                } else if (!isLoading) {
                    isUpdate = false
                }
            }
        })
    }

    override fun stateProgressBar(state: Boolean) {
    }
}
