/*
 * Shows the details of one past order. It reads the order id from the arguments and asks the
 * presenter to load that order. When the presenter calls back through showInfo, it fills the
 * product list and the total, contact, delivery, payment, bonus and loyalty views. The presenter
 * drives progress with a type code: this fragment passes 1 for the first load and for onResume
 * reloads, and 2 for pull-to-refresh. Row taps send only the position to the presenter, while
 * opening a product goes through openProductFragment(url, placeHolderUrl). Each showInfo decides
 * again which optional rows are visible, so a refresh overwrites the earlier state.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.Product
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.UserDetailedHistoryResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.HistoryDetailedAdapter
import com.vallaren.md_fashion.feature.main.presenters.HistoryDetailedPresenter
import com.vallaren.md_fashion.feature.main.views.HistoryDetailedView
import com.vallaren.md_fashion.feature.order.activities.OrderWebViewPayActivity
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class HistoryDetailedFragment : BaseFragment(R.layout.history_detailed_fragment), HistoryDetailedView,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: HistoryDetailedPresenter
    /**
     * Order id taken from the "order_id" argument, or empty if there is none; refresh and onResume
     * reloads reuse it.
     */
    var id = ""
    /**
     * Set in initRvHistoryDetailed; if showRvHistory ran before that, reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: HistoryDetailedAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any load is requested, so the adapter exists when results arrive.
        initRvHistoryDetailed()

        id = arguments?.getString("order_id")?:""
        // The id is appended straight after the title resource, with no separator added in code,
        // so id "123" gives the resource text followed by "123".
        initToolbar(resources.getString(R.string.history_detailed_fragment_title) + id)
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            closeFragment()
        }

        // Type 1 shows the activity-wide progress bar rather than the swipe indicator.
        presenter.getUserHistoryDetailed(id, 1)
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).setOnRefreshListener {
            // Type 2 makes progress show as the SwipeRefreshLayout spinner instead of the activity
            // bar.
            presenter.getUserHistoryDetailed(id, 2)
        }

        ItemClickSupport.addTo(requireView().findViewById(R.id.rvHistoryDetailed))
            .setOnItemClickListener { _, position, _ ->
                presenter.openProductFragment(position)
            }
        requireView().findViewById<AppCompatButton>(R.id.btJoinLoyalty).setOnClickListener {
            openFragmentAddBackStack(
                AccountInfoFragment().apply {
                    arguments = Bundle().apply {
                        // Opened on the back stack, so back returns to this order.
                        putBoolean("update_info", true)
                    }
                }
            )
        }
    }

    private fun initRvHistoryDetailed() {
        adapter = HistoryDetailedAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvHistoryDetailed).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvHistoryDetailed).adapter = adapter
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    @SuppressLint("SetTextI18n")
    override fun showInfo(list: UserDetailedHistoryResponse) {
        // The content area is made visible only once data has arrived.
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).visible(true)

        showRvHistory(list.products)
        requireView().findViewById<AppCompatTextView>(R.id.tvSum).text =
            HelperUtils.sumMask(list.sum.toString()) + resources.getString(R.string.currency)
        requireView().findViewById<AppCompatTextView>(R.id.tvFIO).text = list.fullName
        requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text = list.email
        requireView().findViewById<AppCompatTextView>(R.id.tvPhone).text = list.phoneFormatted
        requireView().findViewById<AppCompatTextView>(R.id.tvDelivery).text = list.delivery
        requireView().findViewById<AppCompatTextView>(R.id.tvPayMethod).text = list.payment
        requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryType).text = list.deliveryType

        // Both branches write the label, and an empty label also hides the label, value and
        // divider of the delivery amount.
        if (list.deliveryPriceLabel.isNotEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).text = list.deliveryPriceLabel
            showDeliveryAmount(true)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).text = list.deliveryPriceLabel
            showDeliveryAmount(false)
        }

        // Only the exact value 1 shows the separate-packages label; any other value hides it.
        if(list.isSeparatePackages == 1) {
            requireView().findViewById<AppCompatTextView>(R.id.tvSeparatePackages).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvSeparatePackages).text = list.labelForSeparatePackages
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvSeparatePackages).visibility = View.GONE
        }

        // A non-zero bonus shows a minus sign, a space, the amount and the currency, e.g. 150
        // gives "- 150" followed by the currency text.
        if(list.bonusAmountPaid != 0){
            showBonusInfo(true)
            requireView().findViewById<AppCompatTextView>(R.id.tvSumBonus).text = "- ${list.bonusAmountPaid}${resources.getString(R.string.currency)}"
        }
        else{
            showBonusInfo(false)
            requireView().findViewById<AppCompatTextView>(R.id.tvSumBonus).text = ""
        }
        // A zero sum hides the sum value together with its label textView42 and divider view62.
        if (list.sum == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.tvSum).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.textView42).visibility = View.GONE
            requireView().findViewById<View>(R.id.view62).visibility = View.GONE
        }
        else{
            requireView().findViewById<AppCompatTextView>(R.id.tvSum).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.textView42).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view62).visibility = View.VISIBLE
        }
        val message = list.paymentMessage
        val text = message?.text
        // A non-empty payment message replaces the payment method text set earlier from
        // list.payment and is converted from HTML first.
        if (message != null && text != null && text.isNotEmpty()){
            requireView().findViewById<AppCompatTextView>(R.id.tvPayMethod).text =
                HelperUtils.staticInfoHtmlToText(message.text.orEmpty())
        }
        // Shown only when the message exists and showPaymentButton is true; a null message hides
        // the button.
        requireView().findViewById<AppCompatButton>(R.id.btPay).visible(
            list.paymentMessage?.showPaymentButton ?: false
        )
        // Set again on each showInfo, replacing the previous listener, so the latest loaded order
        // is the one paid.
        requireView().findViewById<AppCompatButton>(R.id.btPay).setOnClickListener {
            startActivity(
                Intent(requireContext(), OrderWebViewPayActivity::class.java).apply {
                    // The order id is sent as a string, together with a flag marking this as a
                    // repayment.
                    putExtra("payment_order_id", list.orderId.toString())
                    putExtra("repayment_order", true)
                }
            )
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvLoyaltyMessage).text =
            HelperUtils.staticInfoHtmlToText(list.joinToLoyaltyMessage)
        // One emptiness check decides the visibility of the message, title and join button
        // together.
        val show = list.joinToLoyaltyMessage.isNotEmpty()

        requireView().findViewById<AppCompatTextView>(R.id.tvLoyaltyMessage).visible(show)
        requireView().findViewById<AppCompatTextView>(R.id.tvLoyaltyTitle).visible(show)
        requireView().findViewById<AppCompatButton>(R.id.btJoinLoyalty).visible(show)
    }

    override fun showRvHistory(list: List<Product>) {
        adapter.addList(list)
    }

    // type 1 uses the activity-wide progress bar, any other type the pull-to-refresh indicator
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1)
            (activity as MainActivity).showProgressBarMainActivity(show)
        else
            requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).isRefreshing = show
    }

    override fun onResume() {
        super.onResume()
        // When the presenter's flag is set, it is reset before the reload, so a later resume does
        // not reload again unless the flag is set again.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getUserHistoryDetailed(id, 1)
        }
    }

    /**
     * Toggles the bonus label, amount and divider view3 together.
     */
    private fun showBonusInfo(isShow: Boolean){
        if(isShow){
            requireView().findViewById<AppCompatTextView>(R.id.textView43).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvSumBonus).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view3).visibility = View.VISIBLE
        }
        else{
            requireView().findViewById<AppCompatTextView>(R.id.textView43).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvSumBonus).visibility = View.GONE
            requireView().findViewById<View>(R.id.view3).visibility = View.GONE
        }
    }

    /**
     * Toggles the delivery amount label, value and divider view2 together.
     */
    private fun showDeliveryAmount(isShow: Boolean){
        if(isShow){
            requireView().findViewById<AppCompatTextView>(R.id.textView53).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view2).visibility = View.VISIBLE
        }
        else{
            requireView().findViewById<AppCompatTextView>(R.id.textView53).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).visibility = View.GONE
            requireView().findViewById<View>(R.id.view2).visibility = View.GONE
        }
    }

    override fun openProductFragment(url: String, placeHolderUrl: String) {
        val bundle = Bundle()
        // The url travels with "product_fragment_is_url" set to false, and the fragment is added
        // to the back stack.
        bundle.putBoolean("product_fragment_is_url", false)
        bundle.putString("product_fragment_url", url)
        bundle.putString("product_fragment_place_holder_url", placeHolderUrl)

        val productFragment = ProductFragment()
        productFragment.arguments = bundle

        openFragmentAddBackStack(productFragment)
    }

    override fun closeFragment() {
        // Nothing happens if the fragment is no longer attached to an activity.
        activity?.supportFragmentManager?.popBackStack()
        Runtime.getRuntime().gc()
    }
}
