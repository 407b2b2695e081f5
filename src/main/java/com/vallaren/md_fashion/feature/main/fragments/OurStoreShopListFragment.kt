/*
 * Shows the shops as a vertical list grouped under city headers. updateData sorts the incoming
 * shops by city, hands them to the adapter and rebuilds the header decoration from that same
 * sorted list. The decoration therefore always matches the adapter's order. Tapping a shop calls
 * back into openCatalog, which opens a catalog screen for the shop's URL on the back stack.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.Shop
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.ourStoreAdapter.OurStoreAdapter
import com.vallaren.md_fashion.feature.main.adapters.ourStoreAdapter.RecyclerSectionOurStoreItemDecoration
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.presenters.OurStoreShopListPresenter
import com.vallaren.md_fashion.feature.main.views.OurStoreShopListView
import com.vallaren.md_fashion.utils.extensions.removeItemDecorations
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OurStoreShopListFragment : BaseFragment(R.layout.our_store_shop_list_fragment),
    OurStoreShopListView,
    OurStoreAdapter.OurStoreListener,
    AnkoLogger {
    @InjectPresenter
    lateinit var presenter: OurStoreShopListPresenter
    /**
     * Null until onViewCreated runs initRecyclerViewShop, so calls through it are skipped before
     * then.
     */
    var adapter: OurStoreAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerViewShop()
    }

    fun updateData(list: List<Shop>) {
        // sortedBy is stable, so shops in the same city keep the order the parent sent.
        val filterList = list.sortedBy { it.cityName }
        adapter?.addList(filterList)
        updateRvHeader(filterList)
    }

    private fun initRecyclerViewShop() {
        val linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvProductOurShop).layoutManager = linearLayoutManager
        adapter = OurStoreAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvProductOurShop).adapter = adapter
        // Called only after the adapter is attached, so data the presenter delivers can reach it.
        presenter.updateInfo()
        adapter?.registerCallBackValueListener(this)
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    private fun getSectionCallback(list: List<Shop>): RecyclerSectionOurStoreItemDecoration.SectionCallback =
        object : RecyclerSectionOurStoreItemDecoration.SectionCallback {
            // A header starts at index 0 and wherever the city differs from the row before it:
            // cities [A, A, B] give headers at 0 and 2. A missing city counts as an empty string.
            override fun isSection(position: Int) =
                position == 0 || list.getOrNull(position)?.cityName.orEmpty() != list.getOrNull(position - 1)?.cityName.orEmpty()

            override fun getSectionHeader(pos: Int) = list.getOrNull(pos)?.cityName.orEmpty()
        }

    private fun updateRvHeader(list: List<Shop>) {
        // Old decorations are removed first; otherwise each updateData would stack another set of
        // headers built from stale lists.
        requireView().findViewById<RecyclerView>(R.id.rvProductOurShop).removeItemDecorations()
        val headerItemDecoration =
            RecyclerSectionOurStoreItemDecoration(resources.getDimensionPixelSize(R.dimen.header_brand), true, getSectionCallback(list))
        requireView().findViewById<RecyclerView>(R.id.rvProductOurShop).addItemDecoration(headerItemDecoration)
    }

    /**
     * Bundle keys are read by CatalogFragment; false keeps the catalog from being opened as a web
     * URL.
     */
    override fun openCatalog(url: String) {
        hideKeyboard(this)
        val fragment = CatalogFragment()
        val bundle = Bundle()
        bundle.putString("catalog_of_product_url", url)
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
    }
}
