/*
 * Screen where the user searches for a delivery city and picks one from a paged list. onCreate
 * loads page 1 with an empty query. Every text change restarts at page 1, and reaching the list's
 * bottom asks the presenter for the next page. Results come back through showRvDeliveryCity, where
 * isUpdate decides whether they feed addList or addListPagination. Tapping a city calls save,
 * which stores it through the presenter and closes the screen with RESULT_OK.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import com.vallaren.md_fashion.feature.order.adapters.CityAdapter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchCityBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderSearchCityBpmView
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.order_search_city_bpm_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OrderSearchCityBpmActivity : BaseActivity(), OrderSearchCityBpmView,
    AnkoLogger , CityAdapter.SaveCityListener {

    private lateinit var cityAdapter: CityAdapter

    @InjectPresenter
    lateinit var presenter: OrderSearchCityBpmPresenter


    /**
     * When true, the next results go to addListPagination as a follow-up page; when false they go
     * to addList as a fresh query.
     */
    var isUpdate: Boolean = false
    /**
     * Copied from each showRvDeliveryCity call and read by the scroll listener before it requests
     * another page.
     */
    var hasMorePages = false
    /**
     * Stops the scroll listener from firing a second page request while one is still pending.
     */
    private var isLoading = false
    /**
     * 1-based number of the page last requested for the current title.
     */
    var page = 1
    var title: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_search_city_bpm_activity)
        initRvCity()
        initToolbar(resources.getString(R.string.order_search_city_activity_title))
        ivBackToolbar.setOnClickListener { onBackPressed() }
        // The first load uses an empty title and page 1.
        presenter.getCityDelivery(title, page, 1)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit, deletions included, starts a new search from page 1.
                updateSearch()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Toggle the soft keyboard when Enter is released
        etSearch.setOnKeyListener { _, keyCode, event ->
            when {
                keyCode == KeyEvent.KEYCODE_ENTER && event.action
                        == KeyEvent.ACTION_UP -> {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    return@setOnKeyListener true
                }
            }
            false
        }
    }


    override fun stateProgressBar(state: Boolean) {

    }

    /**
     * The city is saved before finish, and the returned Intent carries no extras.
     */
    override fun save(name : String, id: String) {
        presenter.saveCity(name,id)
        setResult(Activity.RESULT_OK, Intent());
        finish()
    }

    override fun showRvDeliveryCity(list: List<Data>, hasMorePages: Boolean) {

        this.hasMorePages = hasMorePages
        isLoading = false
        // For example, after a scroll has requested page 2, isUpdate is true and the rows go to
        // addListPagination.
        if (!isUpdate) cityAdapter.addList(list) else cityAdapter.addListPagination(list)
    }


    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            visible(pbContent, true)
            // Touches stay blocked until the else branch clears this flag, so every show must be
            // followed by a hide.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Hiding the progress bar also releases isLoading, so paging can resume even if
            // showRvDeliveryCity is never called.
            isLoading = false
            visible(pbContent, false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    private fun initRvCity() {

        cityAdapter = CityAdapter()
        val manager = LinearLayoutManager(this)
        rvCity.layoutManager = manager
        onScrollToEnd(rvCity, manager)
        rvCity.adapter = cityAdapter
        // Registers this activity so that the adapter's taps arrive in save.
        cityAdapter.registerCallBack(this)
        rvCity.isVerticalScrollBarEnabled = true
    }

    private fun updateSearch() {
        // Resetting both fields sends the next results through addList for page 1.
        isUpdate = false
        page = 1
        title = etSearch.text.toString()
        presenter.getCityDelivery(title, page, 1)
        rvCity.scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        if(presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            // The current page is reloaded after connectivity returns. For example, with page 3
            // the rows are appended as a follow-up page, while with page 1 they go through
            // addList.
            isUpdate = page > 1
            presenter.getCityDelivery(title, page, 1)
        }
    }

    private fun onScrollToEnd(view: RecyclerView, linearLayoutManager: LinearLayoutManager) {
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // hasMorePages holds the presenter's "more pages available" flag.
                if ((!recyclerView.canScrollVertically(1)).and(hasMorePages).and(!isLoading)) {
                    isUpdate = true
                    isLoading = true
                    page = page.plus(1)
                    presenter.getCityDelivery(title, page, 1)
                } else if (!isLoading) {
                    isUpdate = false
                }
            }
        })
    }
}
