/*
 * Shows the result screen for a failed store reservation. onCreate sets a fixed toolbar title and
 * an error message taken from the launching intent. It wires the close icon to back navigation,
 * and the main button to closing this screen and asking the presenter to open the home fragment.
 * The presenter field is filled by the Moxy binder for this activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationErrorPresenter
import com.vallaren.md_fashion.feature.main.views.StoreReservationErrorView

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class StoreReservationErrorActivity : BaseActivity(),
    StoreReservationErrorView,
    AnkoLogger {
    @InjectPresenter
    lateinit var presenter: StoreReservationErrorPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.store_reservation_error_activity)
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text = resources.getString(R.string.store_reservation_activity_text1)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener { onBackPressed() }
        // If the intent has no "product_reservation_error" extra, getStringExtra returns null and
        // a fixed resource string is shown instead; an empty string extra is shown as it is.
        findViewById<AppCompatTextView>(R.id.tvError).text =
            intent.getStringExtra("product_reservation_error") ?: resources.getString(
                R.string.store_reservation_success_activity_text5
            )
        findViewById<AppCompatButton>(R.id.btOpenMain).setOnClickListener {
            // finish() only schedules the close, so the presenter call on the next line still runs
            // while the activity is alive.
            finish()
            presenter.openHomeFragment()
        }
    }
    /**
     * Empty because this screen has no progress indicator, so progress changes from the view
     * contract are ignored.
     */
    override fun stateProgressBar(state: Boolean) {}
}
