/*
 * Shows a reservation form for one product at one store and sends it through
 * StoreReservationPresenter. On creation, the product and store details are read from Intent
 * extras into the fields below and drawn once by showInfo. The presenter is then asked to prefill
 * the customer's name and phone through showUserInfo. Pressing send passes the form to
 * presenter.reservation, and the presenter answers through errorInfo, showProgressBar or
 * openStoreReservationSuccessActivity. Both the success screen and the error screen are started
 * with RESULT_OK set and this activity finished, so the caller gets the same result either way.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.StoreReservationPresenter
import com.vallaren.md_fashion.feature.main.views.StoreReservationView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.store_reservation_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class StoreReservationActivity : BaseActivity(), StoreReservationView, AnkoLogger {

    /**
     * Assigned by the binder's bind method, which casts the presenter Moxy supplies; reading it
     * before that throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: StoreReservationPresenter

    private var brand = ""
    private var name = ""
    private var size = ""
    private var color = ""
    private var salePrise: Int = 0
    private var firstPrise: Int = 0
    private var imageLink = ""
    private var idProduct = ""
    private var idSku = ""
    private var idStore = ""
    private var nameStore = ""
    private var addressStore = ""
    private var phoneStore = ""
    private var workTime = ""


    override fun stateProgressBar(state: Boolean) {

    }

    /**
     * The hide branch must follow every show: FLAG_NOT_TOUCHABLE stays on the window until
     * cleared, and the whole screen ignores touches while it is set.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            // Block touches while the request is running
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.store_reservation_activity)
        super.onCreate(savedInstanceState)
        initStoreReservationActivity()
    }

    /**
     * The fields must be read from the Intent before showInfo uses them; the listeners are
     * attached here once for the activity's life.
     */
    private fun initStoreReservationActivity() {
        initToolbar(resources.getString(R.string.store_reservation_activity_text1))
        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }
        // getStringExtra returns null for a missing key, which becomes ""; getIntExtra falls back
        // to 0, so when both prices are missing firstPrise equals salePrise and no discount is
        // shown.
        intent.apply {
            brand = getStringExtra("product_reservation_id_brand") ?: ""
            name = getStringExtra("product_reservation_id_name") ?: ""
            firstPrise = getIntExtra("product_reservation_id_firstPrise", 0)
            salePrise = getIntExtra("product_reservation_id_salePrise", 0)
            size = getStringExtra("product_reservation_id_size") ?: ""
            color = getStringExtra("product_reservation_id_color") ?: ""
            imageLink = getStringExtra("product_reservation_id_image") ?: ""
            idProduct = getStringExtra("product_reservation_id_product") ?: ""
            idSku = getStringExtra("product_reservation_id_sku") ?: ""
            idStore = getStringExtra("product_reservation_id_store") ?: ""
            nameStore = getStringExtra("product_reservation_name_store") ?: ""
            addressStore = getStringExtra("product_reservation_address_store") ?: ""
            phoneStore = getStringExtra("product_reservation_phone_store") ?: ""
        }
        showInfo()
        // The prefill comes back through showUserInfo, which overwrites the name and surname
        // fields.
        presenter.showUserInfo()

        // idSku and idStore must hold decimal integers, since toInt throws NumberFormatException
        // otherwise; the price sent is salePrise, which equals firstPrise when there is no
        // discount.
        btSend.setOnClickListener {
            // The phone field holds the number without the country code
            presenter.reservation(
                "+38${etPhone.rawText}",
                etName.text.toString(),
                etSurname.text.toString(),
                idSku.toInt(),
                idStore.toInt(),
                salePrise,
                isCallMe.isChecked,
                1
           )
        }

        // Entering or leaving the field both hide its error text and alert icon, and only the
        // border drawable differs. errorInfo is the only place that shows them again.
        etName.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                etName.background = resources?.getDrawable(R.drawable.background_border_radius_black)
                tvErrorName.visibility = View.GONE
                ivAlert.visible(false)
            }else{
                etName.background = resources?.getDrawable(R.drawable.background_delivery_method)
                tvErrorName.visibility = View.GONE
                ivAlert.visible(false)
            }
        }
        // Same pattern for the surname, whose alert icon is ivAlertEmail, the one errorInfo shows
        // for customer_last_name.
        etSurname.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                etSurname.background = resources?.getDrawable(R.drawable.background_border_radius_black)
                tvErrorSurname.visibility = View.GONE
                ivAlertEmail.visible(false)
            }else{
                etSurname.background = resources?.getDrawable(R.drawable.background_delivery_method)
                tvErrorSurname.visibility = View.GONE
                ivAlertEmail.visible(false)
            }
        }
        // The phone field has no alert icon, so only its error text and border are toggled.
        etPhone.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus){
                etPhone.background = resources?.getDrawable(R.drawable.background_border_radius_black)
                tvErrorComment.visibility = View.GONE
            }else{
                etPhone.background = resources?.getDrawable(R.drawable.background_delivery_method)
                tvErrorComment.visibility = View.GONE
            }
        }
        // Returning true consumes IME_ACTION_DONE after hiding the keyboard; other actions fall
        // through to default handling.
        etPhone.setOnEditorActionListener { _, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                hideKeyboard()
                true
            }else false
        }

    }


    fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    /**
     * type names the rejected field. Each field key shows only its own error and leaves the other
     * fields as they are. "notError" resets all three, "source_id" leaves for the error screen,
     * and any other type is ignored.
     */
    override fun errorInfo(type: String, error: String) {
        when(type){
            "customer_first_name" -> {
                tvErrorName.visibility = View.VISIBLE
                tvErrorName.text = error
                ivAlert.visible(true)
                etName.background = resources?.getDrawable(R.drawable.background_error_edittext)
            }
            "customer_last_name" -> {
                tvErrorSurname.visibility = View.VISIBLE
                tvErrorSurname.text = error
                ivAlertEmail.visible(true)
                etSurname.background = resources?.getDrawable(R.drawable.background_error_edittext)
            }
            "customer_phone" -> {
                tvErrorComment.visibility = View.VISIBLE
                tvErrorComment.text = error
                etPhone.background = resources?.getDrawable(R.drawable.background_error_edittext)
            }

            "notError" -> {
                tvErrorName.visibility = View.GONE
                tvErrorSurname.visibility = View.GONE
                tvErrorComment.visibility = View.GONE
                ivAlert.visible(false)
                ivAlertEmail.visible(false)
                etName.background = resources?.getDrawable(R.drawable.background_delivery_method)
                etSurname.background = resources?.getDrawable(R.drawable.background_delivery_method)
                etPhone.background = resources?.getDrawable(R.drawable.background_delivery_method)
            }
            "source_id" -> {
                openStoreReservationErrorActivity(error)
            }
        }
    }

    /**
     * setResult must come before finish for the caller to receive RESULT_OK; the success screen
     * gets the reservation id, phone and message as extras.
     */
    override fun openStoreReservationSuccessActivity(
        id: String,
        phoneNumber: String,
        message: String
    ) {
        val intent = Intent(this, StoreReservationSuccessActivity::class.java)
        intent.apply {
            putExtra("product_reservation_success_id", id)
            putExtra("product_reservation_phone_number", phoneNumber)
            putExtra("product_reservation_loyalty_message", message)
        }
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun openStoreReservationErrorActivity(error: String) {
        val intent = Intent(this, StoreReservationErrorActivity::class.java)
        intent.apply {
            putExtra("product_reservation_error", error)
        }
        startActivity(intent)
        setResult(Activity.RESULT_OK)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either request code finishes this screen on RESULT_OK, but only 132 forwards RESULT_OK
        // to this activity's caller. For 123 the caller gets whatever result was set earlier,
        // which is RESULT_CANCELED by default.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            finish()
        }
        if (requestCode == 132 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * A stored phone of 13 characters, "+38" followed by ten digits, is cut to its last ten. A
     * phone of ten or fewer characters is not written, and the field keeps its previous text. An
     * empty infoText falls back to store_reservation_activity_text7.
     */
    override fun showUserInfo(name: String, surname: String, phone: String, infoText: String) {
        etName.setText(name)
        etSurname.setText(surname)
        // Strip the country code before putting the number into the masked field
        if(phone.length > 10){
            etPhone.setText(phone.drop(3))
        }
        tvInfo.text = if(infoText.isNotEmpty()) infoText
        else getString(R.string.store_reservation_activity_text7)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen; nothing happens unless the presenter's flag is true.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    /**
     * Each store row is shown only when its value is non-empty, and is set to GONE otherwise so it
     * takes no space.
     */
    @SuppressLint("SetTextI18n")
    private fun showInfo() {

        if (nameStore.isNotEmpty()) {
            tvShop.visible(true)
            tvShop.text = nameStore
        } else tvShop.visibility = View.GONE

        if (addressStore.isNotEmpty()){
            tvAdr.visible(true)
            tvAdr.text = addressStore
        }else tvAdr.visibility = View.GONE

        if (phoneStore.isNotEmpty()){
            tvPhone.visible(true)
            tvPhone.text = phoneStore
            ivPhone.visibility = View.VISIBLE
        }else{
            tvPhone.visibility = View.GONE
            ivPhone.visibility = View.GONE
        }

        // The underline and click handlers are set even when the phone row is hidden; GONE views
        // get no clicks, so callShop runs only with a non-empty phoneStore.
        tvPhone.paintFlags = tvPhone.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvPhone.setOnClickListener { HelperUtils.callShop(phoneStore, this) }
        ivPhone.setOnClickListener { HelperUtils.callShop(phoneStore, this) }

        if (workTime.isNotEmpty()){
            tvSchedule.visible(true)
            tvSchedule.text = workTime
        } else tvSchedule.visibility = View.GONE

        tvNameProduct.text = name
        tvBrandProduct.text = brand


        // Example: firstPrise 1200 and salePrise 900 show 1200 struck through in
        // colorFilterPriseSelect and 900 in red; equal prices show only firstPrise, in
        // colorDarkText.
        if (firstPrise != salePrise) {
            tvFirstPrice.text = HelperUtils.sumMask(firstPrise.toString()) + getString(R.string.currency)
            tvFirstPrice.paintFlags = (tvFirstPrice.paintFlags or STRIKE_THRU_TEXT_FLAG)
            tvSalePrice.text = HelperUtils.sumMask(salePrise.toString()) + getString(R.string.currency)
            tvSalePrice.textColor = resources.getColor(R.color.colorRed)
            tvSalePrice.visible(true)
            tvFirstPrice.textColor = resources.getColor(R.color.colorFilterPriseSelect)
        } else {
            tvSalePrice.visible(false)
            tvFirstPrice.textColor = resources.getColor(R.color.colorDarkText)
            tvFirstPrice.text = HelperUtils.sumMask(firstPrise.toString()) + getString(R.string.currency)
            // Clears only the strike-through set by the sale branch; the other paint flags stay.
            tvFirstPrice.paintFlags = tvFirstPrice.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
        }

        tvColor.text = color.toLowerCase()
        tvSize.text = size

        // With no link, the image view keeps what its layout sets. Otherwise Picasso shows the
        // placeholder until the image loads, then crops it to fill the view.
        if (imageLink != "") {
            Picasso.get()
                .load(imageLink)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(ivIconLogo)
        }
    }
}
