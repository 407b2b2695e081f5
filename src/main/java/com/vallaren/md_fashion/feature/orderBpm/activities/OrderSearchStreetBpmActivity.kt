/*
 * Shows a searchable street list that loads in pages and returns the street the user picks.
 * onCreate builds the list and asks the presenter for page 1 with an empty search title. Each edit
 * of the search text restarts at page 1, and scrolling to the bottom asks for the next page. The
 * presenter replies through showRvDeliveryStreet, which uses isUpdate to decide whether the reply
 * replaces the list or is added to it. The fields page, title, isUpdate, isLoading and
 * hasMorePages are shared between the text watcher, the scroll listener, onResume and the
 * presenter callbacks.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.app.Activity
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
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchStreetBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderSearchStreetBpmView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OrderSearchStreetBpmActivity : BaseActivity(), OrderSearchStreetBpmView, AnkoLogger,
    StreetAdapter.SaveStreetListener {

    @InjectPresenter
    lateinit var presenter: OrderSearchStreetBpmPresenter
    private lateinit var streetAdapter: StreetAdapter
    /**
     * Holds the flag from the latest showRvDeliveryStreet call. The scroll listener asks for
     * another page only while it is true.
     */
    var hasMorePages: Boolean = false
    /**
     * Set true only when the scroll listener sends a next-page request, and cleared by
     * showRvDeliveryStreet or showProgressBar(false). While it is true, further scroll events send
     * no duplicate page request and leave isUpdate unchanged.
     */
    private var isLoading = false
    /**
     * Chooses in showRvDeliveryStreet whether the incoming list is appended (true) or replaces the
     * current one (false).
     */
    var isUpdate = false
    /**
     * Page number sent with each request, starting at 1; after two loads at the bottom of the list
     * it is 3.
     */
    var page = 1
    /**
     * Current search text, sent with every request, including next-page requests and the onResume
     * reload.
     */
    var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_search_street_bpm_activity)

        initRvStreet()
        initToolbar(resources.getString(R.string.order_search_street_activity_title))
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }
        // The first request uses an empty title and page 1. initRvStreet must run first, because the
        // response fills streetAdapter.
        presenter.getStreet(title, page, 1)
        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Runs once per text change, so typing "ab" sends two page-1 requests. isUpdate is set
            // false so each reply replaces the list, and scrolling to position 0 shows the new
            // first page from its top.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                page = 1
                isUpdate = false
                title = charSequence.toString()
                presenter.getStreet(title, page, 1)
                findViewById<RecyclerView>(R.id.rvStreet).scrollToPosition(0)
            }

        })
        // Toggles the soft keyboard when Enter is released
        findViewById<AppCompatEditText>(R.id.etSearch).setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // The nullable cast and the safe call mean nothing happens if the service is not
                // an InputMethodManager.
                val imm : InputMethodManager? = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                return@OnKeyListener true
            }
            false
        })
    }

    /**
     * Progress state is ignored here; loading is shown through showProgressBar instead.
     */
    override fun stateProgressBar(state: Boolean) {}

    /**
     * Called by StreetAdapter after registerCallBack. The presenter stores the choice before the
     * screen closes, and the result Intent carries no extras.
     */
    override fun save(name: String, id: String) {
        presenter.saveStreet(name, id)
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun showRvDeliveryStreet(
        list: List<Data>,
        hasMorePages: Boolean
    ) {
        this.hasMorePages = hasMorePages
        isLoading = false
        // isUpdate is set true only by the scroll listener or an onResume reload past page 1, so
        // only a reply to those requests is added to the list. Any other reply replaces it.
        if (!isUpdate) {
            streetAdapter.addList(list)
        } else {
            streetAdapter.addListPagination(list)
        }
    }

    /**
     * The type argument is not used. Hiding also clears isLoading, so a request that ends without
     * a list reply does not block later page requests.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            // Block touches while loading
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            isLoading = false
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * The layout manager is set before it is handed to onScrollToEnd, and registering this
     * activity as the callback lets row selections reach save.
     */
    private fun initRvStreet() {
        streetAdapter = StreetAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvStreet).layoutManager = linearLayoutManager
        onScrollToEnd(findViewById(R.id.rvStreet), linearLayoutManager)
        findViewById<RecyclerView>(R.id.rvStreet).adapter = streetAdapter
        streetAdapter.registerCallBack(this)
        findViewById<RecyclerView>(R.id.rvStreet).isVerticalScrollBarEnabled = true
    }

    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    /**
     * When the presenter's check returns true, the activity calls the presenter's setter and
     * reloads the current title and page. isUpdate is set to page > 1, so a reload at page 3
     * appends its rows and a reload at page 1 replaces the list.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            isUpdate = page > 1
            presenter.getStreet(title,page,1)
        }
    }

    private fun onScrollToEnd(recycler: RecyclerView, linearLayoutManager: LinearLayoutManager) {
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false when the list is at its bottom; hasMorePages holds
                // the presenter's "more pages available" flag. Any other scroll event while no page
                // is loading resets isUpdate to false.
                if (!recyclerView.canScrollVertically(1)and hasMorePages and !isLoading) {
                    isUpdate = true
                    isLoading = true
                    // Moves to the following page, for example from 1 to 2, before the request is
                    // sent with the same title.
                    page += 1
                    presenter.getStreet(title, page, 1)
                } else if (!isLoading) {
                    isUpdate = false
                }
            }
        })
    }
}
