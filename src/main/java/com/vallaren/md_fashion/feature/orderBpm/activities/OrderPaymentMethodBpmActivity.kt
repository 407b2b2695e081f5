/*
 * Shows the payment step of an order: the list of payment methods, the basket totals with optional
 * discount rows, and collapsible inputs for promo codes and certificates. Taps become calls on
 * OrderPaymentMethodBpmPresenter, and the presenter answers through the OrderPaymentMethodBpmView
 * callbacks implemented here, such as showRvPaymentMethod, showBasketInfo, errorInfo and the
 * navigation methods. onCreate builds the three adapters before its first presenter requests,
 * because the list callbacks write into those adapters. The confirm button starts disabled and
 * becomes active once a payment method row is clicked; it then calls createOrder with the comment,
 * the inverted call-me checkbox and the discount flag.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import com.vallaren.md_fashion.feature.main.activities.CertificateInfoActivity
import com.vallaren.md_fashion.feature.order.activities.OrderWebViewPayActivity
import com.vallaren.md_fashion.feature.order.activities.WebViewActivity
import com.vallaren.md_fashion.feature.order.adapters.PaymentMethodAdapter
import com.vallaren.md_fashion.feature.order.adapters.PromoAmountAdapter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderPaymentMethodBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderPaymentMethodBpmView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.utils.ktx.visibleAnimation
import com.vallaren.md_fashion.utils.linkMovement.LinkMovementListener
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import kotlinx.android.synthetic.main.order_payment_method_bpm_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class OrderPaymentMethodBpmActivity : BaseActivity(), OrderPaymentMethodBpmView, AnkoLogger,
    PaymentMethodAdapter.ItemClickListener, PromoAmountAdapter.PromoCodeListener,
    PromoAmountAdapter.CertificateListener {

    @InjectPresenter
    lateinit var presenter: OrderPaymentMethodBpmPresenter

    /**
     * All three are lateinit and assigned by the init methods that onCreate calls, so reaching
     * them before those calls throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentMethodAdapter: PaymentMethodAdapter
    private lateinit var promoCodeAdapter: PromoAmountAdapter
    /**
     * A second PromoAmountAdapter with isCertificate set, registered through
     * registerCallBackCertificate, while promoCodeAdapter uses registerCallBack.
     */
    private lateinit var certificateAdapter: PromoAmountAdapter

    /**
     * Toggle state for the expandable inputs: true means the next tap on the arrow or the title
     * expands the input row, and false means it collapses it.
     */
    private var isShowButtonPromoCode = true
    private var isShowButtonCertificate = true

    /**
     * Read from the launching intent's is_purchase_without_discount extra and false when that
     * extra is absent; it is passed to the basket, order and reload requests, and inverted for
     * getPaymentMethod.
     */
    private var isPurchaseWithoutDiscount = false

    /**
     * Address of the page that tvOpenWebView opens in WebViewActivity, under the title string
     * order_payment_method_activity_text9.
     */
    var link = "https://store.example/terms-of-use"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_payment_method_bpm_activity)
        initToolbar(resources.getString(R.string.order_payment_method_activity_title))
        // Only the toolbar arrow goes through this listener, which asks the presenter for
        // updateBonusInfo before onBackPressed.
        ivBackToolbar.setOnClickListener {
            presenter.updateBonusInfo()
            onBackPressed()
        }
        // The adapters must exist before the requests below, whose results arrive in
        // showRvPaymentMethod, showRvPromoCode and showRvCertificates.
        initRvPaymentMethod()
        initRvPromoCode()
        initRvCertificate()

        val bundle = intent.extras
        isPurchaseWithoutDiscount = bundle?.getBoolean("is_purchase_without_discount") ?: false

        // The flag is inverted only for this call: a purchase without discount sends false here
        // and true to getBasketInfo.
        presenter.getPaymentMethod(!isPurchaseWithoutDiscount, 1)
        presenter.getBasketInfo(isPurchaseWithoutDiscount)

        // The call-me value is inverted as well, so a checked isCallMe box sends false.
        btOk.setOnClickListener {
            presenter.createOrder(
                etComment.text.toString(),
                !isCallMe.isChecked,
                isPurchaseWithoutDiscount
            )
        }

        // Stays disabled until click() reports a chosen payment method.
        showButtonDelivery(false)

        tvOpenWebView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "web_view_fragment_title",
                resources.getString(R.string.order_payment_method_activity_text9)
            )
            bundle.putString("web_view_fragment_link", link)
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        ivPromoCode.setOnClickListener {
            showButtonPromoCode()
        }

        tvPromoCode.setOnClickListener {
            showButtonPromoCode()
        }

        ivCertificate.setOnClickListener {
            showButtonCertificate()
        }

        tvCertificate.setOnClickListener {
            showButtonCertificate()
        }

        ivCertificateIcon.setOnClickListener {
            presenter.openCertificateMessage()
        }

        // An empty code shows the inline error without contacting the presenter; otherwise any
        // error is cleared and the keyboard hidden before the code is sent for validation.
        btPromoCode.setOnClickListener {
            if (etPromoCode.text.toString().isEmpty() || etPromoCode.text.toString().length <= 0) {
                val error = resources.getString(R.string.order_payment_method_activity_text13)
                errorInfo("promoCode", error)
            } else {
                errorInfo("promoCodeNoError", "")
                hideKeyboard()
                presenter.validationPromoCode(etPromoCode.text.toString(), 1)
            }
        }

        // A focus change swaps the border between the black outline and the normal background and
        // hides any error text in both cases, so a red error background set by errorInfo lasts
        // only until the next focus change.
        etPromoCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clButtonPromoCode.background =
                    resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorPromoCode.visibility = GONE
            } else {
                clButtonPromoCode.background =
                    resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorPromoCode.visibility = GONE
            }
        }

        // Same check as for the promo code: empty input shows the text17 error, anything else goes
        // to validationCertificate.
        btCertificate.setOnClickListener {
            if (etCertificate.text.toString().isEmpty() || etCertificate.text.toString().length <= 0) {
                val error = resources.getString(R.string.order_payment_method_activity_text17)
                errorInfo("certificate", error)
            } else {
                errorInfo("certificateNoError", "")
                hideKeyboard()
                presenter.validationCertificate(etCertificate.text.toString(), 1)
            }
        }

        etCertificate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clButtonCertificate.background =
                    resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorCertificate.visibility = GONE
            } else {
                clButtonCertificate.background =
                    resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorCertificate.visibility = GONE
            }
        }
    }

    override fun showRvPaymentMethod(list: List<PaymentMethodResponse>, id: String) {
        paymentMethodAdapter.addList(list, id)
    }

    /**
     * Rows report taps back through click(), since this activity registers itself as the
     * ItemClickListener.
     */
    private fun initRvPaymentMethod() {
        paymentMethodAdapter = PaymentMethodAdapter()
        val layoutManager = LinearLayoutManager(this)
        rvPaymentMethod.layoutManager = layoutManager
        rvPaymentMethod.adapter = paymentMethodAdapter
        paymentMethodAdapter.registerCallBack(this)
    }

    private fun initRvPromoCode() {
        promoCodeAdapter = PromoAmountAdapter()
        val layoutManager = LinearLayoutManager(this)
        rvPromoCode.layoutManager = layoutManager
        rvPromoCode.adapter = promoCodeAdapter
        promoCodeAdapter.registerCallBack(this)
    }

    private fun initRvCertificate() {
        certificateAdapter = PromoAmountAdapter()
        val layoutManager = LinearLayoutManager(this)
        rvCertificate.layoutManager = layoutManager
        rvCertificate.adapter = certificateAdapter
        // This activity implements CertificateListener, whose deleteCertificate forwards the
        // certificate number to the presenter.
        certificateAdapter.isCertificate = true
        certificateAdapter.registerCallBackCertificate(this)
    }

    /**
     * Each show(true) must be followed by show(false); until then the whole window ignores
     * touches, the toolbar back arrow included.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            // Block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * RESULT_OK is set before finish so the starting activity receives it; the next screen is left
     * to the presenter's openOrderCreateFragment.
     */
    override fun openOrderCreateConfirmActivity(id: String) {
        setResult(Activity.RESULT_OK)
        presenter.openOrderCreateFragment()
        finish()
    }

    /**
     * pos is the row index from PaymentMethodAdapter; the presenter stores it and the confirm
     * button becomes active.
     */
    override fun click(pos: Int) {
        presenter.savePaymentMethod(pos)
        showButtonDelivery(true)
    }

    override fun stateProgressBar(state: Boolean) {

    }

    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    /**
     * Hands the order id to OrderWebViewPayActivity as payment_order_id, then finishes, so this
     * screen is no longer on the back stack behind payment.
     */
    override fun openWebViewPayActivity(id: String) {
        setResult(Activity.RESULT_OK)
        val bundle = Bundle()
        bundle.putString("payment_order_id", id)
        val intent = Intent(this, OrderWebViewPayActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * Each amount row appears only when its string is not exactly "0". For example, disc "0" hides
     * tvDiscount with its divider and label, while "150" shows 150 formatted by sumMask plus the
     * currency suffix. Club card and promo amounts get a leading minus.
     */
    override fun showBasketInfo(
        nominalCost: String,
        deliveryCost: String,
        totalCost: String,
        disc: String,
        clubCardDiscountAmount: String,
        promoCodeDiscountAmount: String,
        showDiscountCodeInput: Boolean,
        showCertificateInput: Boolean,
        paymentMessage: String
    ) {
        tvNominalCost.text =
            HelperUtils.sumMask(nominalCost) + resources.getString(R.string.currency)
        // The delivery cost is shown as received, without sumMask or the currency suffix.
        tvDeliveryAmount.text = deliveryCost
        tvTotalCost.text =
            HelperUtils.sumMask(totalCost) + resources.getString(R.string.currency)

        if (disc == "0") {
            tvDiscount.text = ""
            tvDiscount.visibility = GONE
            view44.visibility = GONE
            textView213.visibility = GONE
        } else {
            tvDiscount.visibility = VISIBLE
            view44.visibility = VISIBLE
            textView213.visibility = VISIBLE
            tvDiscount.text =
                HelperUtils.sumMask(disc) + resources.getString(R.string.currency)
        }

        if (clubCardDiscountAmount == "0") {
            tvBonus.text = ""
            tvBonus.visibility = GONE
            view14.visibility = GONE
            textView234.visibility = GONE
        } else {
            tvBonus.visibility = VISIBLE
            view14.visibility = VISIBLE
            textView234.visibility = VISIBLE
            tvBonus.text =
                "-" + HelperUtils.sumMask(clubCardDiscountAmount) + resources.getString(R.string.currency)
        }

        if (promoCodeDiscountAmount == "0") {
            tvPromoCodeAmount.text = ""
            tvPromoCodeAmount.visibility = GONE
            view111.visibility = GONE
            textView2311.visibility = GONE
        } else {
            tvPromoCodeAmount.visibility = VISIBLE
            view111.visibility = VISIBLE
            textView2311.visibility = VISIBLE
            tvPromoCodeAmount.text =
                "-" + HelperUtils.sumMask(promoCodeDiscountAmount) + resources.getString(R.string.currency)
        }

        // An empty message hides the row; otherwise the HTML is converted to text, and
        // LinkMovementListener lets its links respond to touches.
        if (paymentMessage.isEmpty()) {
            tvPaymentMessage.text = ""
            tvPaymentMessage.visibility = GONE
        } else {
            tvPaymentMessage.text = HelperUtils.paymentHtmlInfoToText(paymentMessage)
            tvPaymentMessage.visibility = VISIBLE
            tvPaymentMessage.setOnTouchListener(LinkMovementListener())
        }

        // The input sections follow the server flags, and hiding one also clears its text, error
        // and focus.
        showPromoCodeView(showDiscountCodeInput)
        showCertificateView(showCertificateInput)
    }

    /**
     * Reloads on resume only when the presenter's checkInternetUpdateContent flag is set.
     * setCheckInternetUpdateContent is called before the same two requests that onCreate makes.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            presenter.getPaymentMethod(!isPurchaseWithoutDiscount, 1)
            presenter.getBasketInfo(isPurchaseWithoutDiscount)
        }
    }

    /**
     * The disabled state is shown as 0.7 alpha, and both isClickable and isEnabled are switched
     * together.
     */
    override fun showButtonDelivery(show: Boolean) {
        if (show) {
            btOk.alpha = 1F
            btOk.isClickable = true
            btOk.isEnabled = true
        } else {
            btOk.alpha = 0.7F
            btOk.isClickable = false
            btOk.isEnabled = false
        }
    }

    /**
     * Expanding shows the input row and hides the divider; collapsing also clears the error and
     * the typed code, so a reopened row starts empty.
     */
    override fun showButtonPromoCode() {
        if (isShowButtonPromoCode) {
            clButtonPromoCode.visibility = VISIBLE
            linePromoCode.visibility = GONE
            ivPromoCode.setImageDrawable(resources.getDrawable(R.drawable.arrow_up))
            isShowButtonPromoCode = false
        } else {
            errorInfo("promoCodeNoError", "")
            etPromoCode.setText("")
            clButtonPromoCode.visibility = GONE
            linePromoCode.visibility = VISIBLE
            ivPromoCode.setImageDrawable(resources.getDrawable(R.drawable.arrow_down))
            isShowButtonPromoCode = true
        }
    }

    /**
     * The same toggle as showButtonPromoCode, applied to the certificate input and
     * isShowButtonCertificate.
     */
    override fun showButtonCertificate() {
        if (isShowButtonCertificate) {
            clButtonCertificate.visibility = VISIBLE
            lineCertificate.visibility = GONE
            ivCertificate.setImageDrawable(resources.getDrawable(R.drawable.arrow_up))
            isShowButtonCertificate = false
        } else {
            errorInfo("certificateNoError", "")
            etCertificate.setText("")
            clButtonCertificate.visibility = GONE
            lineCertificate.visibility = VISIBLE
            ivCertificate.setImageDrawable(resources.getDrawable(R.drawable.arrow_down))
            isShowButtonCertificate = true
        }
    }

    /**
     * Hiding resets the input's look, text and focus but leaves isShowButtonPromoCode and the
     * visibility of clButtonPromoCode unchanged.
     */
    override fun showPromoCodeView(show: Boolean) {
        clPromoCode.visibleAnimation(show)
        if (!show) {
            clButtonPromoCode.background =
                resources.getDrawable(R.drawable.background_delivery_method)
            tvErrorPromoCode.visibility = GONE
            etPromoCode.clearFocus()
            etPromoCode.setText("")
            hideKeyboard()
        }
    }

    override fun showCertificateView(show: Boolean) {
        clCertificate.visibleAnimation(show)
        if (!show) {
            clButtonCertificate.background =
                resources.getDrawable(R.drawable.background_delivery_method)
            tvErrorCertificate.visibility = GONE
            etCertificate.clearFocus()
            etCertificate.setText("")
            hideKeyboard()
        }
    }

    /**
     * type selects the target. promoCode and certificate show the error text on a red background,
     * the NoError variants restore the normal look, and message opens a dialog. Any other value
     * does nothing.
     */
    override fun errorInfo(type: String, error: String) {
        when (type) {
            "promoCode" -> {
                clButtonPromoCode.background =
                    resources.getDrawable(R.drawable.background_error_edittext)
                tvErrorPromoCode.visibility = VISIBLE
                tvErrorPromoCode.text = error
            }
            "promoCodeNoError" -> {
                clButtonPromoCode.background =
                    resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorPromoCode.visibility = GONE
                tvErrorPromoCode.text = error
            }
            "certificate" -> {
                clButtonCertificate.background =
                    resources.getDrawable(R.drawable.background_error_edittext)
                tvErrorCertificate.visibility = VISIBLE
                tvErrorCertificate.text = error
            }
            "certificateNoError" -> {
                clButtonCertificate.background =
                    resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorCertificate.visibility = GONE
                tvErrorCertificate.text = error
            }
            "message" -> {
                // The dialog is shown before its views are looked up; the close icon and the OK
                // button both only dismiss it.
                val dialogPlus = DialogPlus.newDialog(this)
                    .setGravity(Gravity.CENTER)
                    .setContentHolder(ViewHolder(R.layout.dialog_error_add_address))
                    .setContentWidth((windowManager!!.defaultDisplay.width * 1.09).toInt())
                    .create()
                dialogPlus
                    .show()
                dialogPlus
                    .holderView
                    .findViewById<AppCompatImageView>(R.id.ivQuestionClose)
                    .setOnClickListener {
                        dialogPlus.dismiss()
                    }
                dialogPlus
                    .holderView
                    .findViewById<AppCompatButton>(R.id.btOk)
                    .setOnClickListener {
                        dialogPlus.dismiss()
                    }
                dialogPlus
                    .holderView
                    .findViewById<AppCompatTextView>(R.id.tvMes).text = error
            }
        }
    }

    /**
     * Forcing the flag to false makes the following showButtonPromoCode take its collapse branch:
     * the error and typed code are cleared, the input row is hidden and the arrow turns down,
     * which leaves the flag true so the next tap expands the row again.
     */
    override fun showNewPromoCode() {
        isShowButtonPromoCode = false
        showPromoCodeView(true)
        showButtonPromoCode()
    }

    override fun deletePromoCode(promoCode: String) {
        presenter.deletePromoCode(promoCode)
    }

    override fun deleteCertificate(number: String) {
        presenter.deleteCertificate(number)
    }

    override fun showRvPromoCode(list: List<String>) {
        promoCodeAdapter.addList(list)
    }

    /**
     * The certificate title is visible only when at least one certificate is listed, so an empty
     * list hides it.
     */
    override fun showRvCertificates(list: List<String>) {
        tvCertificateTitle.visible(list.isNotEmpty())
        certificateAdapter.addList(list)
    }

    /**
     * The message is passed to CertificateInfoActivity as the certificate_info extra.
     */
    override fun openCertificateMessage(message: String) {
        val intent = Intent(this, CertificateInfoActivity::class.java)
        intent.putExtra("certificate_info", message)
        startActivity(intent)
    }
}
