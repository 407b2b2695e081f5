/*
 * Lets the user pick a delivery city from a searchable, paged list and returns the choice to the
 * calling screen. The search text, page number and the isUpdate/isLoading flags are shared by the
 * text watcher, the scroll listener and onResume. Each of these requests a page through
 * presenter.getCityDelivery. Results come back to showRvDeliveryCity, which either replaces or
 * appends rows depending on isUpdate. Tapping a city calls save, which sets RESULT_OK with the
 * name and id and finishes.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.Data
import com.vallaren.md_fashion.feature.main.presenters.SelectUserCityPresenter
import com.vallaren.md_fashion.feature.main.views.SelectUserCityView
import com.vallaren.md_fashion.feature.order.adapters.CityAdapter
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class SelectUserCityActivity : BaseActivity(), SelectUserCityView, AnkoLogger,
    CityAdapter.SaveCityListener {


    @InjectPresenter
    lateinit var presenter: SelectUserCityPresenter
    private lateinit var cityAdapter: CityAdapter
    var isLastPage: Boolean = false
    var isUpdate: Boolean = false
    /**
     * Stops the scroll listener from asking for another page while one is in flight; it is cleared
     * when a list arrives or the loader is hidden.
     */
    private var isLoading = false
    /**
     * 1-based page of the current search: reset to 1 on every text change and incremented by the
     * scroll listener.
     */
    var page = 1
    /**
     * Current search text, sent with every request; it is empty until the user types.
     */
    var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_user_city_activity)
        initRvCity()
        val titleToolbar = resources.getString(R.string.select_user_city_activity_title)
        initToolbar(titleToolbar)

        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }

        // The first load asks for page 1 with the initial search text; isUpdate is false, so the
        // result replaces the list.
        presenter.getCityDelivery(title, page, 1)

        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change starts a new search from page 1.
                updateSearch()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // On Enter key release the soft keyboard is toggled and the event is consumed; every other
        // key returns false and is handled normally.
        findViewById<AppCompatEditText>(R.id.etSearch).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {

                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                true
            } else false
        }
    }

    /**
     * CityAdapter callback for a chosen row; the caller reads the two extras under
     * "select_user_city_name" and "select_user_city_id".
     */
    override fun save(name: String, id: String) {
        val bundle = Bundle()

        bundle.putString("select_user_city_name", name)
        bundle.putString("select_user_city_id", id)
        val intent = Intent()
        intent.putExtras(bundle)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Replaces the list after a search or the first load, and appends the page when a
     * scroll-triggered load, or a resume reload past page 1, set isUpdate.
     */
    override fun showRvDeliveryCity(list: List<Data>, isLastPage: Boolean) {
        // Read by the scroll listener to decide whether reaching the bottom should request the
        // next page.
        this.isLastPage = isLastPage
        isLoading = false
        if (!isUpdate) {
            cityAdapter.addList(list)
        } else {
            cityAdapter.addListPagination(list)
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Hiding the loader also clears isLoading, so the scroll listener can request again
            // even when no list is delivered.
            isLoading = false
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    private fun initRvCity() {
        cityAdapter = CityAdapter()
        val linerLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCity).layoutManager = linerLayoutManager
        // The scroll listener is attached before the adapter is set.
        onScrollToEnd(findViewById(R.id.rvCity), linerLayoutManager)
        findViewById<RecyclerView>(R.id.rvCity).adapter = cityAdapter
        // Registers this activity as SaveCityListener, so a row tap reaches save.
        cityAdapter.registerCallBack(this)
        findViewById<RecyclerView>(R.id.rvCity).isVerticalScrollBarEnabled = true
    }


    private fun updateSearch() {
        // Resetting isUpdate and page makes the response replace the list; scrolling to 0 shows
        // the top of the new results.
        isUpdate = false
        page = 1
        title = findViewById<AppCompatEditText>(R.id.etSearch).text.toString()
        presenter.getCityDelivery(title, page, 1)
        findViewById<RecyclerView>(R.id.rvCity).scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        // The presenter flag is cleared before reloading, so the reload happens once per raised
        // flag. With page = 3, isUpdate becomes true, so page 3 is fetched again with the same
        // title and appended.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            isUpdate = page > 1
            presenter.getCityDelivery(title, page, 1)
        }
    }

    private fun onScrollToEnd(
        rv: RecyclerView,
        linearLayoutManager: LinearLayoutManager
    ) {
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Positive direction: the list can no longer scroll down. isLastPage holds the
                // presenter's "more pages available" flag.
                if (!recyclerView.canScrollVertically(1)
                    and isLastPage and !isLoading
                ) {

                    // For example, page 2 becomes 3; isLoading stays true until the response, so
                    // later onScrolled calls at the bottom do not request page 4.
                    isUpdate = true
                    isLoading = true
                    page += 1
                    presenter.getCityDelivery(title, page, 1)
                } else if (!isLoading) {

                    // Any other scroll while no page is loading clears isUpdate, so the next
                    // response replaces the list.
                    isUpdate = false
                }
            }
        })
    }

    /**
     * Required by SelectUserCityView; nothing is done with the state here.
     */
    override fun stateProgressBar(state: Boolean) {

    }

}
