/*
 * Screen that shows an order's id, shop name, shop info and reservation note above a horizontal
 * list of recommended products. The presenter pushes data in through the view callbacks
 * showOrderId, showRvRecommendationProduct and showProgressBar. ProductWidgetAdapter sends taps
 * and favorite toggles back through the listener overrides, which forward them to the presenter.
 * onViewCreated must create the adapter before it asks the presenter for data, because
 * showRvRecommendationProduct writes into that adapter. Pull-to-refresh, and a resume while the
 * presenter's connectivity flag is set, both start a new load.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.presenters.ReservationCreateConfirmPresenter
import com.vallaren.md_fashion.feature.main.views.ReservationCreateConfirmView

import kotlinx.android.synthetic.main.reservation_create_confirm_fragment.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class ReservationCreateConfirmFragment :
    BaseFragment(R.layout.reservation_create_confirm_fragment), ReservationCreateConfirmView,
    AnkoLogger, ProductWidgetAdapter.ProductWidgetListener {

    @InjectPresenter
    lateinit var presenter: ReservationCreateConfirmPresenter

    private lateinit var adapterRecomendationProduct: ProductWidgetAdapter
    private var orderId: String = ""

    /**
     * A type of 1 goes to the activity's overlay progress bar, and any other value, such as 2,
     * toggles the swipe-refresh spinner.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        when (type) {
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
            else -> {
                srlUpdateInfo.isRefreshing = show
            }
        }
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        // An empty list hides the whole recommendation block instead of leaving an empty row, but
        // the list is still handed to the adapter.
        clContentFavorite.visibility =
            if (list.isNotEmpty()) View.VISIBLE
            else View.GONE
        adapterRecomendationProduct.addList(list = list)
    }

    /* Recyclerview Product */
    private fun initRvRecomendationProduct() {
        // This must run before any presenter call that can reach showRvRecommendationProduct,
        // otherwise the lateinit adapter is read before it is set.
        adapterRecomendationProduct = ProductWidgetAdapter()
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvRecommendation.layoutManager = manager
        rvRecommendation.adapter = adapterRecomendationProduct
        // The fragment registers itself so that product taps and favorite toggles come back
        // through the ProductWidgetListener overrides below.
        adapterRecomendationProduct.registerCallBack(this)
    }

    override fun addProductFavorites(product: ProductWidgetResponse) {
        // The presenter gets both the product id and its SKU id as strings. The remove path below
        // builds them the same way.
        val idProduct = product.id.toString()
        val idProductSKU = product.skuId.toString()
        presenter.addProductFavorite(idProduct, idProductSKU)
    }

    override fun removeProductFavorites(product: ProductWidgetResponse) {
        val idProduct = product.id.toString()
        val idProductSKU = product.skuId.toString()
        presenter.removeProductFavorite(idProduct, idProductSKU)
    }

    override fun openProductFragment(product: ProductWidgetResponse) {
        openProductWidget(product)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRvRecomendationProduct()
        // Order details and the first recommendation load are requested on every view creation, so
        // recreating the view fetches them again.
        presenter.showOrderId()
        presenter.getProductRecommendation(1)
        srlUpdateInfo.setOnRefreshListener { presenter.updateInfo(2) }
        // Because of as?, a host other than MainActivity makes the button do nothing, whereas the
        // hard casts elsewhere in this class would throw.
        btGoHome.setOnClickListener {
            (activity as? MainActivity)?.selectCatalogFragment()
        }
    }

    override fun showOrderId(
        id: String,
        name: String,
        info: String,
        reservationInfo: String
    ) {
        tvOrderId.text = id
        tvShopName.text = name
        tvShopInfo.text = info
        // An empty reservation note falls back to a default string resource.
        tvRezervationInfo.text = if (reservationInfo.isNotEmpty()) reservationInfo
            else resources.getString(R.string.reservation_create_confirm_fragment_text2)
    }

    override fun onResume() {
        super.onResume()
        // Recommendations reload only when the presenter reports its flag set. The flag is cleared
        // first, so the next resume does not reload again.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getProductRecommendation(1)
        }
    }

    /**
     * The arguments mark the product as URL-based and carry both strings under fixed keys.
     */
    override fun openProductFragment(url: String, placeHolderUrl: String) {
        val bundle = Bundle()
        bundle.putBoolean("product_fragment_is_url", true)
        bundle.putString("product_fragment_url", url)
        bundle.putString("product_fragment_place_holder_url", placeHolderUrl)
        val productFragment = ProductFragment()
        productFragment.arguments = bundle
        val transaction = (activity as MainActivity).supportFragmentManager.beginTransaction()
        // Using add rather than replace keeps this fragment under the product screen, and
        // addToBackStack(null) lets Back return here.
        transaction.add(R.id.clContainerMain, productFragment, productFragment.tag)
        transaction.addToBackStack(null)
        transaction.commit()
        (activity as MainActivity).supportFragmentManager.executePendingTransactions()
        Runtime.getRuntime().gc()
    }
}
