/*
 * Shows the empty-history screen: a toolbar title, two horizontal product carousels
 * (recommendations and previously viewed products), a pull-to-refresh layout, and buttons that go
 * to the catalog or close the screen. onViewCreated builds the views and adapters before asking
 * the presenter for data, because the view callbacks write into those lateinit adapters. The
 * Moxy-injected presenter answers through the EmptyHistoryView methods, which feed each adapter
 * and show or hide its section. Taps on items in either carousel come back through
 * ProductWidgetListener and go on to the presenter or to openProductWidget.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.presenters.EmptyHistoryPresenter
import com.vallaren.md_fashion.feature.main.views.EmptyHistoryView
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class EmptyHistoryFragment : BaseFragment(R.layout.empty_history_fragment), EmptyHistoryView,
    ProductWidgetAdapter.ProductWidgetListener, AnkoLogger {

    /**
     * Assigned through the binder class below, so it is set before onViewCreated uses it.
     */
    @InjectPresenter
    lateinit var presenter: EmptyHistoryPresenter
    /**
     * Both adapters are created in the init methods, and the show callbacks need them, so those
     * callbacks must not run before onViewCreated.
     */
    private lateinit var adapterRecomendationProduct: ProductWidgetAdapter
    private lateinit var adapterUserViewedProducts: ProductWidgetAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEmptyHistoryFragment()
        // Passes 1, the type that showProgressBar shows as the activity-wide progress bar.
        presenter.getProductRecommendation(1)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on resume only when the presenter's check returns true. The setter is called
        // before the reload is requested.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getProductRecommendation(1)
        }
    }

    private fun initEmptyHistoryFragment() {
        val title =
            resources.getString(R.string.empty_history_detailed_fragment_title)
        initToolbar(title)
        initRvRecomendationProduct()
        initRvUserViewedProducts()
        // The view!! calls hold because this runs from onViewCreated, after the fragment's view
        // exists.
        view!!.findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).setOnRefreshListener {
            // Passes 2, so showProgressBar drives the swipe spinner rather than the activity bar.
            presenter.updateInfo(2)
        }
        view!!.findViewById<AppCompatButton>(R.id.btGoHome).setOnClickListener {
            (activity as? MainActivity)?.selectCatalogFragment()
        }
        view!!.findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            // Closes the screen by detaching this fragment through the activity's fragment
            // manager, not by popping a back stack.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Type 1 uses the host activity's progress bar. Every other value, such as the 2 from
        // refresh, toggles the SwipeRefreshLayout spinner, which also clears it after a pull.
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        } else {
            view!!.findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).isRefreshing = show
        }
    }

    private fun initToolbar(title: String) {
        view!!.findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        adapterRecomendationProduct.addList(list)
        val clContentFavorite = view!!.findViewById<ConstraintLayout>(R.id.clContentFavorite)
        // Visibility depends only on the list passed in this call, not on what the adapter held
        // before. An empty result hides the whole recommendations block.
        if (list.isNotEmpty()) {
            clContentFavorite.visibility = View.VISIBLE
        } else {
            clContentFavorite.visibility = View.GONE
        }
    }

    override fun showRvUserViewedProducts(list: List<ProductWidgetResponse>) {
        adapterUserViewedProducts.addList(list)
        val clUserViewedProducts = view!!.findViewById<ConstraintLayout>(R.id.clUserViewedProducts)
        // An empty viewed-products list hides its section.
        if (list.isNotEmpty()) {
            clUserViewedProducts.visibility = View.VISIBLE
        } else {
            clUserViewedProducts.visibility = View.GONE
        }
    }

    private fun initRvRecomendationProduct() {
        adapterRecomendationProduct = ProductWidgetAdapter()
        val rvRecommendation = view!!.findViewById<RecyclerView>(R.id.rvRecommendation)
        // Horizontal and not reversed, so items run left to right in list order.
        rvRecommendation.layoutManager = LinearLayoutManager(
            rvRecommendation.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvRecommendation.adapter = adapterRecomendationProduct
        // Makes this fragment the adapter's listener, so favorite and open taps reach the
        // overrides below.
        adapterRecomendationProduct.registerCallBack(this)
    }

    private fun initRvUserViewedProducts() {
        adapterUserViewedProducts = ProductWidgetAdapter()
        val rvUserViewedProducts = view!!.findViewById<RecyclerView>(R.id.rvUserViewedProducts)
        rvUserViewedProducts.layoutManager = LinearLayoutManager(
            rvUserViewedProducts.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rvUserViewedProducts.adapter = adapterUserViewedProducts
        adapterUserViewedProducts.registerCallBack(this)
    }

    /**
     * Lets the presenter hide or show the viewed-products section without sending a list.
     */
    override fun visibleClUserViewedProducts(visible: Boolean) {
        view!!.findViewById<ConstraintLayout>(R.id.clUserViewedProducts).visible(visible)
    }

    override fun addProductFavorites(product: ProductWidgetResponse) {
        // The presenter receives the product and SKU ids as strings. Removal below builds them the
        // same way.
        val productId = product.id.toString()
        val skuId = product.skuId.toString()
        presenter.addProductFavorite(productId, skuId)
    }

    override fun removeProductFavorites(product: ProductWidgetResponse) {
        val productId = product.id.toString()
        val skuId = product.skuId.toString()
        presenter.removeProductFavorite(productId, skuId)
    }

    override fun openProductFragment(product: ProductWidgetResponse) {
        // Opening a product is handled by the shared openProductWidget, not by the presenter.
        openProductWidget(product)
    }

}
