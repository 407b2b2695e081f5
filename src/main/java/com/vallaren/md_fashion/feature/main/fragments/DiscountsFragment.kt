/*
 * Shows a list of discounts with an announcement widget above it. It reads the
 * "discounts_fragment_url" argument and asks the presenter for the announcement and the discount
 * list. The presenter pushes results back through showRvAnnouncement and showRvDiscounts into the
 * two adapters. A tap on a discount goes from the adapter to discountClick and then to the
 * presenter, which calls openDiscountChildrenFragment. onResume reloads both lists when the
 * presenter's checkInternetUpdateContent flag is set.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.AnnouncementWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.DiscountAdapter
import com.vallaren.md_fashion.feature.main.fragments.catalog.DiscountsChildrenFragment
import com.vallaren.md_fashion.feature.main.presenters.DiscountsPresenter
import com.vallaren.md_fashion.feature.main.views.DiscountsView
import moxy.presenter.InjectPresenter

class DiscountsFragment : BaseFragment(R.layout.discounts_fragment), DiscountsView,
    DiscountAdapter.OnHomeDiscountClickListener, AnnouncementWidgetAdapter.AnnouncementWidgetListener {

    @InjectPresenter
    lateinit var presenter: DiscountsPresenter
    private lateinit var adapter : DiscountAdapter
    private lateinit var adapterAnnouncement: AnnouncementWidgetAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both adapters are created before any load is requested, because the presenter's results
        // are written into these lateinit fields.
        initRvAnnouncement()
        initRvDiscount()
        val text = resources.getString(R.string.discount_children_toolbar_title1)
        initToolbar(text)

        val bundle = arguments
        // With no arguments or no URL, nothing is requested and only the default title is shown.
        if (bundle != null) {
            val catalogUrl = bundle.getString("discounts_fragment_url")
            if (catalogUrl != null) {
                presenter.getAnnouncement()
                presenter.getDiscountsResponse(
                    catalogUrl, 1
                )
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbarSearch).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }
    }


    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 toggles the progress bar, and it requires the host activity to be
        // MainActivity; other types are ignored.
        if(type == 1){
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    /**
     * Every result list from the presenter goes to the adapter's addList.
     */
    override fun showRvDiscounts(value: List<DiscountsResponse>) {
        adapter.addList(value)
    }

    private fun initRvDiscount(){
        adapter = DiscountAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvDiscount).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvDiscount).adapter = adapter
        adapter.registerClickCallBack(this)
    }

    private fun initToolbar(title: String){
        //Toolbar
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarSearch).text = title
    }

    /**
     * The child's URL is built from the event id. For example, eventId 42 gives
     * "/discounts/product/42", with the web-URL flag false. The child is added to the back stack,
     * so Back returns here.
     */
    override fun openDiscountChildrenFragment(discount: DiscountsResponse){
        val bundle = Bundle()
        bundle.putString(
            "catalog_of_product_url",
            "/discounts/product/" + discount.eventId
        )
        bundle.putBoolean(
            "catalog_is_open_to_web_url",
            false
        )
        val fragmentDiscountsChildren = DiscountsChildrenFragment()
        fragmentDiscountsChildren.arguments = bundle
        openFragmentAddBackStack(fragmentDiscountsChildren)
    }

    private fun initRvAnnouncement() {
        adapterAnnouncement = AnnouncementWidgetAdapter()
        // Uses a vertical, non-reversed layout, and this fragment is registered to receive the
        // widget's hide callback.
        requireView().findViewById<RecyclerView>(R.id.rvAnnouncement).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterAnnouncement
            adapterAnnouncement.registerCallBack(this@DiscountsFragment)
        }
    }
    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean){
        adapterAnnouncement.addValue(value, isHidden)
    }

    /**
     * The widget's hide choice is only forwarded, and the presenter keeps it.
     */
    override fun setAnnouncementHidden(value: Boolean){
        presenter.setAnnouncementHidden(value)
    }

    /**
     * Lets the presenter replace the default title set in onViewCreated.
     */
    override fun updateToolbar(title: String) {
        initToolbar(title)
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before reloading, using the same calls and arguments as onViewCreated.
        // A missing URL argument is sent here as an empty string rather than being skipped.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.getAnnouncement()
            presenter.getDiscountsResponse(
                arguments?.getString("discounts_fragment_url") ?: "",
                1
            )
        }
    }


    /**
     * Only the list position goes to the presenter.
     */
    override fun discountClick(pos: Int) {
        presenter.openDiscountChildrenFragment(pos)
    }


}
