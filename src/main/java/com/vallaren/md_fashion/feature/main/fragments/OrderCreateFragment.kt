/*
 * Shows an order's id and list entries, plus a horizontal row of recommended products, as the view
 * of a Moxy presenter. On view creation both lists and the refresh and home controls are wired,
 * and then the presenter is asked for the order id and for recommendations with type 1. Adapter
 * callbacks come back here to open an order's details or a product page, or to pass favourite
 * changes on to the presenter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.OrderAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.presenters.OrderCreatePresenter
import com.vallaren.md_fashion.feature.main.views.OrderCreateView
import kotlinx.android.synthetic.main.order_create_fragment.view.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OrderCreateFragment : BaseFragment(R.layout.order_create_fragment),
        OrderCreateView,
        AnkoLogger,
        ProductWidgetAdapter.ProductWidgetListener,
        OrderAdapter.OpenOrderInfoListener {

    @InjectPresenter
    lateinit var presenter: OrderCreatePresenter

    private var orderId = ""
    private lateinit var adapterRecomendationProduct: ProductWidgetAdapter
    private lateinit var adapterOrderInfo: OrderAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initOrderCreateFragment()
        presenter.showOrderId()
        presenter.getProductRecommendation(1)
    }

    override fun onResume() {
        super.onResume()
        // If the presenter flags that content must be refreshed, the flag is cleared and
        // recommendations are requested again with type 1.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getProductRecommendation(1)
        }
    }

    private fun initOrderCreateFragment() {
        initRvRecomendationProduct()
        initRvOrder()
        requireView().run {
            srlUpdateInfo.setOnRefreshListener {
                // Type 2 makes the progress show on this swipe-refresh indicator rather than on
                // the activity's progress bar.
                presenter.updateInfo(2)
            }

            // The safe cast makes the home button do nothing when the host is not a MainActivity.
            btGoHome.setOnClickListener {
                (activity as? MainActivity)?.selectCatalogFragment()
            }
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Type 1 uses the activity's progress bar and needs a MainActivity host; every other type,
        // such as 2 from a pull to refresh, drives srlUpdateInfo.
        when (type) {
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
            else -> {
                requireView().run {
                    srlUpdateInfo.isRefreshing = show
                }
            }
        }
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        adapterRecomendationProduct.addList(list)
        requireView().run {
            // The recommendation section is shown only when the list has items; an empty list
            // hides it with GONE.
            clContentFavorite.visibility = if (list.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun initRvRecomendationProduct() {
        adapterRecomendationProduct = ProductWidgetAdapter()
        requireView().rvRecommendation.run {
            // Recommendations scroll horizontally and are not reversed.
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            adapter = adapterRecomendationProduct
        }
        adapterRecomendationProduct.registerCallBack(this)
    }

    private fun initRvOrder() {
        adapterOrderInfo = OrderAdapter()
        requireView().rvOrder.layoutManager = LinearLayoutManager(context)
        requireView().rvOrder.adapter = adapterOrderInfo
        adapterOrderInfo.registerCallBack(this)
    }

    override fun showOrderId(orderId: String, listOrder: MutableList<String>) {
        requireView().run {
            tvOrderId.text = orderId
            this@OrderCreateFragment.orderId = orderId
            adapterOrderInfo.addList(listOrder)
        }
    }

    override fun openOrderInfo(id: String) {
        val bundle = Bundle()
        // HistoryDetailedFragment gets the id under the key "order_id" and opens on top of the
        // back stack.
        bundle.putString("order_id", id)
        val fragment = HistoryDetailedFragment().apply {
            arguments = bundle
        }
        openFragmentAddBackStack(fragment)
    }

    override fun addProductFavorites(product: ProductWidgetResponse) {
        // Both ids go to the presenter as strings made by toString.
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
        openProductWidget(product)
    }
}
