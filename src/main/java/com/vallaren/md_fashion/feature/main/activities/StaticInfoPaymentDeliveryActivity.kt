/*
 * Shows the payment and delivery static info as a vertical list, built the same way as the club
 * program screen. onCreate sets the layout, creates the adapter and RecyclerView, sets the toolbar
 * title and back button, then asks the Moxy presenter for content; results reach the adapter
 * through showRvInfoPaymentsDelivery. showProgressBar shows the spinner and blocks input during a
 * request, and onResume repeats the request when the presenter's flag is true.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import com.vallaren.md_fashion.feature.main.adapters.staticInfo.StaticInfoAdapter
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoPaymentDeliveryPresenter
import com.vallaren.md_fashion.feature.main.views.StaticInfoPaymentDeliveryView
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.info_payment_delivery_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class StaticInfoPaymentDeliveryActivity : BaseActivity(), StaticInfoPaymentDeliveryView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: StaticInfoPaymentDeliveryPresenter

    /**
     * Assigned in initRvInfoPaymentDelivery, which onCreate calls before requesting data, so it is
     * set before the first request is made.
     */
    private lateinit var infoPaymentDeliveryAdapter: StaticInfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflating before super.onCreate means BaseActivity's onCreate already sees the views;
        // the presenter is touched only after super.onCreate.
        setContentView(R.layout.info_payment_delivery_activity)
        super.onCreate(savedInstanceState)

        initRvInfoPaymentDelivery()

        //toolbar
        val title = resources.getString(R.string.static_payment_delivery_activity_text1)
        initToolbar(title)
        ivBackToolbar.setOnClickListener { onBackPressed() }

        //data
        presenter.getStaticInfo(1)

    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (show) {
            true -> {
                pbContent.visible(true)
                // While the spinner shows, the whole window drops touch events; every true call
                // needs a matching false call to clear the flag again.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            false -> {
                pbContent.visible(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    override fun showRvInfoPaymentsDelivery(infoList: List<StaticInfoResponse>) {
        // The list goes straight to the adapter; how it combines with rows already shown is
        // decided by addList, which matters when onResume reloads.
        infoPaymentDeliveryAdapter.addList(infoList)
    }


    //RVPaymentDeliveryInfo
    private fun initRvInfoPaymentDelivery() {
        infoPaymentDeliveryAdapter = StaticInfoAdapter()
        rvInfoPaymentsDelivery.layoutManager = LinearLayoutManager(this)
        rvInfoPaymentsDelivery.adapter = infoPaymentDeliveryAdapter
    }

    //toolbar
    fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    // reload the content if the presenter has flagged it for an update
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            // The flag setter is called first, then the same request as in onCreate is sent again.
            presenter.setCheckInternetUpdateContent()
            presenter.getStaticInfo(1)
        }

    }

}
