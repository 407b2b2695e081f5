/*
 * Lets the user set a delivery address: a street picked on the street search screen, plus a house
 * and an apartment typed here. When OK is pressed, the house and apartment are saved through the
 * presenter and the screen finishes with RESULT_OK. The view callbacks showToolbar and showStreet
 * fill the title and the fields. The presenter's showToolbar and showStreet are called at start
 * and again after a street is picked; showStreet is also called on resume when the presenter's
 * flag is set. The OK button is dimmed until the house field holds non-blank text.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderCourierNovaPoshtaBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderCourierNovaPoshtaBpmView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

class OrderCourierNovaPoshtaBpmActivity : BaseActivity(),
    OrderCourierNovaPoshtaBpmView,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: OrderCourierNovaPoshtaBpmPresenter
    /**
     * Request code for the street search screen; onActivityResult matches it to know that a result
     * came from that screen.
     */
    private val REQUEST_CODE_STREET = 997

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_courier_nova_poshta_bpm_avtivity)

        presenter.showToolbar()
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {onBackPressed()}
        findViewById<ConstraintLayout>(R.id.clOpenStreet).setOnClickListener{
            startActivityForResult<OrderSearchStreetBpmActivity>(REQUEST_CODE_STREET)
        }

        // Sets the button state once before any watcher exists, so an empty house field starts
        // dimmed.
        validationInfo()
        presenter.showStreet()
        // Each edit of the house or apartment re-runs validationInfo. setText in showStreet also
        // fires these watchers, so fields filled after the watchers are added revalidate the
        // button too.
        findViewById<AppCompatEditText>(R.id.etHome).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence,start: Int,count: Int,after: Int) {
            }
            override fun onTextChanged(s: CharSequence,start: Int,before: Int,count: Int) {
                validationInfo()
            }
            override fun afterTextChanged(s: Editable) {
            }
        })
        findViewById<AppCompatEditText>(R.id.etRoom).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validationInfo()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // Saves the house and apartment text untrimmed, then returns RESULT_OK with an empty
        // Intent, so the caller gets no extras from this screen.
        findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            presenter.saveHouse(findViewById<AppCompatEditText>(R.id.etHome).text.toString(),
                findViewById<AppCompatEditText>(R.id.etRoom).text.toString())
            setResult(Activity.RESULT_OK,Intent())
            finish()
        }
        presenter.showStreet()
        findViewById<AppCompatEditText>(R.id.etHome).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Enter key on key-up only, so one press moves focus once; the
                // key-down is still passed on because false is returned for it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    findViewById<AppCompatEditText>(R.id.etHome).clearFocus()
                    findViewById<AppCompatEditText>(R.id.etRoom).requestFocus()
                    return true
                }
                return false
            }
        })

        findViewById<AppCompatEditText>(R.id.etRoom).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Enter on key-up in the apartment field toggles the soft keyboard instead of
                // moving focus; toggleSoftInput hides the keyboard when it is shown and shows it
                // otherwise.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    return true
                }
                return false
            }
        })
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when {
            show -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(true)
                // FLAG_NOT_TOUCHABLE makes the window ignore all touches while loading, so no
                // field or button can be used; the else branch clears it.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            else -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    fun initToolbar(name : String){
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only a street search that ends with RESULT_OK reloads the fields; a cancelled search
            // leaves them as they were, and other request codes go to the base class.
            requestCode == REQUEST_CODE_STREET -> {
                when {
                    resultCode == Activity.RESULT_OK -> {
                        presenter.showStreet()
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * setText replaces whatever the user had typed, so each showStreet call overwrites unsaved
     * house and apartment edits.
     */
    override fun showStreet(street: String, home: String, apartment : String) {
        findViewById<AppCompatTextView>(R.id.tvStreet).text = street
        findViewById<AppCompatEditText>(R.id.etHome).setText(home)
        findViewById<AppCompatEditText>(R.id.etRoom).setText(apartment)
    }

    /**
     * The disabled state is only a dim alpha of 0.7 with isClickable false; the button stays
     * visible.
     */
    private fun showButton(show : Boolean) {
        when {
            show -> {
                findViewById<AppCompatButton>(R.id.btOk).alpha = 1f
                findViewById<AppCompatButton>(R.id.btOk).isClickable = true
            }
            else -> {
                findViewById<AppCompatButton>(R.id.btOk).alpha = 0.7f
                findViewById<AppCompatButton>(R.id.btOk).isClickable = false
            }
        }
    }

    /**
     * Only the house is required: "12" enables the button, while "  " trims to empty and dims it;
     * the apartment may stay empty.
     */
    private fun validationInfo() {
        var isHouseFilled = false
        when {
            findViewById<AppCompatEditText>(R.id.etHome).text.toString().trim().isNotEmpty() -> isHouseFilled = true
        }
        when {
            isHouseFilled -> {
                showButton(true)
            }
            else -> {
                showButton(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When the presenter's flag is set, setCheckInternetUpdateContent runs before showStreet
        // reloads the street, house and apartment.
        if(presenter.checkInternetUpdateContent){
            presenter.setCheckInternetUpdateContent()
            presenter.showStreet()
        }
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showToolbar(deliveryId : String ) {
        // The delivery id is compared with string resources; an id that matches neither leaves the
        // toolbar title unchanged.
        when(deliveryId) {
            resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA) -> initToolbar(resources.getString(R.string.order_courier_nova_poshta_activity_title))
            resources.getString(R.string.DELIVERY_ID_ADDRESS) -> initToolbar(resources.getString(R.string.order_search_nova_poshta_activity_text2))
        }
    }
}
