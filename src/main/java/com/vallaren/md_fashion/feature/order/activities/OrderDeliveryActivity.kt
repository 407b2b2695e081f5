/*
 * Runs the checkout step where the user picks a delivery method. The presenter loads the methods,
 * city and address, and this screen shows them in DeliveryMethodAdapter and a few text views.
 * Tapping a method hands its position to the presenter, and getMethodDeliveryFromId maps a method
 * id to a sub-screen opened under a request code. onActivityResult then reloads the methods and
 * sets the pay button and the store info block, depending on which code came back and whether it
 * was OK. The pay button leads to a payment screen under code 11111; an OK result from it also
 * finishes this screen with OK.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.feature.main.activities.AdditionalCheckoutProductActivity
import com.vallaren.md_fashion.feature.main.activities.DeliveryInfoActivity
import com.vallaren.md_fashion.feature.main.activities.OrderPaymentStoreReservationActivity
import com.vallaren.md_fashion.feature.main.activities.OrderStoreReservationActivity
import com.vallaren.md_fashion.feature.order.adapters.DeliveryMethodAdapter
import com.vallaren.md_fashion.feature.order.presenters.OrderDeliveryPresenter
import com.vallaren.md_fashion.feature.order.views.OrderDeliveryView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

class OrderDeliveryActivity : BaseActivity(), OrderDeliveryView, AnkoLogger,
    DeliveryMethodAdapter.ItemClickListener {

    /**
     * Assigned in initRvMethodDelivery, which onCreate runs before the presenter call, so the
     * adapter exists before showRvDeliveryMethod or showRvDeliveryAddress can fill it.
     */
    private lateinit var deliveryMethodAdapter: DeliveryMethodAdapter

    /**
     * Set by the binder in OrderDeliveryActivity$$PresentersBinder, which builds the instance in
     * providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: OrderDeliveryPresenter

    /**
     * Reservation text from the presenter; while it is empty, showDeliveryStoreInfo falls back to
     * default string resources for the body.
     */
    private var reservationApiInfoText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_delivery_activity)
        // Must run before the presenter is called below, since presenter callbacks push data into
        // the adapter.
        initRvMethodDelivery()
        initToolbar(resources.getString(R.string.order_delivery_activity_title))

        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }
        presenter.getUserAddressForOrder(1)

        findViewById<ConstraintLayout>(R.id.clOpenCity).setOnClickListener {
            // Returns under 999; an OK result refreshes the city and clears the chosen method and
            // info.
            startActivityForResult<OrderSearchCityActivity>(999)
        }
        findViewById<AppCompatButton>(R.id.btPay).setOnClickListener {
            // The presenter picks the payment screen and answers through
            // openOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivity.
            presenter.openOrderPaymentMethodOrOrderPaymentStoreReservation()
        }

        findViewById<ConstraintLayout>(R.id.clAdditionalProduct).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    AdditionalCheckoutProductActivity::class.java
                ).also {
                    // Sends on whatever title is shown now, which setAdditionalProductTitle set,
                    // under the "additionalProductTitle" key.
                    it.putExtra(
                        "additionalProductTitle",
                        findViewById<AppCompatTextView>(R.id.tvAdditionalProduct).text.toString()
                    )
                })
        }

        findViewById<AppCompatTextView>(R.id.tvShowSaveList).setOnClickListener {
            // Returns under 997; only an OK result reloads methods and enables pay.
            startActivityForResult<SavedAddressesCheckoutActivity>(997)
        }
    }

    /**
     * Passes the tapped position to the presenter, then drops earlier delivery info and disables
     * pay until a sub-screen returns OK.
     */
    override fun click(pos: Int) {
        presenter.getMethodDeliveryFromId(pos)
        presenter.clearDeliveryInfo()
        showButtonDelivery(false)
    }

    override fun openDeliveryInfo(info: ArrayList<String>) {
        startActivity(Intent(this, DeliveryInfoActivity::class.java).also {
            it.putStringArrayListExtra("delivery_info_activity_array", info)
        })
    }

    /**
     * Stores the text first so showDeliveryStoreInfo uses it as the red error body with the title
     * hidden; an empty string falls back to text14.
     */
    override fun showDeliveryInfo(info: String) {
        setRezervationInfo(info)
        showDeliveryStoreInfo(
            isShow = true,
            isShowTextError = true
        )
    }

    override fun showRvDeliveryMethod(list: List<DataX>, idSaveDeliveryMethod: String) {
        deliveryMethodAdapter.addList(list, idSaveDeliveryMethod)
    }
    override fun showRvDeliveryAddress(deliveryAddress: String) {
        deliveryMethodAdapter.addDeliveryAddress(deliveryAddress)
    }

    override fun stateProgressBar(state: Boolean) {

    }

    /**
     * While loading, the window gets FLAG_NOT_TOUCHABLE so the screen ignores touches.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            // Block touches while loading
            this.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            // Without clearing the flag here, the screen would stay untouchable after loading
            // ends.
            this.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the city on each resume, since the city search screen may have changed it.
        presenter.showDeliveryCity()
        // Methods reload only while the presenter's checkInternetUpdateContent flag is set;
        // setCheckInternetUpdateContent is called before the reload.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.getMethodDelivery(1)
        }
    }

    override fun showDeliveryCity(city: String) {
        findViewById<AppCompatTextView>(R.id.tvDeliveryCity).text = city
    }

    private fun initRvMethodDelivery() {
        deliveryMethodAdapter = DeliveryMethodAdapter()
        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDeliveryMethod).apply {
            this.layoutManager = mLayoutManager
            this.adapter = deliveryMethodAdapter
        }
        deliveryMethodAdapter.registerCallBack(this)
    }

    /**
     * Every result first hides the store info block and empties its texts, then each branch
     * rebuilds state. For example, 995 with OK reloads methods, shows info, enables pay and
     * reopens the block in normal style; any other result clears the method and info and disables
     * pay.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        showDeliveryStoreInfo(isShow = false, isShowTextError = false)

        when (requestCode) {
            // Only an OK from either payment screen closes this one with OK; any other result
            // keeps it open with the info block hidden.
            11111 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            // The store reservation result is the only one that reopens the info block, with title
            // text11 and body from reservationApiInfoText or, if that is empty, text12.
            995 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getMethodDelivery(1)
                    presenter.showDeliveryInfo()
                    showButtonDelivery(true)
                    showDeliveryStoreInfo(isShow = true, isShowTextError = false)
                } else {
                    presenter.clearDeliveryMethod()
                    presenter.clearDeliveryInfo()
                    presenter.getMethodDelivery(1)
                    showButtonDelivery(false)
                }
            }
            // Results from OrderSearchNovaPoshtaActivity (996) and OrderCourierNovaPoshtaActivity
            // (998) share one branch, the same as 995 except that the info block stays hidden.
            996, 998 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getMethodDelivery(1)
                    presenter.showDeliveryInfo()
                    showButtonDelivery(true)
                } else {
                    presenter.clearDeliveryMethod()
                    presenter.clearDeliveryInfo()
                    presenter.getMethodDelivery(1)
                    showButtonDelivery(false)
                }
            }

            // For a saved address, a cancel leaves the current method and pay button as they were.
            997 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.getMethodDelivery(1)
                    presenter.showDeliveryInfo()
                    showButtonDelivery(true)
                }
            }
            // A new city makes the chosen method and info stale, so both are cleared and pay is
            // disabled; a cancel changes nothing.
            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.showDeliveryCity()
                    presenter.clearDeliveryMethod()
                    presenter.clearDeliveryInfo()
                    presenter.getMethodDelivery(1)
                    showButtonDelivery(false)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Compares the id with string resources: two ids open the courier screen under 998, four open
     * the search screen under 996, the store id opens reservation under 995, and an id that
     * matches none opens nothing.
     */
    override fun getMethodDeliveryFromId(id: String) {
        when (id) {
            resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA) -> {
                startActivityForResult<OrderCourierNovaPoshtaActivity>(998)
            }
            resources.getString(R.string.DELIVERY_ID_ADDRESS) -> {
                startActivityForResult<OrderCourierNovaPoshtaActivity>(998)
            }
            resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA) -> {
                startActivityForResult<OrderSearchNovaPoshtaActivity>(996)
            }
            resources.getString(R.string.DELIVERY_ID_JUSTIN) -> {
                startActivityForResult<OrderSearchNovaPoshtaActivity>(996)
            }
            resources.getString(R.string.DELIVERY_ID_UKR_POSHTA) -> {
                startActivityForResult<OrderSearchNovaPoshtaActivity>(996)
            }
            resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA) -> {
                startActivityForResult<OrderSearchNovaPoshtaActivity>(996)
            }
            resources.getString(R.string.DELIVERY_ID_STORE) -> {
                startActivityForResult<OrderStoreReservationActivity>(995)
            }
        }
    }

    override fun showButtonDelivery(show: Boolean) {
        // Disabled means 0.7 alpha, with clicks blocked and the button not enabled; enabled
        // restores full opacity.
        findViewById<AppCompatButton>(R.id.btPay).alpha= if (show) { 1F } else { 0.7F }
        findViewById<AppCompatButton>(R.id.btPay).isClickable= show
        findViewById<AppCompatButton>(R.id.btPay).isEnabled=show
    }

    override fun setAdditionalProductTitle(title: String) {
        findViewById<AppCompatTextView>(R.id.tvAdditionalProduct).text = title
    }

    override fun showAdditionalProductButton(show: Boolean) {
        findViewById<ConstraintLayout>(R.id.clAdditionalProduct).visible(show)
    }

    /**
     * Both branches use code 11111, so onActivityResult handles either payment screen the same
     * way.
     */
    override fun openOrderPaymentMethodActivityOrOrderPaymentStoreReservationActivity(isOpenOrderPayment: Boolean) {
        if (isOpenOrderPayment) {
            startActivityForResult<OrderPaymentMethodActivity>(11111)
        }else{
            startActivityForResult<OrderPaymentStoreReservationActivity>(11111)
        }
    }

    override fun setRezervationInfo(info: String) {
        reservationApiInfoText = info
    }

    override fun showHeaderInfoText(show: Boolean) {
        findViewById<AppCompatTextView>(R.id.textView69).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<AppCompatTextView>(R.id.tvShowSaveList).visibility = if (show) View.VISIBLE else  View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only when the screen is finishing, not on recreation, so delivery info does not
        // survive this screen.
        if (isFinishing) presenter.clearDeliveryInfo()
    }

    /**
     * Three states: hidden, with title and body emptied; normal, with title text11 visible and a
     * grey body; error, with the title hidden and a red body. The body prefers
     * reservationApiInfoText and falls back to text12 (normal) or text14 (error).
     */
    private fun showDeliveryStoreInfo(isShow: Boolean, isShowTextError: Boolean){
        if (isShow) {
            findViewById<ConstraintLayout>(R.id.clDeliveryStoreInfo).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tvInfoTitle).visibility =
                if (!isShowTextError) View.VISIBLE else View.GONE
            findViewById<AppCompatTextView>(R.id.tvInfoTitle).text =
                if (isShowTextError) resources.getString(R.string.order_delivery_activity_text13) else resources.getString(
                    R.string.order_delivery_activity_text11
                )
            findViewById<AppCompatTextView>(R.id.tvInfoBody).text =
                if (isShowTextError){
                    if (reservationApiInfoText.isNotEmpty()) reservationApiInfoText else resources.getString(R.string.order_delivery_activity_text14)
                }else{
                    if (reservationApiInfoText.isNotEmpty()) reservationApiInfoText else resources.getString(R.string.order_delivery_activity_text12)
                }
            findViewById<AppCompatTextView>(R.id.tvInfoBody).setTextColor(
                if (isShowTextError) resources.getColor(R.color.colorRed) else resources.getColor(
                    R.color.colorDarkTextTransparent25
                )
            )
        } else {
            findViewById<AppCompatTextView>(R.id.tvInfoTitle).text = ""
            findViewById<AppCompatTextView>(R.id.tvInfoBody).text = ""
            findViewById<ConstraintLayout>(R.id.clDeliveryStoreInfo).visibility = View.GONE
        }
    }
}
