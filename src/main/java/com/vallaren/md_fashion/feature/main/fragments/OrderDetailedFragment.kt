/*
 * Shows the details of one past order: the order id comes from the fragment arguments, the Moxy
 * presenter loads it, and the presenter calls back through the OrderDetailedView methods to fill
 * the text fields and the product list. The list adapter is built before the first load request so
 * showRvHistory has somewhere to put rows. Loads are requested with type 1 for the first and
 * resumed loads and 2 for pull-to-refresh, and showProgressBar picks its indicator from that same
 * number. A tapped product goes to the presenter by position and comes back through
 * openProductFragment, which pushes a ProductFragment onto the back stack.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.Product
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.OrderDetailedAdapter
import com.vallaren.md_fashion.feature.main.presenters.OrderDetailedPresenter
import com.vallaren.md_fashion.feature.main.views.OrderDetailedView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class OrderDetailedFragment : BaseFragment(R.layout.order_detailed_fragment), OrderDetailedView, AnkoLogger {

    /**
     * Moxy creates and assigns this through OrderDetailedFragment$$PresentersBinder; reading it
     * before that binding throws, because it is lateinit.
     */
    @InjectPresenter
    lateinit var presenter: OrderDetailedPresenter

    /**
     * Built in initRvHistoryDetailed; showRvHistory would throw
     * UninitializedPropertyAccessException if it ran first.
     */
    private lateinit var adapter: OrderDetailedAdapter

    // Fragment.getId() is final, so the accessors get their own JVM names
    @get:JvmName("getId_2")
    @set:JvmName("setId")
    var id = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the first load request so the adapter exists when product rows arrive.
        initRvHistoryDetailed()

        // A missing argument leaves id empty, and that empty id is still passed to each load call
        // below.
        id = arguments?.getString("order_id").orEmpty()

        initToolbar(getString(R.string.order_confirm_activity_text7))

        // Closing pops the activity's fragment back stack rather than finishing the activity.
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            System.gc()
        }

        // showProgressBar treats type 1 as the activity-wide progress bar and any other type as
        // the swipe spinner, matching the 1 used here and the 2 used on refresh.
        presenter.getUserHistoryDetailed(id, 1)

        // Pull-to-refresh reloads the same order with type 2, so only the swipe spinner is driven.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).setOnRefreshListener {
            presenter.getUserHistoryDetailed(id, 2)
        }

        // Only the row position is handed over; turning it into a product is left to the
        // presenter.
        ItemClickSupport.addTo(requireView().findViewById(R.id.rvHistoryDetailed))
            .setOnItemClickListener { _, position, _ ->
                presenter.openProductFragment(position)
            }
    }

    /**
     * Fills every field from one response and, in the else branches, hides and clears the optional
     * sections, so a refresh whose data lacks bonus or delivery cost does not leave the earlier
     * rows on screen.
     */
    override fun showInfo(list: UserDetailedHistoryResponse) {
        // Reveals the scroll container once a response has arrived.
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).visible(true)

        showRvHistory(list.products)

        // The amount text is sumMask applied to the decimal string of sum, followed directly by
        // the currency string with no space.
        requireView().findViewById<AppCompatTextView>(R.id.tvSum).text =
            "${HelperUtils.sumMask(list.sum.toString())}${getString(R.string.currency)}"

        requireView().findViewById<AppCompatTextView>(R.id.tvFIO).text = list.fullName

        requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text = list.email

        requireView().findViewById<AppCompatTextView>(R.id.tvPhone).text = list.phoneFormatted

        requireView().findViewById<AppCompatTextView>(R.id.tvDelivery).text = list.delivery

        requireView().findViewById<AppCompatTextView>(R.id.tvPayMethod).text = list.payment

        requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryType).text = list.deliveryType

        // Only the value 1 shows the separate-packages label; 0 or any other value hides it.
        if (list.isSeparatePackages == 1) {
            requireView().findViewById<AppCompatTextView>(R.id.tvSeparatePackages).visibility = VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvSeparatePackages).text = list.labelForSeparatePackages
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvSeparatePackages).visibility = GONE
        }

        // Any non-zero amount, negative included, shows the bonus rows; for example 150 gives
        // tvSumBonus "- 150" followed by the currency string.
        if (list.bonusAmountPaid != 0) {
            showBonusInfo(true)

            requireView().findViewById<AppCompatTextView>(R.id.tvBonus).text =
                "${getString(R.string.order_confirm_activity_text9)}${list.bonusAmountPaid}"

            requireView().findViewById<AppCompatTextView>(R.id.tvSumBonus).text =
                "- ${list.bonusAmountPaid}${getString(R.string.currency)}"
        } else {
            showBonusInfo(false)

            requireView().findViewById<AppCompatTextView>(R.id.tvBonus).text = ""

            requireView().findViewById<AppCompatTextView>(R.id.tvSumBonus).text = ""
        }

        // Если цена 0, то скрываем
        if (list.sum == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.tvSum).visibility = GONE
            requireView().findViewById<AppCompatTextView>(R.id.textView42).visibility = GONE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvSum).visibility = VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.textView42).visibility = VISIBLE
        }

        // Устанавливаем стоимость доставки, если она есть
        if (list.deliveryPriceLabel.isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).text = list.deliveryPriceLabel
            showDeliveryAmount(true)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).text = ""
            showDeliveryAmount(false)
        }
    }

    /**
     * Called from showInfo with the response's products and also reachable directly through the
     * view interface.
     */
    override fun showRvHistory(list: List<Product>) {
        adapter.addList(list)
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text = title
    }

    private fun initRvHistoryDetailed() {
        adapter = OrderDetailedAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvHistoryDetailed).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvHistoryDetailed).adapter = adapter
    }

    /**
     * Type 1 uses the host's progress bar, and the cast throws if the host activity is not
     * MainActivity; every other value toggles the swipe-refresh spinner.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).isRefreshing = show
        }
    }

    override fun onResume() {
        super.onResume()

        // Обновляем данные при возврате на фрагмент, если презентер это запросил
        if(presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            // Reloads with type 1, so the activity-wide progress bar shows rather than the swipe
            // spinner.
            presenter.getUserHistoryDetailed(id, 1)
        }
    }



    /**
     * Shows or hides the five bonus-related views as one group, so callers cannot leave part of
     * the section visible.
     */
    private fun showBonusInfo(isShow: Boolean) {

        if(isShow) {

            requireView().findViewById<AppCompatTextView>(R.id.tvBonusText).visibility = VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvBonus).visibility = VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.textView43).visibility = VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvSumBonus).visibility = VISIBLE
            requireView().findViewById<View>(R.id.view3).visibility = VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvBonusText).visibility = GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvBonus).visibility = GONE
            requireView().findViewById<AppCompatTextView>(R.id.textView43).visibility = GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvSumBonus).visibility = GONE
            requireView().findViewById<View>(R.id.view3).visibility = GONE
        }
    }

    /**
     * Same grouping for the three delivery-cost views, toggled only from showInfo.
     */
    private fun showDeliveryAmount(isShow: Boolean) {

        if(isShow) {

            requireView().findViewById<AppCompatTextView>(R.id.textView53).visibility = VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).visibility = VISIBLE
            requireView().findViewById<View>(R.id.view2).visibility = VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.textView53).visibility = GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).visibility = GONE
            requireView().findViewById<View>(R.id.view2).visibility = GONE
        }
    }

    override fun openProductFragment(url: String, placeHolderUrl: String) {
        // These keys must match the ones ProductFragment reads; is_url false: the value is a
        // product id, not a link.
        val bundle = bundleOf(
            "product_fragment_is_url" to false,
            "product_fragment_url" to url,
            "product_fragment_place_holder_url" to placeHolderUrl
        )

        // The product fragment receives its id and placeholder only through this arguments bundle.
        val productFragment = ProductFragment().apply{
            arguments = bundle
        }
        openFragmentAddBackStack(productFragment)
    }
}
