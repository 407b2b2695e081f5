/*
 * Shows a list of sorting options in a RecyclerView and passes the option the user taps to
 * CatalogSortingPresenter. onCreate inflates the layout, then builds the list, the toolbar title
 * and the buttons. The adapter reports a tap through the listener registered in
 * initRvCatalogSorting, which reaches setSorting. The presenter fills the list through
 * showSortingList and toggles loading through showProgressBar. On resume, a boolean from the
 * presenter decides whether setCheckInternetUpdateContent is called.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse
import com.vallaren.md_fashion.feature.main.adapters.CatalogSortAdapter
import com.vallaren.md_fashion.feature.main.presenters.CatalogSortingPresenter
import com.vallaren.md_fashion.feature.main.views.CatalogSortingView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class CatalogSortingActivity : BaseActivity(),
    CatalogSortingView,
    CatalogSortAdapter.CatalogSortingListener,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: CatalogSortingPresenter

    private lateinit var adapterSort: CatalogSortAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.catalog_sorting_fragment)

        initCatalogSortingActivity()
    }

    override fun onResume() {
        super.onResume()
        // The presenter's flag is read on every return to the screen, but
        // setCheckInternetUpdateContent runs only while that flag is true.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    override fun showSortingList(list: List<SortingItemResponse>) {
        // This appends to the adapter rather than replacing it, so the list must have been set up
        // by initRvCatalogSorting before any call arrives here.
        adapterSort.addList(list)
    }

    private fun initToolbar(title: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            // FLAG_NOT_TOUCHABLE stops the window from receiving touches, so no option or button
            // can be tapped while content loads.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            // Clearing the same flag is the only thing that makes the screen respond again; a
            // show(true) with no later show(false) leaves it frozen.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun initCatalogSortingActivity() {
        // adapterSort is lateinit, so any call to showSortingList before this line would throw
        // UninitializedPropertyAccessException.
        initRvCatalogSorting()

        initToolbar(resources.getString(R.string.catalog_sorting_toolbar_title))

        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }

        // Consumes clicks on the content area without any action.
        findViewById<ConstraintLayout>(R.id.clContent).setOnClickListener {
        }
        // The show button only closes the screen, because each chosen option has already been sent
        // to the presenter when it was tapped.
        findViewById<AppCompatButton>(R.id.btShow).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initRvCatalogSorting() {
        adapterSort = CatalogSortAdapter()


        findViewById<RecyclerView>(R.id.rvCatalogSorting).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvCatalogSorting).adapter = adapterSort


        // This registration is the link that lets the adapter reach setSorting below when an item
        // is tapped.
        adapterSort.registerCallBackCatalogSortingListener(this)
    }

    override fun setSorting(value: String) {
        // The option's string value is passed to the presenter as is, with no checks here.
        presenter.setSorting(value)
    }

    override fun stateProgressBar(state: Boolean) {}

}
