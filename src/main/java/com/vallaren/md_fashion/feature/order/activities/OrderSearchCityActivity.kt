/*
 * Shows a searchable, paged list of delivery cities and closes with RESULT_OK once the user picks
 * one. The search text and page number go to OrderSearchCityPresenter through getCityDelivery.
 * Results come back through showRvDeliveryCity and showProgressBar. The text watcher, the scroll
 * listener and onResume share the title, page, isUpdate, hasMorePages and isLoading fields.
 * isUpdate decides whether CityAdapter receives a result through addList or addListPagination.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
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
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import com.vallaren.md_fashion.feature.order.adapters.CityAdapter
import com.vallaren.md_fashion.feature.order.presenters.OrderSearchCityPresenter
import com.vallaren.md_fashion.feature.order.views.OrderSearchCityView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

/**
 * Serves as the presenter's view and as the adapter's save listener, which is registered in
 * initRvCity.
 */
class OrderSearchCityActivity : BaseActivity(), OrderSearchCityView, AnkoLogger,
    CityAdapter.SaveCityListener {

    @InjectPresenter
    lateinit var presenter: OrderSearchCityPresenter

    private lateinit var cityAdapter: CityAdapter
    /**
     * Current search query sent with every request; this field is separate from the toolbar text
     * held by the local title in onCreate.
     */
    var title = ""
    /**
     * True when the next result belongs to a later page, so it goes to addListPagination instead
     * of addList.
     */
    var isUpdate = false
    /**
     * Page of the most recent request, starting at 1; every new search resets it to 1.
     */
    var page: Int = 1
    var hasMorePages = false
    /**
     * Keeps the scroll listener from requesting another page while one is in flight;
     * showRvDeliveryCity or showProgressBar(false) clears it.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_search_city_activity)
        // Runs before any request, because showRvDeliveryCity uses the lateinit cityAdapter.
        initRvCity()
        // Toolbar
        val title = resources.getString(R.string.order_search_city_activity_title)
        // The local title only fills the toolbar; the request below passes the field this.title.
        initToolbar(title)
        // click
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener { onBackPressed() }
        /*Вызыываем с пресентера*/
        presenter.getCityDelivery(this.title, page, 1)
        // изменение поиска адаптера
        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change restarts the search from page 1, so every keystroke sends a
                // request.
                updateSearch()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        /*клик на поиск на клавиатуре */
        findViewById<AppCompatEditText>(R.id.etSearch).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // Acts only on Enter key-up: it toggles the soft keyboard and consumes the event;
                // any other key returns false and passes on.
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Called by CityAdapter when a city is picked; the presenter stores the choice before the
     * activity finishes with an empty result Intent.
     */
    override fun save(name: String, id: String) {
        presenter.saveCity(name, id)
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun stateProgressBar(state: Boolean) {

    }

    override fun showRvDeliveryCity(list: List<Data>, hasMorePages: Boolean) {
        this.hasMorePages = hasMorePages
        isLoading = false
        // Example: a new search leaves isUpdate false, so its page 1 goes to addList; a scroll to
        // page 2 sets isUpdate true, so that page goes to addListPagination.
        if (!isUpdate) cityAdapter.addList(list)
        else cityAdapter.addListPagination(list)
    }

    /**
     * The type argument is ignored; while the bar is shown, FLAG_NOT_TOUCHABLE makes the window
     * ignore touches until show is false.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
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

    /**
     * Устанавливаем заголовок тулбара
     */
    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    private fun initRvCity() {
        cityAdapter = CityAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCity).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvCity).onScrollToEnd(linearLayoutManager)
        findViewById<RecyclerView>(R.id.rvCity).adapter = cityAdapter
        cityAdapter.registerCallBack(this)
        findViewById<RecyclerView>(R.id.rvCity).isVerticalScrollBarEnabled = true

    }

    private fun updateSearch() {
        isUpdate = false
        page = 1
        title = findViewById<AppCompatEditText>(R.id.etSearch).text.toString()
        presenter.getCityDelivery(title, page, 1)
        // Moves the list back to the top so the new query's results start in view.
        findViewById<RecyclerView>(R.id.rvCity).scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        // Only when the presenter's flag is set: the flag is cleared first, then the current page
        // is requested again.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            // Example: if page is 3, isUpdate becomes true and the reloaded page goes to
            // addListPagination; if page is 1, it goes to addList.
            isUpdate = page > 1
            presenter.getCityDelivery(title, page, 1)
        }
    }

    // Requests the next page once the list can no longer scroll down
    private fun RecyclerView.onScrollToEnd(linearLayoutManager: LinearLayoutManager) {
        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // A page is requested only when the list cannot scroll further down, hasMorePages
                // (the presenter's "more pages available" flag) is true and no page is loading;
                // any other scroll while no page is loading clears isUpdate.
                if (!rv.canScrollVertically(1) and hasMorePages and !isLoading) {
                    // Example: at page 2 the listener moves page to 3, and isLoading blocks
                    // further requests until results arrive.
                    isUpdate = true; isLoading = true; page += 1
                    presenter.getCityDelivery(title, page, 1)
                } else if (!isLoading) isUpdate = false
            }
        })
    }
}
