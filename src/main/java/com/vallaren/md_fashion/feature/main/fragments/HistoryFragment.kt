/*
 * Shows the user's order history as a list that loads page by page, driven by a Moxy presenter
 * that answers through the HistoryView methods. On view creation it builds the list, sets the
 * toolbar title, requests history page 1 and the payment message, and asks for the next page
 * whenever the scroll listener's bottom condition holds. A page that comes back empty replaces
 * this fragment with EmptyHistoryFragment. Tapping a row opens HistoryDetailedFragment with the
 * order id, and onResume requests the current page again when the presenter reports a pending
 * content update.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.user.userHistory.UserHistoryResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.HistoryAdapter
import com.vallaren.md_fashion.feature.main.presenters.HistoryPresenter
import com.vallaren.md_fashion.feature.main.views.HistoryView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class HistoryFragment : BaseFragment(R.layout.history_fragment), HistoryView,
    HistoryAdapter.OpenHistoryDetailedListener, AnkoLogger {

    @InjectPresenter lateinit var presenter: HistoryPresenter

    private lateinit var adapter: HistoryAdapter

    /**
     * Page number sent to the presenter as a string; it starts at 1 and only ever increments, so
     * the reload in onResume asks for the most recently requested page, not page 1.
     */
    var page: Int = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the presenter requests below, because showRvHistory writes
        // into it.
        initRvHistory()
        val title = resources.getString(R.string.history_fragment_text_title)
        initToolbar(title)
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener { activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()}
        presenter.getUserHistory(page.toString(), 1)
        presenter.getPaymentMessage(1)
        // The right side equals the child's height minus the scroll view's height, which is the
        // largest possible scrollY, so this fires at the bottom; e.g. child 3000 and view 1000
        // trigger at scrollY 2000.
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            if (scrollY == -(v.measuredHeight - v.getChildAt(0).measuredHeight)){
                page++
                presenter.getUserHistory(page.toString(), 1)
            }
        }
    }

    override fun showRvHistory(list: List<UserHistoryResponse>) {
        // Any empty result, including a later page, removes this fragment and opens the
        // empty-history screen.
        if (list.isNotEmpty()) {
            adapter.addList(list)
        } else {
            activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
            openFragmentAddBackStack(EmptyHistoryFragment())
        }
    }

    override fun showPaymentMessage(message: String) {
        // The message and its divider line are shown only for a non-empty message, but the text is
        // set either way.
        visible(requireView().findViewById(R.id.tvPaymentMessage), message.isNotEmpty())
        visible(requireView().findViewById(R.id.line), message.isNotEmpty())
        requireView().findViewById<AppCompatTextView>(R.id.tvPaymentMessage).text = HelperUtils.staticInfoHtmlToText(message)
    }

    /**
     * set title toolbar
     */
    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    /**
     * Rv History
     */
    private fun initRvHistory() {
        adapter = HistoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvHistory).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvHistory).adapter = adapter
        adapter.registerCallBack(this)
    }

    /**
     * show progress bar
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 drives the progress bar, which assumes the host activity is MainActivity;
        // other types do nothing.
        when(type){
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
        }
    }

    /**
     * open history detailed fragment
     */
    override fun openHistoryDetailed(id: String) {
        val bundle = Bundle()
        // The order id travels to the detail fragment under the "order_id" argument key.
        bundle.putString("order_id", id)
        val historyDetailedFragment = HistoryDetailedFragment()
        historyDetailedFragment.arguments = bundle
        openFragmentAddBackStack(historyDetailedFragment)
    }

    override fun onResume() {
        super.onResume()
        /**reload the history when a content update is pending*/
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getUserHistory(page.toString(), 1)
        }
    }
}
