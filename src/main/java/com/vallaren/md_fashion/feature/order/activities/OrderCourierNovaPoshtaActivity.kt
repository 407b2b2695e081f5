/*
 * Collects the house and apartment numbers for a courier delivery address, while the street is
 * picked on a separate search screen. The presenter pushes the stored street, house and apartment
 * through showStreet and the toolbar title through showToolbar. Pressing OK hands both fields back
 * through saveHouse and finishes with RESULT_OK. A street pick comes back through
 * onActivityResult, which asks the presenter to push its values again. The OK button is dimmed and
 * not clickable while the trimmed house field is empty. Enter in the house field moves focus to
 * the apartment field, and Enter in the apartment field toggles the soft keyboard.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.order.presenters.OrderCourierNovaPoshtaPresenter
import com.vallaren.md_fashion.feature.order.views.OrderCourierNovaPoshtaView
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.order_courier_nova_poshta.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

class OrderCourierNovaPoshtaActivity : BaseActivity(), OrderCourierNovaPoshtaView, AnkoLogger {

    /**
     * Assigned by the binder's bind, which casts the Moxy-supplied instance to this type, so it
     * must be set before onCreate calls it.
     */
    @InjectPresenter
    lateinit var presenter: OrderCourierNovaPoshtaPresenter

    /**
     * Ties the street search result back to onActivityResult; any other request code is passed on
     * to super.
     */
    private val REQUEST_CODE_STREET: Int = 997

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_courier_nova_poshta)
        presenter.showToolbar()

        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }

        clOpenStreet.setOnClickListener {
            startActivityForResult<OrderSearchStreetActivity>(REQUEST_CODE_STREET)
        }
        // Sets the initial button state before any text arrives, so a blank house field starts out
        // disabled.
        validationInfo()
        presenter.showStreet()
        etHome.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validationInfo()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        etRoom.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Apartment edits also re-run the check, but the result depends only on etHome, so
                // an empty apartment never disables OK.
                validationInfo()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        btOk.setOnClickListener {
            // Text is passed untrimmed; validationInfo trims only to decide whether the button is
            // enabled.
            presenter.saveHouse(etHome.text.toString(), etRoom.text.toString())
            // The Intent carries no extras, so the caller gets only RESULT_OK; the values travel
            // through the presenter.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }

        // By now both watchers are attached, so the setText calls in showStreet re-run
        // validationInfo and the button matches the loaded house.
        presenter.showStreet()

        etHome.setOnKeyListener { v, keyCode, event ->
            var handled = false
            // Acting only on ACTION_UP moves focus once per press, not on both the down and up
            // events.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                etHome.clearFocus()
                etRoom.requestFocus()
                // Returning true consumes the Enter key, so the field does not also handle it.
                handled = true
            }
            return@setOnKeyListener handled
        }

        etRoom.setOnKeyListener { v, keyCode, event ->
            var handled = false
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                val inputManager: InputMethodManager? =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputManager?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                handled = true
            }
            return@setOnKeyListener handled
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // The type argument is ignored. FLAG_NOT_TOUCHABLE makes the window drop all touches while
        // loading; only a later call with false clears it, so every true must be followed by a
        // false.
        if (show) {
            pbContent.visible(true)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun stateProgressBar(state: Boolean) {

    }

    override fun showToolbar(deliveryId: String) {
        // The deliveryId is matched against string resources; an id matching neither leaves the
        // title as the layout has it.
        when (deliveryId) {
            resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA) -> {
                val title = resources.getString(R.string.order_courier_nova_poshta_activity_title)
                initToolbar(title)
            }

            resources.getString(R.string.DELIVERY_ID_ADDRESS) -> {
                val title = resources.getString(R.string.order_search_nova_poshta_activity_text2)
                initToolbar(title)
            }
        }
    }

    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_STREET -> {
                // A cancelled search leaves the shown values alone; data is not read, and the
                // street is fetched again through the presenter.
                if (RESULT_OK == resultCode) {
                    presenter.showStreet()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showStreet(street: String, home: String, apartment: String) {
        tvStreet.text = street
        // setText fires the watchers, so loading a saved house re-enables OK.
        etHome.setText(home)
        etRoom.setText(apartment)
    }

    private fun showButton(show: Boolean) {
        if (show) {
            btOk.alpha = 1f
            btOk.isClickable = true
        } else {
            // The alpha only dims the button; isClickable false is what blocks taps.
            btOk.alpha = 0.7f
            btOk.isClickable = false
        }
    }

    private fun validationInfo() {
        // Trimming makes a house of only spaces count as empty: "   " disables OK, " 5" enables
        // it.
        if (etHome.text.toString().trim().isNotEmpty()) {
            showButton(true)
        } else {
            showButton(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // When set, the flag is reset and the street is
        // reloaded once.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.showStreet()
        }
    }

}
