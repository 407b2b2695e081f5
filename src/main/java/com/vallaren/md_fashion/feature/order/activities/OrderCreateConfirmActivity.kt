/*
 * Shows the order confirmation screen. It displays the order id from the "payment_order_id" extra,
 * a horizontal row of popular products, and a button that returns to MainActivity. The presenter
 * delivers products through showRvRecommendationProduct. Adapter callbacks come back here to add
 * or remove a favourite, or to open a product as a ProductFragment. The number passed to the
 * presenter selects the indicator: showProgressBar ignores type 1 and drives the swipe-refresh
 * spinner for any other type. The first load passes 1 and pull-to-refresh passes 2.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.fragments.ProductFragment
import com.vallaren.md_fashion.feature.order.presenters.OrderCreateConfirmPresenter
import com.vallaren.md_fashion.feature.order.views.OrderCreateConfirmView
import kotlinx.android.synthetic.main.order_create_confirm_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class OrderCreateConfirmActivity : BaseActivity(), OrderCreateConfirmView,
    ProductWidgetAdapter.ProductWidgetListener, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: OrderCreateConfirmPresenter

    private lateinit var adapterPopularProduct: ProductWidgetAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_create_confirm_fragment)
        // Missing extras or a missing key both yield an empty id rather than null.
        val orderId = intent.extras?.getString("payment_order_id")?:""
        tvOrderId.text = orderId

        // The lateinit adapter must exist before the load starts, because its results are passed
        // to addList.
        initRvPopularProduct()
        presenter.getProductPopular(1)

        srlUpdateInfo.setOnRefreshListener {
            // Passing 2 routes progress to srlUpdateInfo, so the spinner stops when the presenter
            // reports the end of loading.
            presenter.updateInfo(2)
        }
        btGoHome.setOnClickListener {
            startActivity<MainActivity>()
            // finishAffinity closes this activity and the ones below it in the task, so Back from
            // MainActivity does not return here.
            finishAffinity()
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when(type){
            // Type 1 shows nothing, so the initial and resume loads run with no visible progress.
            1->{

            }
            else->{
                srlUpdateInfo.isRefreshing = show
            }
        }
    }

    override fun stateProgressBar(state: Boolean) {

    }

    private fun initToolbar(title: String?) {
        tvTitleToolbarTitle.text = title
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        adapterPopularProduct.addList(list)
    }

    private fun initRvPopularProduct() {
        adapterPopularProduct = ProductWidgetAdapter()
        // Horizontal and not reversed, so items run from left to right.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvPopular.layoutManager = layoutManager
        rvPopular.adapter = adapterPopularProduct
    }

    override fun openProductFragment(url: String) {
        // The product URL is the fragment's only argument, keyed "product_fragment_url".
        val bundle = Bundle()
        bundle.putString("product_fragment_url", url)
        val newFragment = ProductFragment()
        newFragment.arguments = bundle
        openFragmentAddBackStack(newFragment)
    }

    override fun onResume() {
        super.onResume()
        // When set, the flag is reset and popular products are
        // reloaded once.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.getProductPopular(1)
        }
    }

    override fun addProductFavorites(product: ProductWidgetResponse) {
        // Ids are sent as strings; this screen keeps no favourite state of its own.
        presenter.addProductFavorite(product.id.toString(), product.skuId.toString())
    }

    override fun removeProductFavorites(product: ProductWidgetResponse) {
        presenter.removeProductFavorite(product.id.toString(), product.skuId.toString())
    }

    override fun openProductFragment(product: ProductWidgetResponse) {
        // A null URL becomes an empty string, and the fragment is still opened.
        openProductFragment(product.url ?: "")
    }
}
