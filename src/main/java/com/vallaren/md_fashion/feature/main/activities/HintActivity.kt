/*
 * Shows a product passed in through intent extras, with its name, brand, prices, color, size and
 * image, and collects a sender name, receiver name and receiver email for a hint. The send button
 * passes those texts and the stored SKU id to HintPresenter.giftHints. The presenter answers
 * through errorInfo for per-field errors, showProgressBar to block touches while it works, and
 * openHintSuccessFragment to move to the success screen. productSkuId and availableNumberOfHints
 * are filled while the screen is set up and read later on send and on success.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.feature.main.presenters.HintPresenter
import com.vallaren.md_fashion.feature.main.views.HintView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.hint_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class HintActivity : BaseActivity(), HintView,
    AnkoLogger {


    @InjectPresenter
    lateinit var presenter: HintPresenter

    /**
     * Stays 0 when the extras carry no product or the product has no skuId, and giftHints then
     * receives 0.
     */
    private var productSkuId = 0

    /**
     * Read from the "hint_success_count" extra, and used both for the info text and for the count
     * passed on after a successful send.
     */
    private var availableNumberOfHints = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.hint_activity)
        super.onCreate(savedInstanceState)
        initHintActivity()
    }

    override fun onResume() {
        super.onResume()
        // On each return to the foreground, the presenter is called only while its
        // checkInternetUpdateContent flag is true.
        if(presenter.checkInternetUpdateContent) presenter.setCheckInternetUpdateContent()
    }

    private fun initHintActivity() {

        //back button
        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }
        //init toolbar
        initToolbar(getString(R.string.hint_activity_title))

        //received data
        val data = intent?.extras?.getSerializable("hint_data") as? FavoritesResponse

        // Without a product in the extras, the count stays 0 and the product views keep their
        // layout defaults.
        if (data != null) {


            // Bundle.getInt gives 0 for a missing key, and the elvis covers a null intent or
            // extras, so the count is never null.
            availableNumberOfHints =
                intent?.extras?.getInt("hint_success_count") ?: 0
            showHintInfo(data, availableNumberOfHints)


        }

        //text sender name
        etSenderName.setOnFocusChangeListener { _, hasFocus ->
            //without error
            tvErrorSenderName.visibility = View.GONE
            // Any focus change clears the error that errorInfo showed for this field; the border
            // is black while focused and the default background otherwise.
            ivAlertSenderName.visible(false)
            if (hasFocus)
                etSenderName.background =
                    resources.getDrawable(R.drawable.background_border_radius_black)
            else
                etSenderName.background =
                    resources.getDrawable(R.drawable.background_delivery_method)
        }

        //text receiver edit text
        etReceiverName.setOnFocusChangeListener { _, hasFocus ->
            tvReceiverName.visibility = View.GONE
            ivReceiverName.visible(false)
            if (hasFocus) etReceiverName
                .background = resources.getDrawable(R.drawable.background_border_radius_black)
            else etReceiverName
                .background = resources.getDrawable(R.drawable.background_delivery_method)
        }

        //email receiver
        etReceiverEmail.setOnFocusChangeListener { _, hasFocus ->
            tvErrorReceiverEmail.visibility = View.GONE
            ivReceiverEmail.visible(false)
            if (hasFocus) etReceiverEmail
                .background = resources.getDrawable(R.drawable.background_border_radius_black)
            else
                etReceiverEmail.background = resources.getDrawable(R.drawable.background_delivery_method)
        }

        //sent data
        btSend.setOnClickListener {
            // The raw texts are sent without trimming; any rejection comes back through errorInfo
            // with a field key.
            presenter.giftHints(
                productSkuId,
                etSenderName.text.toString(),
                etReceiverName.text.toString(),
                etReceiverEmail.text.toString()
            )
        }

    }

    /**
     * The parameter shadows the field of the same name, so the count shown is the one passed in.
     */
    private fun showHintInfo(product: FavoritesResponse, availableNumberOfHints: Int) {

        //count hint
        tvInfo.text =  getString(R.string.hint_activity_text5) + " " + availableNumberOfHints

        //init sku id
        productSkuId = product.skuId ?: 0

        //show name product
        tvNameProduct.text =  product.name

        //show brand name
        tvBrandProduct.text = product.brand

        //show sale price, first price struck through
        if (product.firstPrice != product.salePrice) {
            tvFirstPrice.text = HelperUtils
                .sumMask(
                    product.firstPrice.toString()
                ) + getString(R.string.currency)

            // OR-ing sets the strike-through bit and keeps every other paint flag already on the
            // view.
            tvFirstPrice.paintFlags =
                tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            tvSalePrice.text =
                HelperUtils.sumMask(product.salePrice.toString()) + resources.getString(R.string.currency)

            tvSalePrice.setTextColor(
                resources.getColor(
                    R.color.colorRed
                )
            )

            tvSalePrice.visible(true)

            tvFirstPrice.setTextColor(resources.getColor(R.color.colorFilterPriseSelect))

        } else {

            tvSalePrice.visible(false)

            tvFirstPrice.setTextColor(resources.getColor(R.color.colorDarkText))

            tvFirstPrice.text =
                HelperUtils.sumMask(product.firstPrice.toString()) + resources.getString(R.string.currency)
            // Clearing only the strike-through flag keeps the view's other paint flags,
            // because this view may have been struck through earlier.
            tvFirstPrice.paintFlags =
                tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // init product color
        tvColor.text = product.colorLabel?.toLowerCase()

        //init product size
        val mainSizeResponse = product.skus?.find { it.skuId == product.skuId }

        // Takes the size of the SKU whose id matches the product's own skuId, and falls back to an
        // empty string when none matches.
        val sizeInfo = mainSizeResponse?.size ?: ""

        // A null or empty SKU list also shows an empty size.
        tvSize.text = if (!product.skus.isNullOrEmpty()) sizeInfo else ""

        //init icon logo
        val imageUrl = product.imageUrl ?: ""
        // Picasso is skipped for a null or empty URL, so the image view keeps whatever it shows
        // from the layout.
        if (imageUrl != "") {
            Picasso.get().load(imageUrl)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(ivIconLogo)
        }


    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (show) {
            true -> {
                pbContent.visible(true)
                // While the progress bar shows, the window ignores touches, so the send button
                // can't be pressed again until the flag is cleared.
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

    //INIT ACTIVITY TOOLBAR
    fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text =  title
    }

    /**
     * Keys name the field to flag; "notError" resets all three fields at once, and any other key
     * changes nothing.
     */
    override fun errorInfo(type: String, error: String) {
        when (type) {
            "sender_name" -> {
                tvErrorSenderName.visibility = View.VISIBLE
                tvErrorSenderName.text = error
                ivAlertSenderName.visible(true)
                etSenderName.background =
                    resources.getDrawable(R.drawable.background_error_edittext)
            }
            "receiver_name" -> {
                tvReceiverName.visibility = View.VISIBLE
                tvReceiverName.text =  error
                ivReceiverName.visible(true)
                etReceiverName.background =
                    resources.getDrawable(R.drawable.background_error_edittext)
            }

            "receiver_email" -> {
                tvErrorReceiverEmail.visibility = View.VISIBLE
                tvErrorReceiverEmail.text =  error
                ivReceiverEmail.visible(true)
                etReceiverEmail.background =
                    resources.getDrawable(R.drawable.background_error_edittext)
            }

            "notError" -> {
                tvErrorSenderName.visibility = View.GONE
                ivAlertSenderName.visible(false)
                etSenderName.background =
                    resources.getDrawable(R.drawable.background_delivery_method)

                tvReceiverName.visibility = View.GONE
                ivReceiverName.visible(false)
                etReceiverName.background =
                    resources.getDrawable(R.drawable.background_delivery_method)

                tvErrorReceiverEmail.visibility = View.GONE
                ivReceiverEmail.visible(false)
                etReceiverEmail.background =
                    resources.getDrawable(R.drawable.background_delivery_method)
            }
        }
    }

    /**
     * finish() removes this screen, so going back from the success screen does not return here;
     * the count sent on is one less than the one received, for example 3 becomes 2.
     */
    override fun openHintSuccessFragment(count: Int) {
        finish()
        val hintSuccessActivity = Intent(this, HintSuccessActivity::class.java)
        hintSuccessActivity.putExtra("hint_success_count", availableNumberOfHints - 1)
        startActivity(hintSuccessActivity)
    }

}
