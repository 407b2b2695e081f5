/*
 * Shows a searchable, paged list of delivery cities. When a city is picked, it passes the city to
 * the presenter and opens AddUserAddressActivity. Each text change resets to page 1 and requests
 * results for the typed title, and reaching the bottom of the list requests the next page. The
 * page, title, isUpdate and isLoading fields are shared by these paths. isUpdate decides whether
 * showRvDeliveryCity sends results to addList or to addListPagination, and isLoading stops page
 * requests from overlapping. onResume asks for the current page again when the presenter reports
 * content to refresh.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Context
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
import com.vallaren.md_fashion.feature.main.presenters.AddCityUserAddressPresenter
import com.vallaren.md_fashion.feature.main.views.AddCityUserAddressView
import com.vallaren.md_fashion.feature.order.adapters.CityAdapter
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.add_city_user_address_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals

class AddCityUserAddressActivity : BaseActivity(), AddCityUserAddressView, AnkoLogger,
    CityAdapter.SaveCityListener {

    @InjectPresenter
    lateinit var presenter: AddCityUserAddressPresenter

    private lateinit var cityAdapter: CityAdapter
    private var cityDeliveryResponse: ArrayList<Data> = ArrayList()

    var isLastPage = false
    var isUpdate: Boolean = false
    private var isLoading = false
    var title = ""
    /**
     * Page number sent to getCityDelivery, starting at 1. A new search resets it to 1, and the
     * scroll listener raises it by one each time it asks for the next page, so the first bottom
     * reach requests page 2.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_city_user_address_activity)
        initRvCity()
        val nameLocalization = resources.getString(R.string.order_search_city_activity_title)
        initToolbar(nameLocalization)
        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }
        // The first load uses the empty title and page 1, and it runs before the text watcher is
        // attached.
        presenter.getCityDelivery(title, page, 1)

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every change with no delay, so typing three characters sends three
                // separate page-1 requests.
                updateSearch()
            }
         })
        etSearch.setOnKeyListener { view, keyCode, event ->
            // If the event is a key-up event on the "enter" button
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // toggle the virtual keyboard
                getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                    (it as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

                }
                // Consuming the event stops any further handling of the Enter key-up.
                true

            } else {
                // All other keys and actions go to the default handling.
                false
            }

        }
    }


    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    private fun initRvCity() {
        cityAdapter = CityAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        rvCity.layoutManager = linearLayoutManager
        rvCity.onScrollToEnd(linearLayoutManager)
        rvCity.adapter = cityAdapter
        cityAdapter.registerCallBack(this)
        rvCity.isVerticalScrollBarEnabled = true
    }

    private fun updateSearch() {
        // With isUpdate false, the response goes through addList rather than being appended.
        // Scrolling to the top then shows the new first page from its start.
        isUpdate = false
        page = 1
        title = etSearch.text.toString()
         presenter.getCityDelivery(title, page, 1)
        rvCity.scrollToPosition(0)
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // While the bar is shown, FLAG_NOT_TOUCHABLE blocks touches on the whole window. Hiding it
        // clears that flag and also clears isLoading, so another page request can start. The type
        // argument is not read.
        if (show) {
            pbContent.visible(true)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            isLoading = false
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * isLoading is also cleared here, so either this call or showProgressBar(false), whichever
     * comes first, releases the scroll check.
     */
    override fun showRvDeliveryCity(list: List<Data>, isLastPage: Boolean) {
        this.isLastPage = isLastPage
        isLoading = false
        if (!isUpdate) {
            cityAdapter.addList(list)
        } else {
            cityAdapter.addListPagination(list)
        }
    }

    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            // Refetches the current page. Past page 1 the result is appended, so page 3 gives
            // isUpdate true and requests page 3 again, while on page 1 the result goes through
            // addList.
            isUpdate = page > 1
            presenter.getCityDelivery(title, page, 1)
        }
    }

    /**
     * CityAdapter calls this when a city is picked. It stores the city through the presenter,
     * opens AddUserAddressActivity with no extras and finishes this screen, so going back does not
     * return here.
     */
    override fun save(name: String, id: String) {
        presenter.saveCity(name, id)
        AnkoInternals.internalStartActivity(this, AddUserAddressActivity::class.java, emptyArray())
        finish()
    }

    /**
     * Attached once from initRvCity, after which every scroll event of rvCity runs the check
     * below.
     */
    private fun RecyclerView.onScrollToEnd(linearLayoutManager: LinearLayoutManager) {
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll callback. When the list cannot scroll further down,
                // isLastPage (the presenter's "more pages available" flag) is set and no page is
                // loading, it requests the next page with isUpdate true, so the result is appended
                // through addListPagination. Any other scroll while no page is loading clears
                // isUpdate.
                if (!recyclerView.canScrollVertically(1) and isLastPage and !isLoading) {
                    isUpdate = true
                    isLoading = true
                    page++
                    presenter.getCityDelivery(title, page, 1)
                } else if (!isLoading) {
                    isUpdate = false
                }
            }
        })
    }

    override fun stateProgressBar(state: Boolean) {}

}
