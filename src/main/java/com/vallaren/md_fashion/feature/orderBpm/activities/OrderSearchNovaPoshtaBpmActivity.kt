/*
 * Shows a searchable, paged list of delivery-point addresses and returns to the caller once one is
 * picked. Requests go to the presenter through getNovaPoshta with the current title and page.
 * Results come back through showRvNovaPoshtaAddress, where isUpdate decides whether they replace
 * or extend the adapter's list. Typing restarts at page 1 and replaces the list. Scrolling to the
 * bottom requests the next page and appends, guarded by hasMorePages and isLoading. Picking an
 * item calls save through the adapter's callback, which hands the choice to the presenter and
 * finishes with RESULT_OK.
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
import com.vallaren.md_fashion.data.remote.dto.order.orderNovaPoshta.Data
import com.vallaren.md_fashion.feature.order.adapters.NovaPoshtaAdapter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderSearchNovaPoshtaBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderSearchNovaPoshtaBpmView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OrderSearchNovaPoshtaBpmActivity : BaseActivity(), OrderSearchNovaPoshtaBpmView, AnkoLogger,
    NovaPoshtaAdapter.SaveNovaPoshtaListener {
    @InjectPresenter
    lateinit var presenter: OrderSearchNovaPoshtaBpmPresenter

    /**
     * Current search text sent with each request; it is empty on the first load.
     */
    var title: String = ""
    /**
     * Page last requested, counted from 1; scrolling raises it and a new search resets it to 1.
     */
    var page: Int = 1
    private lateinit var novaPoshtaAdapter: NovaPoshtaAdapter
    /**
     * True when the next response should be appended to the list rather than replace it.
     */
    var isUpdate: Boolean = false
    /**
     * Last value reported by the presenter; scrolling asks for another page only while it is true.
     */
    var hasMorePages: Boolean = false
    /**
     * Blocks a second page request while one is in flight; cleared when results arrive or the
     * progress bar is hidden.
     */
    private var isLoading = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_search_nova_poshta_bpm_activity)
        // The list and its scroll listener must exist before the first request, because its
        // response is handed straight to the adapter.
        initRvNovaPoshta()
        presenter.showToolbar()
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
        // First load uses an empty query and page 1 with isUpdate false, so the result replaces
        // the adapter's list.
        presenter.getNovaPoshta(title, page, 1)
        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke starts a fresh search from page 1, with no delay between
                // keystrokes.
                updateSearch()
            }
        })
        findViewById<AppCompatEditText>(R.id.etSearch).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Enter released: toggle the soft keyboard
                if (keyCode == KeyEvent.KEYCODE_ENTER && event!!.action == KeyEvent.ACTION_UP) {
                    val imm: InputMethodManager? =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    return true
                }
                return false
            }
        })
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (show) {
            true -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(show)
                // While the progress bar shows, the window ignores all touches, so no item can be
                // picked and no search started mid-request.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            false -> {
                // Hiding the progress bar also clears isLoading, so paging can resume even if no
                // results were delivered.
                isLoading = false
                findViewById<ProgressBar>(R.id.pbContent).visible(show)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    override fun showToolbar(deliveryId: String) {
        // Picks the toolbar title by matching deliveryId against each carrier's string resource;
        // an unmatched id leaves the title as it was.
        if (deliveryId == resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA)) {
            initToolbar(resources.getString(R.string.order_search_nova_poshta_activity_title))
        } else if (deliveryId == resources.getString(R.string.DELIVERY_ID_JUSTIN)) {
            initToolbar(resources.getString(R.string.order_search_nova_poshta_activity_title_justin))
        } else if (deliveryId == resources.getString(R.string.DELIVERY_ID_UKR_POSHTA)) {
            initToolbar(resources.getString(R.string.order_search_nova_poshta_activity_title_ukr_poshta))
        } else if (deliveryId == resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA)) {
            initToolbar(resources.getString(R.string.order_search_nova_poshta_activity_title_poshtomat))
        }
    }

    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text = name
    }


    override fun save(
        name: String,
        address: String,
        id: String,
        fullAddress: String
    ) {
        // The chosen address goes to the presenter; the result Intent carries no extras, so the
        // caller learns only that a choice was made.
        presenter.saveNovaPoshta(name, address, id, fullAddress)
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    private fun initRvNovaPoshta() {
        novaPoshtaAdapter = NovaPoshtaAdapter()
        val linearLayoutManager: LinearLayoutManager? = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvAddress).layoutManager = linearLayoutManager
        onScrollToEnd(findViewById(R.id.rvAddress), linearLayoutManager!!)
        findViewById<RecyclerView>(R.id.rvAddress).adapter = novaPoshtaAdapter
        // Registers this activity so that a tapped item reaches save.
        novaPoshtaAdapter.registerCallBack(this)
    }

    override fun showRvNovaPoshtaAddress(
        list: List<Data>,
        hasMorePages: Boolean
    ) {
        this.hasMorePages = hasMorePages
        // Clearing isLoading here lets the next scroll to the end request the following page.
        isLoading = false
        // Results requested by scrolling, or by an onResume reload past page 1, append to the
        // list. Results from onCreate or search replace it.
        if (!isUpdate) {
            novaPoshtaAdapter.addList(list)
        } else {
            novaPoshtaAdapter.addListPagination(list)
        }
    }

    private fun updateSearch() {
        // New query: results replace the list because isUpdate is false, and paging restarts at
        // page 1.
        isUpdate = false
        page = 1
        title = findViewById<AppCompatEditText>(R.id.etSearch).text.toString()
        presenter.getNovaPoshta(title, page, 1)
        // Jumps to the top so the replaced list is shown from its first item.
        findViewById<RecyclerView>(R.id.rvAddress).scrollToPosition(0)
    }

    private fun onScrollToEnd(recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // All must hold: the list cannot scroll further down, hasMorePages (the presenter's
                // "more pages available" flag) is true and no page is loading. isUpdate is set
                // before the request so the response is appended.
                if (!recyclerView.canScrollVertically(1) and hasMorePages and !isLoading) {
                    isUpdate = true
                    isLoading = true
                    // Example: on page 1 with hasMorePages true, reaching the bottom requests page
                    // 2; further scrolls do nothing until isLoading clears.
                    page += 1
                    presenter.getNovaPoshta(title, page, 1)
                } else if (!isLoading) {
                    // With no request in flight, any scroll that does not start paging resets
                    // isUpdate to false.
                    isUpdate = false
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads the current query and page only when the presenter's check returns true, calling
        // its setter first.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            // Example: on page 3, isUpdate becomes true and the reloaded page is appended; on page
            // 1 it replaces the list.
            isUpdate = page > 1
            presenter.getNovaPoshta(title, page, 1)
        }
    }

    override fun stateProgressBar(state: Boolean) {

    }
}
