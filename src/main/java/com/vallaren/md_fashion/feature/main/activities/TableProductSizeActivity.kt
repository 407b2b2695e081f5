/*
 * Shows a product size table in two horizontally scrolling grids, a main one and an optional
 * additional one, each made of a vertical header column beside a body. onCreate builds both
 * header/body adapter pairs, reads four filter strings from the intent and asks the Moxy-injected
 * presenter for the table. The view callbacks then fill the adapters and reveal hidden views. The
 * filter strings stay in fields so onResume can repeat the same request, and a scroll listener on
 * each body shows a blur overlay while more columns remain to the right.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.adapters.TableSizeAdapter
import com.vallaren.md_fashion.feature.main.adapters.TableSizeChildrenAdapter
import com.vallaren.md_fashion.feature.main.presenters.TableProductSizePresenter
import com.vallaren.md_fashion.feature.main.views.TableProductSizeView
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.table_product_size_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class TableProductSizeActivity: BaseActivity(), TableProductSizeView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: TableProductSizePresenter

    /**
     * Main table: the header adapter gets only the first row, while the body adapter gets every
     * row.
     */
    private lateinit var adapterTableSizeHeader: TableSizeChildrenAdapter
    private lateinit var adapterTableSize: TableSizeAdapter

    /**
     * Same pairing for the additional table, which lives inside linearLayoutAdditional and is only
     * made visible by showTableSizeAdditional.
     */
    private lateinit var adapterTableSizeHeaderAdditional: TableSizeChildrenAdapter
    private lateinit var adapterTableSizeAdditional: TableSizeAdapter

    /**
     * Filter values read from the intent, kept so onResume can re-issue the identical request; a
     * missing extra becomes an empty string.
     */
    var genre = ""
    var category = ""
    var brand = ""
    var article = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.table_product_size_activity)
        super.onCreate(savedInstanceState)


        // The adapters must exist before any view callback runs, because those callbacks call
        // addList on these lateinit fields and would otherwise throw
        // UninitializedPropertyAccessException.
        initTableSizeHeader()
        initTableSize()

        initTableSizeHeaderAdditional()
        initTableSizeAdditional()

        ivClose.setOnClickListener { onBackPressed() }

        genre = intent.getStringExtra("table_product_size_id_genre") ?: ""
        category = intent.getStringExtra("table_product_size_id_cat") ?: ""
        brand = intent.getStringExtra("table_product_size_id_brand") ?: ""
        article = intent.getStringExtra("table_product_size_id_article") ?: ""

        // The results come back through showTableSize or showTableSizeAdditional, and loading
        // state comes through showProgressBar.
        presenter.getTableProductSize(1, genre, category, brand, article)
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the window ignore all touches, so the table cannot
     * be used mid-load; hiding the bar clears the flag again.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            pbContent.visible(false)
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * list[0] is the header row, so an empty list throws IndexOutOfBoundsException here; the body
     * adapter receives the full list, header row included.
     */
    override fun showTableSize(list: ArrayList<ArrayList<Any>>) {
        adapterTableSizeHeader.addList(list[0])
        adapterTableSize.addList(list)

        tvInfo.visible(true)
    }

    /**
     * Fills the main table exactly as showTableSize does, then the additional table from
     * listAdditional, whose first row is likewise required.
     */
    override fun showTableSizeAdditional(list: ArrayList<ArrayList<Any>>, listAdditional: ArrayList<ArrayList<Any>>) {
        adapterTableSizeHeader.addList(list[0])
        adapterTableSize.addList(list)

        adapterTableSizeHeaderAdditional.addList(listAdditional[0])
        adapterTableSizeAdditional.addList(listAdditional)

        linearLayoutAdditional.visible(true)
        tvInfo.visible(true)
    }

    override fun stateProgressBar(state: Boolean) {}

    private fun initTableSizeHeader() {
        adapterTableSizeHeader = TableSizeChildrenAdapter()
        rvTableSizeHeader.layoutManager = LinearLayoutManager(this)
        rvTableSizeHeader.adapter = adapterTableSizeHeader
    }

    private fun initTableSize() {
        adapterTableSize = TableSizeAdapter()
        rvTableSizeBody.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvTableSizeBody.adapter = adapterTableSize

        rvTableSizeBody.isVerticalScrollBarEnabled = true
        // canScrollHorizontally(1) turns false once the last column is fully in view, so the blur
        // hides at the right edge and shows again when the user scrolls back left; it only changes
        // when onScrolled fires.
        rvTableSizeBody.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollHorizontally(1)) {
                    ivBlur.visible(false)
                } else {
                    ivBlur.visible(true)
                }

            }
        })
    }


    private fun initTableSizeHeaderAdditional() {
        adapterTableSizeHeaderAdditional = TableSizeChildrenAdapter()
        rvTableSizeHeaderAdditional.layoutManager = LinearLayoutManager(this)
        rvTableSizeHeaderAdditional.adapter = adapterTableSizeHeaderAdditional
    }

    private fun initTableSizeAdditional() {
        adapterTableSizeAdditional = TableSizeAdapter()
        rvTableSizeBodyAdditional.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvTableSizeBodyAdditional.adapter = adapterTableSizeAdditional

        rvTableSizeBodyAdditional.isVerticalScrollBarEnabled = true
        // Mirrors the main body's listener but drives ivBlurAdditional for the additional table.
        rvTableSizeBodyAdditional.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollHorizontally(1)) {
                    ivBlurAdditional.visible(false)
                } else {
                    ivBlurAdditional.visible(true)
                }

            }
        })
    }

    override fun initToolbar(title: String) {
        tvTitleToolbarClose.text = title
    }

    override fun onResume() {
        super.onResume()
        // When the presenter's flag is set, setCheckInternetUpdateContent is called first and the
        // table is then requested again with the fields stored in onCreate.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.getTableProductSize(1, genre, category, brand, article)
        }
    }

    /**
     * Header text for the additional table; this view stays hidden unless the presenter calls this
     * method.
     */
    override fun showHeaderTableSizeAdditional(title: String) {
        tvHeaderTableSizeAdditional.visible(true)
        tvHeaderTableSizeAdditional.text = title
    }
}
