/*
 * Payment summary screen for a store reservation, built on BaseActivity with a Moxy presenter. On
 * creation it sets the toolbar, asks the presenter for the amounts and wires the buttons. OK sends
 * the call-me checkbox to the presenter, and the terms text opens WebViewActivity with link. The
 * presenter calls back into showProgressBar and showPaymentInfo to draw state, and into
 * openReservationCreateConfirmFragment to close with RESULT_OK. On resume the amounts are loaded
 * again only when the presenter's flag is set.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.OrderPaymentStoreReservationPresenter
import com.vallaren.md_fashion.feature.main.views.OrderPaymentStoreReservationView
import com.vallaren.md_fashion.feature.order.activities.WebViewActivity
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OrderPaymentStoreReservationActivity: BaseActivity(), OrderPaymentStoreReservationView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: OrderPaymentStoreReservationPresenter

    /**
     * Address handed to WebViewActivity. It is public and mutable, so it can be changed before the
     * terms text is tapped.
     */
    var link: String = "https://store.example/terms-of-use"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before init, because init looks up its views with findViewById.
        setContentView(R.layout.order_payment_store_reservation_activity)
        initOrderPaymentStoreReservationActivity()
    }

    private fun initOrderPaymentStoreReservationActivity(){
        val title = resources.getString(R.string.order_payment_method_activity_title)
        initToolbar(title)

        val ivBackToolbar = findViewById<AppCompatImageView>(R.id.ivBackToolbar)
        ivBackToolbar.setOnClickListener {
            this.onBackPressed()
        }
        // Requests the payment amounts once on creation. onResume repeats the request only when
        // the presenter's flag is set.
        presenter.getSumFromStoreReservation(1)
        val btOk = findViewById<AppCompatButton>(R.id.btOk)
        btOk.setOnClickListener{
            // The checkbox is read at click time, so the latest state is sent. The activity itself
            // is passed as the context.
            val isCallMe = findViewById<CheckBox>(R.id.isCallMe)
            presenter.reservation(isCallMe.isChecked, this@OrderPaymentStoreReservationActivity)
        }

        findViewById<AppCompatTextView>(R.id.tvOpenWebView).setOnClickListener{
            // Title and link travel as extras under the keys web_view_fragment_title and
            // web_view_fragment_link.
            val bundle = Bundle()
            bundle.putString("web_view_fragment_title",resources.getString(R.string.order_payment_method_activity_text9))
            bundle.putString("web_view_fragment_link", this.link)
            val webViewActivity = Intent(this, WebViewActivity::class.java)
            webViewActivity.putExtras(bundle)
            startActivity(webViewActivity)
        }
    }

    /**
     * true shows the spinner and sets FLAG_NOT_TOUCHABLE on the window, so no taps reach the
     * screen while it loads. false hides the spinner and clears the flag.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        when (show){
            true -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(true)
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            false -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }
    fun initToolbar(name: String){
        // Writes into a toolbar view inside this screen's content view, so this must run after
        // setContentView.
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    /**
     * Each amount is formatted with HelperUtils.sumMask followed by the currency string. The
     * discount, club card and promo code rows are hidden, together with their dividers and labels,
     * when the value is exactly the string "0". For example, disc "150" shows the row with the
     * masked 150 plus currency, while "0" empties and hides it; "0.00" does not match and would be
     * shown. Club card and promo amounts get a leading minus sign.
     */
    override fun showPaymentInfo(nominalCost: String, deliveryCost: String, totalCost: String, disc: String,
                                 clubCardDiscountAmount: String, promoCodeDiscountAmount: String,
                                 showDiscountCodeInput: Boolean) {
        findViewById<AppCompatTextView>(R.id.tvNominalCost).text = HelperUtils.sumMask(nominalCost) + resources.getString(R.string.currency)
        // The delivery row always shows fixed text from resources.
        findViewById<AppCompatTextView>(R.id.tvDeliveryAmount).text = resources.getString(R.string.order_payment_store_reservation_activity_text1)
        findViewById<AppCompatTextView>(R.id.tvTotalCost).text = HelperUtils.sumMask(totalCost) + resources.getString(R.string.currency)

        when (disc){
            "0" -> {
                findViewById<AppCompatTextView>(R.id.tvDiscount).text = ""
                findViewById<AppCompatTextView>(R.id.tvDiscount).visibility = View.GONE
                findViewById<View>(R.id.view44).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.textView213).visibility = View.GONE
            }
            else -> {
                findViewById<AppCompatTextView>(R.id.tvDiscount).visibility = View.VISIBLE
                findViewById<View>(R.id.view44).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.textView213).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvDiscount).text = HelperUtils.sumMask(disc) + resources.getString(R.string.currency)
            }
        }

        when(clubCardDiscountAmount){
            "0" -> {
                findViewById<AppCompatTextView>(R.id.tvBonus).text = ""
                findViewById<AppCompatTextView>(R.id.tvBonus).visibility = View.GONE
                findViewById<View>(R.id.view14).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.textView234).visibility = View.GONE
            }
            else -> {
                findViewById<AppCompatTextView>(R.id.tvBonus).visibility = View.VISIBLE
                findViewById<View>(R.id.view14).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.textView234).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvBonus).text = "-" + HelperUtils.sumMask(clubCardDiscountAmount) + resources.getString(R.string.currency)
            }
        }

        when(promoCodeDiscountAmount){
            "0" -> {
                findViewById<AppCompatTextView>(R.id.tvPromoCodeAmount).text = ""
                findViewById<AppCompatTextView>(R.id.tvPromoCodeAmount).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.ivNewPromoCode).visibility = View.GONE
                findViewById<View>(R.id.view111).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.textView2311).visibility = View.GONE
            }
            else -> {
                findViewById<AppCompatTextView>(R.id.tvPromoCodeAmount).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.ivNewPromoCode).visibility = View.VISIBLE
                findViewById<View>(R.id.view111).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.textView2311).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvPromoCodeAmount).text = "-" + HelperUtils.sumMask(promoCodeDiscountAmount) + resources.getString(R.string.currency)
            }
        }
    }

    override fun openReservationCreateConfirmFragment() {
        // The result is set before finish so the launching activity receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        presenter.openReservationCreateConfirmFragment()
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The presenter's flag is reset before reloading, so one set flag causes exactly one
        // reload.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getSumFromStoreReservation(1)
        }
    }

    override fun stateProgressBar(state: Boolean) {

    }
}
