/*
 * Shows the empty-basket screen: a message, buttons that lead to the catalog or to favorites, and
 * two horizontal product carousels (recommendations and user-viewed products). The fragment builds
 * its views and adapters in onViewCreated, then asks the presenter for recommendations. The
 * presenter answers through the EmptyBasketView methods, which fill the adapters and show or hide
 * their containers. Taps inside the adapters come back through the ProductWidgetListener overrides
 * and go to the presenter or to navigation. An integer type passed to presenter calls decides
 * which progress indicator showProgressBar drives.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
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
import com.vallaren.md_fashion.feature.main.presenters.EmptyBasketPresenter
import com.vallaren.md_fashion.feature.main.views.EmptyBasketView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class EmptyBasketFragment : BaseFragment(R.layout.empty_basket_fragment), EmptyBasketView,
    ProductWidgetAdapter.ProductWidgetListener, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: EmptyBasketPresenter


    /**
     * Both adapters are created in initEmptyBasketFragment, and the show callbacks below depend on
     * that having run first.
     */
    private lateinit var adapterRecomendationProduct: ProductWidgetAdapter
    private lateinit var adapterUserViewedProducts: ProductWidgetAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEmptyBasketFragment()
        // Type 1 makes showProgressBar use the activity's progress bar rather than the
        // swipe-refresh spinner.
        presenter.getProductRecommendation(1)

    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so a later resume fetches again only if the
        // presenter sets the flag anew.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getProductRecommendation(1)
        }
    }

    /**
     * This reads view!!, so it can run only after the view exists. The adapters must be set up
     * here, before any presenter result arrives.
     */
    private fun initEmptyBasketFragment() {
        val string = resources.getString(R.string.empty_basket_fragment_text1)
        initToolbar(string)
        initRvRecomendationProduct()
        initRvUserViewedProducts()
        showButtonGoFavorite()

        view!!.findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).setOnRefreshListener {
            // Type 2 sends progress to the swipe-refresh spinner. The favorites count is read from
            // the activity again on each pull.
            presenter.updateInfo(2)
            showButtonGoFavorite()
        }
        view!!.findViewById<AppCompatButton>(R.id.btGoCatalog).setOnClickListener {
            (activity as? MainActivity)?.selectCatalogFragment()
        }
        view!!.findViewById<AppCompatButton>(R.id.btGoFavorite).setOnClickListener {
            (activity as? MainActivity)?.selectFavoriteFragment()
        }
    }

    /**
     * Any type other than 1 toggles the pull-to-refresh spinner, as with updateInfo(2) during a
     * pull.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        } else view!!.findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).isRefreshing = show
    }

    override fun visibleClUserViewedProducts(visible: Boolean) {
        view!!.findViewById<ConstraintLayout>(R.id.clUserViewedProducts).visible(visible)
    }

    /**
     * Picks one of two states from the activity's favorite count. With 3 favorites, the favorites
     * button shows and the text becomes the prefix string, then 3, then the plural suffix from
     * HelperUtils. The catalog button then gets the bordered style with dark text. With 0, the
     * favorites button is hidden and the catalog button turns filled black with white text.
     */
    override fun showButtonGoFavorite() {
        val mActivity = (activity as MainActivity)
        val quantity = mActivity.productFavoriteSize
        if (quantity > 0) {
            view!!.findViewById<AppCompatButton>(R.id.btGoFavorite).visibility = View.VISIBLE
            view!!.findViewById<AppCompatTextView>(R.id.tvInfoEmptyBasket).text = resources.getString(R.string.empty_basket_fragment_text10) + quantity + HelperUtils.getMaskProductSize(quantity, requireContext())
            view!!.findViewById<AppCompatButton>(R.id.btGoCatalog).background = AppCompatResources.getDrawable(requireContext(), R.drawable.background_border_radius_black)
            view!!.findViewById<AppCompatButton>(R.id.btGoCatalog).setTextColor(resources.getColor(R.color.colorDarkText))
        } else {
            view!!.findViewById<AppCompatButton>(R.id.btGoFavorite).visibility = View.GONE
            view!!.findViewById<AppCompatButton>(R.id.btGoCatalog).background = AppCompatResources.getDrawable(requireContext(), R.drawable.background_button_black)
            view!!.findViewById<AppCompatButton>(R.id.btGoCatalog).setTextColor(resources.getColor(R.color.colorWhite))
            view!!.findViewById<AppCompatTextView>(R.id.tvInfoEmptyBasket).text = resources.getString(R.string.empty_basket_fragment_text3)
        }
    }

    private fun initToolbar(title: String) {
        view!!.findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitle).text = title
    }

    /**
     * Hands the list to the adapter and hides the whole clContentFavorite block when the list is
     * empty, so an empty result shows no blank carousel.
     */
    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        adapterRecomendationProduct.addList(list)
        view!!.findViewById<ConstraintLayout>(R.id.clContentFavorite).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun initRvRecomendationProduct() {
        adapterRecomendationProduct = ProductWidgetAdapter()
        view!!.findViewById<RecyclerView>(R.id.rvRecommendation).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterRecomendationProduct
        }
        // Registering the fragment lets the adapter's taps reach the ProductWidgetListener
        // overrides below.
        adapterRecomendationProduct.registerCallBack(this)
    }

    private fun initRvUserViewedProducts() {
        adapterUserViewedProducts = ProductWidgetAdapter()
        view!!.findViewById<RecyclerView>(R.id.rvUserViewedProducts).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = adapterUserViewedProducts
        }
        adapterUserViewedProducts.registerCallBack(this)
    }

    override fun showRvUserViewedProducts(list: List<ProductWidgetResponse>) {
        adapterUserViewedProducts.addList(list)
        view!!.findViewById<ConstraintLayout>(R.id.clUserViewedProducts).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The ids are turned into strings before they reach the presenter. Removal uses the same id
     * and sku pair.
     */
    override fun addProductFavorites(product: ProductWidgetResponse) {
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

    override fun openBasketFragment() {
        openFragmentReplace(BasketFragment())
    }
}
