/*
 * Shows the icon hints of a VendorWobbler passed as a serializable intent extra and reacts to taps
 * on them. onCreate sets up the list and its adapter, then initInfo reads the extra, titles the
 * toolbar and fills the adapter. The adapter reports a tapped item back through openFragment,
 * which either opens the club program screen or dials a phone number.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.productCard.IconHintArrayItem
import com.vallaren.md_fashion.data.remote.dto.main.productCard.VendorWobbler
import com.vallaren.md_fashion.feature.main.adapters.VendorWobblerAdapter
import com.vallaren.md_fashion.feature.main.presenters.VendorWobblerInfoPresenter
import com.vallaren.md_fashion.feature.main.views.VendorWobblerInfoView
import kotlinx.android.synthetic.main.vendor_wobbler_info_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class VendorWobblerInfoActivity : BaseActivity(), VendorWobblerAdapter.VendorWobblerListener, VendorWobblerInfoView, AnkoLogger {

    private lateinit var vendorWobblerAdapter: VendorWobblerAdapter

    @InjectPresenter
    lateinit var presenter: VendorWobblerInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vendor_wobbler_info_activity)
        // This must run before initInfo, because initInfo calls addList on the lateinit adapter.
        initRvVendorWobbler()
        initInfo()
    }

    override fun stateProgressBar(state: Boolean) {}


    private fun initInfo() {
        // A missing extra or a value of another type yields null; then nothing is listed, the
        // title stays unset and the close button gets no listener.
        val vendorWobbler = intent.getSerializableExtra("product_fragment_vendor_wobbler_info") as? VendorWobbler
        vendorWobbler?.let {
            // A null title shows as an empty toolbar title.
            initToolbar(vendorWobbler.title ?: "")
            vendorWobbler.productIconHintArray?.let { list ->
                vendorWobblerAdapter.addList(list)
            }
        }


    }

    private fun initToolbar(title: String) {
        tvTitleToolbarClose.text = title
        ivClose.setOnClickListener { onBackPressed() }
    }

    private fun initRvVendorWobbler() {
        vendorWobblerAdapter = VendorWobblerAdapter()
        rvVendorWobbler.layoutManager = LinearLayoutManager(rvVendorWobbler.context)
        rvVendorWobbler.adapter = vendorWobblerAdapter
        // Without this registration, taps on items never reach openFragment.
        vendorWobblerAdapter.registerCallBackVendorWobblerListener(this)
    }

    override fun openFragment(item: IconHintArrayItem) {
        // A null extra, a null routeType or any unmatched value does nothing, and sendPhone also
        // needs a non-null phone.
        when(item.extra?.routeType) {
            "\u0441lubProgram" -> startActivity<StaticInfoClubProgramActivity>()
            "sendPhone" -> item.extra?.phone?.let {
                callShop(it)
            }
        }
    }

    private fun callShop(number: String) {
        val intent = Intent()
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        intent.action = Intent.ACTION_DIAL
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("tel:$number")
        startActivity(intent)
    }


}
