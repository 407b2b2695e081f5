/*
 * Builds the store screen: a toolbar whose back arrow detaches this fragment, a two-column brand
 * grid, a city picker and a radio group that swaps a list child and a map child into the flContent
 * container. The presenter drives it. getOurStores triggers showBrand, which prepends an "all"
 * brand, checks the list radio and reveals the shop block. The presenter later pushes filtered
 * shops through updateMapAndShopListInfo to whichever child is attached. Brand ticks from the
 * adapter go back to the presenter through checkedBrand, and the chosen city name is refreshed on
 * every onStart.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoreBrandData
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.OurStoresResponse
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.Shop
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.OurStoreBrandAdapter
import com.vallaren.md_fashion.feature.main.presenters.OurStorePresenter
import com.vallaren.md_fashion.feature.main.views.OurStoreView
import androidx.core.view.isVisible
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.view.MapScrollView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OurStoreFragment : BaseFragment(R.layout.our_store_fragment),
    OurStoreView,
    AnkoLogger,
    OurStoreBrandAdapter.SelectBrandListener {

    @InjectPresenter
    lateinit var presenter: OurStorePresenter

    private lateinit var adapter: OurStoreBrandAdapter
    /**
     * Both children are created once with this fragment and reused on every radio toggle, so
     * isAdded on these same instances tells which one is currently attached.
     */
    private val ourStoreShopListFragment = OurStoreShopListFragment()
    private val ourStoreShopMapFragment = OurStoreShopMapFragment()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = getString(R.string.our_stores_fragment_text1)
        view.findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            // Detaching through the activity's fragment manager adds no back stack entry, so this
            // screen is not restored by a back press.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }
        initRvBrand()
        view.findViewById<ConstraintLayout>(R.id.clOpenCity).setOnClickListener {
            presenter.openCity()
        }
        // Consumes clicks on the root layout
        view.findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener {}
        // Resets any earlier city choice before the stores load, so each new view starts with the
        // default city text.
        presenter.clearCityInfo()
        // Registered before getOurStores, so the programmatic check in showBrand fires this
        // listener and loads the first child.
        view.findViewById<RadioGroup>(R.id.rgShop).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                view.findViewById<RadioButton>(R.id.rbShopList).id ->
                    replaceFragment(ourStoreShopListFragment, view.findViewById<FrameLayout>(R.id.flContent).id)
                view.findViewById<RadioButton>(R.id.rbShopMap).id ->
                    replaceFragment(ourStoreShopMapFragment, view.findViewById<FrameLayout>(R.id.flContent).id)
            }
            // clShop only becomes visible in showBrand, so this scroll to the bottom happens only
            // once brands have arrived.
            if (view.findViewById<ConstraintLayout>(R.id.clShop).isVisible)
                view.findViewById<MapScrollView>(R.id.scroll).fullScroll(View.FOCUS_DOWN)
        }
        // Type 1 is the only progress type that showProgressBar forwards to the activity's
        // progress bar.
        presenter.getOurStores(1)
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    override fun openCity(data: OurStoresResponse) {
        val bundle = Bundle()
        // The bundle key must match what OurStoresCityFragment reads.
        bundle.putParcelable("ourStoreFragmentCity", data)
        val fragment = OurStoresCityFragment()
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
    }

    override fun showCityInfo(name: String) {
        // An empty name shows the fallback string instead of a blank label.
        requireView().findViewById<AppCompatTextView>(R.id.tvCity).text =
            if (name.isNotEmpty()) name else getString(R.string.our_stores_fragment_text4)
    }

    override fun showBrand(data: ArrayList<OurStoreBrandData>) {
        // With no brands the grid stays empty and clShop keeps its initial visibility, so neither
        // child fragment is loaded.
        if (data.isNotEmpty()) {
            val ourStoreBrandData = OurStoreBrandData(getString(R.string.our_stores_fragment_text6), "all")
            // Mutates the list the presenter passed in: brands [A, B] become [all-label, A, B],
            // with the id "all" first.
            data.add(0, ourStoreBrandData)
            adapter.addList(data)
            // Checking the radio triggers the RadioGroup listener, which places the list fragment
            // in flContent.
            requireView().findViewById<RadioButton>(R.id.rbShopList).isChecked = true
            requireView().findViewById<ConstraintLayout>(R.id.clShop).visible(true)
        }
    }

    override fun updateMapAndShopListInfo(list: List<Shop>, isCitySelect: Boolean) {
        // Only an attached child gets this update; the detached one receives nothing until it is
        // shown and handed data again.
        if (ourStoreShopMapFragment.isAdded) {
            ourStoreShopMapFragment.updateData(list, requireContext(), isCitySelect)
        }
        if (ourStoreShopListFragment.isAdded) {
            ourStoreShopListFragment.updateData(list)
        }
    }

    private fun initRvBrand() {
        adapter = OurStoreBrandAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvBrand).layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rvBrand).adapter = adapter
        adapter.registerCallBackCheckedBrandListener(this)
    }

    /**
     * Forwards the adapter's current set of ticked brand ids unchanged to the presenter for
     * filtering.
     */
    override fun checkedBrand(selectList: List<String>) {
        presenter.setSelectBrand(selectList)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on view creation, so the city label is re-read each time
        // the fragment becomes visible again.
        presenter.showCityInfo()
    }
}
