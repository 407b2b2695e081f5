/*
 * Shows the result screen for a successful store reservation. It fills the order id and the
 * loyalty message from intent extras. The loyalty text and the registration button are shown only
 * when a phone number extra is present. It then asks the presenter for the reservation info, which
 * arrives through showRezervationInfo and fills the second text line. Both buttons close the
 * screen before handing navigation to the presenter.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationSuccessPresenter
import com.vallaren.md_fashion.feature.main.views.StoreReservationSuccessView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class StoreReservationSuccessActivity : BaseActivity(), StoreReservationSuccessView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: StoreReservationSuccessPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_reservation_success_activity)
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text = resources.getString(R.string.store_reservation_activity_text1)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener { onBackPressed() }
        // A missing order id extra leaves the field blank rather than showing "null".
        findViewById<AppCompatTextView>(R.id.tvOrderId).text = intent.getStringExtra("product_reservation_success_id") ?: ""
        // The loyalty extra is treated as HTML and converted to display text. A missing extra
        // becomes "", which is converted the same way.
        findViewById<AppCompatTextView>(R.id.text3).text = HelperUtils.staticInfoHtmlToText(intent.getStringExtra("product_reservation_loyalty_message") ?: "")
        val phone = intent.getStringExtra("product_reservation_phone_number") ?: ""
        // text3 gets its text above, but it is hidden again when no phone extra was passed. For
        // example, a missing or empty phone hides both text3 and the registration button.
        findViewById<AppCompatTextView>(R.id.text3).visible(phone.isNotEmpty())
        findViewById<AppCompatButton>(R.id.btRegistration).visible(phone.isNotEmpty())
        findViewById<AppCompatButton>(R.id.btOpenMain).setOnClickListener {
            finish()
            presenter.openHomeFragment()
        }
        // The button is visible only for a non-empty phone, so in normal use
        // openRegistrationFragment receives a non-empty number.
        findViewById<AppCompatButton>(R.id.btRegistration).setOnClickListener {
            finish()
            presenter.openRegistrationFragment(phone)
        }
        // The view's showRezervationInfo override below fills text2 when the presenter answers.
        presenter.showRezervationInfo()
    }

    override fun showRezervationInfo(info: String) {
        // An empty info string falls back to a fixed resource text; any non-empty info is shown as
        // it is.
        findViewById<AppCompatTextView>(R.id.text2).text = if(info.isNotEmpty()) info else resources.getString(R.string.store_reservation_success_activity_text3)
    }

    /**
     * Empty: this screen has no progress indicator to toggle.
     */
    override fun stateProgressBar(state: Boolean) {
    }

}
