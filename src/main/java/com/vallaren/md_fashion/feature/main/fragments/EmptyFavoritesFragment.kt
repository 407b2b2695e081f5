/*
 * Screen that loads announcements and recommended products through its presenter and shows them in
 * three recycler lists, with a title, pull-to-refresh and a button that switches MainActivity to
 * the catalog. The presenter answers through the EmptyFavoritesView callbacks, which fill the
 * adapters and show or hide containers. Adapter listener callbacks come back here and go either to
 * the presenter (favorites, announcement hiding) or to navigation. The int passed to loads picks
 * the progress indicator: 1 drives the activity bar, anything else drives the swipe spinner.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.AnnouncementWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.presenters.EmptyFavoritesPresenter
import com.vallaren.md_fashion.feature.main.views.EmptyFavoritesView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class EmptyFavoritesFragment :
    BaseFragment(R.layout.empty_favorites_fragment),
    EmptyFavoritesView,
    ProductWidgetAdapter.ProductWidgetListener,
    AnnouncementWidgetAdapter.AnnouncementWidgetListener,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: EmptyFavoritesPresenter

    private lateinit var adapterRecomendationProduct: ProductWidgetAdapter
    private lateinit var adapterUserViewedProducts: ProductWidgetAdapter
    private lateinit var adapterAnnouncement: AnnouncementWidgetAdapter

    /**
     * Loads are requested before initEmptyFavoritesFragment creates the adapters, so the showRv
     * callbacks must not arrive until that call has run, or the lateinit adapters throw
     * UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.getAnnouncement()
        presenter.getProductRecommendation(1)
        initEmptyFavoritesFragment()
    }

    override fun onResume() {
        super.onResume()
        // Reloads happen only when the presenter's flag is set, and its setter is called before
        // the reload requests go out.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.getAnnouncement()
            presenter.getProductRecommendation(1)
        }
    }

    private fun initEmptyFavoritesFragment() {
        val title = resources.getString(R.string.empty_favorites_fragment_title)
        initToolbar(title)
        initRvAnnouncement()
        initRvRecomendationProduct()
        initRvUserViewedProducts()

        // Pull-to-refresh passes 2, so showProgressBar drives the swipe spinner instead of the
        // activity-wide bar.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).setOnRefreshListener {
            presenter.updateInfo(2)
        }

        // The as? cast turns the click into a no-op when the host is not MainActivity.
        requireView().findViewById<AppCompatButton>(R.id.btGoHome).setOnClickListener {
            (activity as? MainActivity)?.selectCatalogFragment()
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // For example, getProductRecommendation(1) shows the MainActivity bar, while updateInfo(2)
        // toggles srlUpdateInfo.isRefreshing, which also stops the spinner the user started.
        if (type == 1) {
            (activity as? MainActivity)?.showProgressBarMainActivity(show)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).isRefreshing = show
        }
    }

    override fun visibleClUserViewedProducts(visible: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.clUserViewedProducts).visible(visible)
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitle).text = title
    }

    /**
     * Visibility of the whole clContentFavorite container follows this list alone: an empty list
     * hides it, even if announcements were shown.
     */
    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        adapterRecomendationProduct.addList(list)
        requireView().findViewById<ConstraintLayout>(R.id.clContentFavorite).visibility =
            if (list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * visibleClUserViewedProducts toggles the same container, so whichever of the two calls comes
     * last decides its visibility.
     */
    override fun showRvUserViewedProducts(list: List<ProductWidgetResponse>) {
        adapterUserViewedProducts.addList(list)
        requireView().findViewById<ConstraintLayout>(R.id.clUserViewedProducts).visibility =
            if (list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Recommended and viewed products scroll horizontally; announcements scroll vertically. Each
     * adapter registers this fragment as its listener so item actions return here.
     */
    private fun initRvRecomendationProduct() {
        adapterRecomendationProduct = ProductWidgetAdapter()
        with(requireView().findViewById<RecyclerView>(R.id.rvRecommendation)) {
            val lm = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            this.layoutManager = lm
            this.adapter = adapterRecomendationProduct
        }
        adapterRecomendationProduct.registerCallBack(this)
    }

    private fun initRvUserViewedProducts() {
        adapterUserViewedProducts = ProductWidgetAdapter()
        with(requireView().findViewById<RecyclerView>(R.id.rvUserViewedProducts)) {
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapterUserViewedProducts
        }
        adapterUserViewedProducts.registerCallBack(this)
    }

    private fun initRvAnnouncement() {
        adapterAnnouncement = AnnouncementWidgetAdapter()
        with(requireView().findViewById<RecyclerView>(R.id.rvAnnouncement)) {
            this.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            this.adapter = adapterAnnouncement
        }
        adapterAnnouncement.registerCallBack(this)
    }

    /**
     * The hidden state is passed per announcement to the adapter, which decides how to render it.
     */
    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        adapterAnnouncement.addValue(value, isHidden)
    }

    /**
     * Adapter callback forwarded unchanged, so the presenter owns the hidden state.
     */
    override fun setAnnouncementHidden(value: Boolean) {
        presenter.setAnnouncementHidden(value)
    }

    /**
     * Product and SKU ids are converted to strings because the presenter takes them as text.
     */
    override fun addProductFavorites(product: ProductWidgetResponse) {
        presenter.addProductFavorite(product.id.toString(), product.skuId.toString())
    }

    override fun removeProductFavorites(product: ProductWidgetResponse) {
        presenter.removeProductFavorite(product.id.toString(), product.skuId.toString())
    }

    override fun openProductFragment(product: ProductWidgetResponse) {
        openProductWidget(product)
    }

    /**
     * Replaces the current fragment instead of adding to it.
     */
    override fun openFavoriteApiFragment() {
        openFragmentReplace(FavoritesApiFragment())
    }
}
