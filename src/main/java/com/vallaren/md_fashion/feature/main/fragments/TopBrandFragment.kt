/*
 * Lists top brands in a vertical RecyclerView and opens a CatalogFragment for the tapped brand.
 * Setup creates the adapter and then asks the presenter for data, which arrives through
 * showRvTopBrand. A tap passes only the row position to the presenter, which calls back
 * openCatalogListOfProductView with the brand's URL. On resume the list reloads only when the
 * presenter's flag check returns true.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.TopBrandResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.brand.TopBrandAdapter
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.presenters.TopBrandPresenter
import com.vallaren.md_fashion.feature.main.views.TopBrandView
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.top_brand_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class TopBrandFragment: BaseFragment(R.layout.top_brand_fragment), TopBrandView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: TopBrandPresenter

    private lateinit var adapterTopBrand: TopBrandAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBrandFragment()
    }

    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getTopBrand(1)
        }
    }

    private fun initTopBrandFragment(){
        // The adapter must exist before getTopBrand runs, because showRvTopBrand uses the lateinit
        // adapterTopBrand and would throw if called first.
        initRvTopBrand()

        val textToolbarTitle = this.getString(R.string.top_brand_title)
        initToolbar(textToolbarTitle)

        presenter.getTopBrand(1)

        ItemClickSupport.addTo(rvTopBrand).setOnItemClickListener { _, position, _ ->
            presenter.openCatalogListOfProductView(position)
        }

        ivBackToolbar.setOnClickListener {
            // Pops this fragment off the back stack and then requests a garbage collection.
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }

        btShowAllBrand.setOnClickListener {
            openFragmentAddBackStack(AllBrandFragment())
        }
    }

    override fun showRvTopBrand(list: List<TopBrandResponse>) {
        adapterTopBrand.addList(list)
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 drives the activity-wide progress bar. The cast assumes the host activity is
        // MainActivity.
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    private fun initRvTopBrand() {
        adapterTopBrand = TopBrandAdapter()
        rvTopBrand.layoutManager = LinearLayoutManager(requireContext())
        rvTopBrand.adapter = adapterTopBrand
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    override fun stateProgressBar(state: Boolean) {}

    override fun openCatalogListOfProductView(url: String) {
        // The catalog opens in its non-web mode: the URL goes under catalog_of_product_url and
        // catalog_is_open_to_web_url is false.
        val bundle = Bundle()
        bundle.putString("catalog_of_product_url", url)
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        val fragment = CatalogFragment()
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
    }

    override fun showButton(show: Boolean) {
        // Lets the presenter decide whether the all-brands button is shown.
        btShowAllBrand.visible(show)
    }

}
