/*
 * Drives the order payment screen: it lists payment methods, shows basket totals, and lets the
 * user add or remove promo codes and certificates before creating the order. onCreate builds the
 * three lists, asks the presenter for payment methods and basket data, and wires clicks that hand
 * typed codes, the comment and the call-back choice to the presenter. The presenter answers
 * through the view methods here, which fill the adapters, update totals, show errors or leave for
 * the payment or confirmation screen. Two flags hold whether the promo and certificate inputs are
 * collapsed, and the order button starts disabled until a payment method is clicked or the
 * presenter enables it.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import com.vallaren.md_fashion.feature.main.activities.CertificateInfoActivity
import com.vallaren.md_fashion.feature.order.adapters.PaymentMethodAdapter
import com.vallaren.md_fashion.feature.order.adapters.PromoAmountAdapter
import com.vallaren.md_fashion.feature.order.presenters.OrderPaymentMethodPresenter
import com.vallaren.md_fashion.feature.order.views.OrderPaymentMethodView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.utils.ktx.visibleAnimation
import com.vallaren.md_fashion.utils.linkMovement.LinkMovementListener
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import kotlinx.android.synthetic.main.dialog_error_add_address.view.*
import kotlinx.android.synthetic.main.order_payment_method_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

/**
 * Acts as the presenter's view and as the callback target of both adapters, so item clicks and
 * delete taps from the lists come back here and are passed on to the presenter.
 */
class OrderPaymentMethodActivity : BaseActivity(), OrderPaymentMethodView, AnkoLogger, PaymentMethodAdapter.ItemClickListener,
    PromoAmountAdapter.PromoCodeListener, PromoAmountAdapter.CertificateListener {

    /**
     * Assigned by the bind method of the presenters binder, which creates a new
     * OrderPaymentMethodPresenter, rather than in this class.
     */
    @InjectPresenter
    lateinit var presenter: OrderPaymentMethodPresenter
    private lateinit var paymentMethodAdapter: PaymentMethodAdapter
    /**
     * Page opened in WebViewActivity by the tvOpenWebView click; being a public var, it can be
     * replaced before that click.
     */
    var link = "https://store.example/terms-of-use"

    private lateinit var promoCodeAdapter: PromoAmountAdapter
    /**
     * True while the promo input block is collapsed, so the next showButtonPromoCode call expands
     * it; the certificate flag below works the same way.
     */
    private var isShowButtonPromoCode: Boolean = true
    private var isShowButtonCertificate: Boolean = true
    /**
     * Same adapter class as the promo list, switched to certificate mode in initRvCertificate.
     */
    private lateinit var certificateAdapter: PromoAmountAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_payment_method_activity)

        initToolbar(resources.getString(R.string.order_payment_method_activity_title))

        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }

        // The adapters are lateinit, so they are built here, before the presenter requests whose
        // answers fill them.
        initRvPaymentMethod()
        initRvPromoCode()
        initRvCertificate()

        presenter.getPaymentMethod(1)
        presenter.getProductBasketDb(1)

        // The second argument is the negation of the call-me checkbox, so a checked box sends
        // false.
        btOk.setOnClickListener {
            presenter.createOrder(
                etComment.text.toString(),
                isCallMe.isChecked.not()
            )
        }

        // The order button starts dimmed and disabled; click enables it once a payment method is
        // picked, and the presenter can also toggle it.
        showButtonDelivery(false)

        tvOpenWebView.setOnClickListener {
            // WebViewActivity reads the title and the link under these two keys.
            val bundle = Bundle()
            bundle.putString(
                "web_view_fragment_title",
                resources.getString(R.string.order_payment_method_activity_text9)
            )
            bundle.putString(
                "web_view_fragment_link",
                link
            )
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

        //если поле не пустое, проверяем промокод, иначе показываем ошибку
        btPromoCode.setOnClickListener {
            // Clearing any earlier error first keeps a stale message from staying up while the
            // presenter validates the code.
            if (etPromoCode.text.toString().isNotEmpty()) {
                errorInfo("promoCodeNoError", "")
                hideKeyboard()
                presenter.validationPromoCode(
                    etPromoCode.text.toString(),
                    1
                )
            } else {
                errorInfo(
                    "promoCode",
                    resources.getString(R.string.order_payment_method_activity_text13)
                )
            }
        }

        // Focus only swaps the border between black and normal; both branches hide the error text,
        // so an error disappears as soon as the field gains or loses focus.
        etPromoCode.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clButtonPromoCode.background =
                    resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorPromoCode.visibility = View.GONE
            } else {
                clButtonPromoCode.background =
                    resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorPromoCode.visibility = View.GONE
            }
        }

        btCertificate.setOnClickListener {
            // Mirrors the promo button, with its own empty-field message and the certificate error
            // types.
            if (etCertificate.text.toString().isNotEmpty()) {
                errorInfo("certificateNoError", "")
                hideKeyboard()
                presenter.validationCertificate(
                    etCertificate.text.toString(), 1
                )
            } else {
                errorInfo("certificate", resources.getString(R.string.order_payment_method_activity_text17))
            }
        }

        etCertificate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                clButtonCertificate.background =
                    resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorCertificate.visibility = View.GONE
            } else {
                clButtonCertificate.background =
                    resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorCertificate.visibility = View.GONE
            }
        }

    }

    override fun showRvPaymentMethod(list: List<PaymentMethodResponse>, id: String) {
        paymentMethodAdapter.addList(list, id)
    }

    private fun initRvPaymentMethod() {
        paymentMethodAdapter = PaymentMethodAdapter()
        rvPaymentMethod.layoutManager = LinearLayoutManager(this)
        rvPaymentMethod.adapter = paymentMethodAdapter
        // Item clicks from this list come back through click(pos).
        paymentMethodAdapter.registerCallBack(this)
    }

    private fun initRvPromoCode() {
        promoCodeAdapter = PromoAmountAdapter()
        rvPromoCode.layoutManager = LinearLayoutManager(this)
        rvPromoCode.adapter = promoCodeAdapter
        promoCodeAdapter.registerCallBack(this)
    }

    private fun initRvCertificate() {
        certificateAdapter = PromoAmountAdapter()
        rvCertificate.layoutManager = LinearLayoutManager(this)
        rvCertificate.adapter = certificateAdapter
        // This instance registers only the certificate listener, unlike the promo list, which
        // registers the promo-code one.
        certificateAdapter.isCertificate = true
        certificateAdapter.registerCallBackCertificate(this)
    }

    /**
     * type is not read. Showing blocks touches on the whole window through FLAG_NOT_TOUCHABLE so
     * nothing can be tapped mid-request, and hiding clears that flag; a second show leaves it set,
     * and one hide clears it.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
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

    override fun openOrderCreateConfirmActivity(id: String) {
        // RESULT_OK is set before finish so the launching screen receives it.
        setResult(Activity.RESULT_OK)
        presenter.openOrderCreateFragment()
        finish()
    }


    /**
     * pos comes from PaymentMethodAdapter; saving it and then enabling btOk is what lets the order
     * be placed.
     */
    override fun click(pos: Int) {
        presenter.savePaymentMethod(pos)
        showButtonDelivery(true)
    }

    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    /**
     * Hands the order id to OrderWebViewPayActivity under payment_order_id, then closes this
     * screen, returning RESULT_OK to the caller.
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
     * Each optional row is compared to the exact string "0": "0" hides the amount, its divider and
     * its label, while any other text, even "0.00", shows it. Example: disc "150" is shown as
     * sumMask("150") followed by the currency string. The club-card and promo amounts get a
     * leading minus, while deliveryCost is shown as given, without sumMask or currency. Last, the
     * promo and certificate sections are shown or hidden by the two flags.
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
        tvDeliveryAmount.text = deliveryCost
        tvTotalCost.text =
            HelperUtils.sumMask(totalCost) + resources.getString(R.string.currency)
        if (disc == "0") {
            tvDiscount.text = ""
            tvDiscount.visibility = View.GONE
            view44.visibility = View.GONE
            textView213.visibility = View.GONE
        } else {
            tvDiscount.visibility = View.VISIBLE
            view44.visibility = View.VISIBLE
            textView213.visibility = View.VISIBLE
            tvDiscount.text = HelperUtils.sumMask(disc) + resources.getString(R.string.currency)
        }

        if (clubCardDiscountAmount == "0") {
            tvBonus.text = ""
            tvBonus.visibility = View.GONE
            view14.visibility = View.GONE
            textView234.visibility = View.GONE
        } else {
            tvBonus.visibility = View.VISIBLE
            view14.visibility = View.VISIBLE
            textView234.visibility = View.VISIBLE
            tvBonus.text = "-" + HelperUtils.sumMask(clubCardDiscountAmount) + resources.getString(R.string.currency)
        }

        if (promoCodeDiscountAmount == "0") {
            tvPromoCodeAmount.text = ""
            tvPromoCodeAmount.visibility = View.GONE
            view111.visibility = View.GONE
            textView2311.visibility = View.GONE
        } else {
            tvPromoCodeAmount.visibility = View.VISIBLE
            view111.visibility = View.VISIBLE
            textView2311.visibility = View.VISIBLE
            tvPromoCodeAmount.text = "-" + HelperUtils.sumMask(promoCodeDiscountAmount) + resources.getString(R.string.currency)
        }

        if (paymentMessage.isEmpty()) {
            tvPaymentMessage.text = ""
            tvPaymentMessage.visibility = View.GONE
        } else {
            // The message is converted from HTML and gets a LinkMovementListener touch listener;
            // an empty message hides the view.
            tvPaymentMessage.text = HelperUtils.staticInfoHtmlToText(paymentMessage)
            tvPaymentMessage.visibility = View.VISIBLE
            tvPaymentMessage.setOnTouchListener(LinkMovementListener())
        }

        showPromoCodeView(showDiscountCodeInput)
        showCertificateView(showCertificateInput)
    }


    override fun onResume() {
        super.onResume()
        // The flag is reset before reloading, so each time the presenter sets it, the next resume
        // reloads payment methods and basket only once.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getPaymentMethod(1)
            presenter.getProductBasketDb(1)
        }
    }

    /**
     * When off, the button is dimmed to 70% opacity and cannot be clicked or enabled.
     */
    override fun showButtonDelivery(show: Boolean) {
        if (show) {
            btOk.alpha = 1f
            btOk.isClickable = true
            btOk.isEnabled = true
        } else {
            btOk.alpha = 0.70f
            btOk.isClickable = false
            btOk.isEnabled = false
        }
    }

    /**
     * Expanding shows the input, hides the divider line and flips the arrow up; collapsing also
     * clears any promo error but keeps the typed text.
     */
    override fun showButtonPromoCode() {
        if (isShowButtonPromoCode) {
            clButtonPromoCode.visibility = View.VISIBLE
            linePromoCode.visibility = View.GONE
            ivPromoCode.setImageDrawable(resources.getDrawable(R.drawable.arrow_up))
            isShowButtonPromoCode = false
        } else {
            errorInfo("promoCodeNoError", "")
            clButtonPromoCode.visibility = View.GONE
            linePromoCode.visibility = View.VISIBLE
            ivPromoCode.setImageDrawable(resources.getDrawable(R.drawable.arrow_down))
            isShowButtonPromoCode = true
        }
    }

    /**
     * Unlike the promo toggle, collapsing here also empties the certificate field.
     */
    override fun showButtonCertificate() {
        if (isShowButtonCertificate) {
            clButtonCertificate.visibility = View.VISIBLE
            lineCertificate.visibility = View.GONE
            ivCertificate.setImageDrawable(resources.getDrawable(R.drawable.arrow_up))
            isShowButtonCertificate = false
        } else {
            errorInfo("certificateNoError", "")
            etCertificate.setText("")
            clButtonCertificate.visibility = View.GONE
            lineCertificate.visibility = View.VISIBLE
            ivCertificate.setImageDrawable(resources.getDrawable(R.drawable.arrow_down))
            isShowButtonCertificate = true
        }
    }

    /**
     * visibleAnimation animates the whole section; hiding also resets the border, error, focus and
     * text and closes the keyboard, so a section shown again later starts empty.
     */
    override fun showPromoCodeView(show: Boolean) {
        clPromoCode.visibleAnimation(show)
        if (!show) {
            clButtonPromoCode.background = resources.getDrawable(R.drawable.background_delivery_method)
            tvErrorPromoCode.visibility = View.GONE
            etPromoCode.clearFocus()
            etPromoCode.setText("")
            hideKeyboard()
        }
    }

    override fun showCertificateView(show: Boolean) {
        clCertificate.visibleAnimation(show)
        if (!show) {
            clButtonCertificate.background = resources.getDrawable(R.drawable.background_delivery_method)
            tvErrorCertificate.visibility = View.GONE
            etCertificate.clearFocus()
            etCertificate.setText("")
            hideKeyboard()
        }
    }

    /**
     * Unknown type strings do nothing. The two NoError types hide the inline error and restore the
     * normal border; promoCode and certificate show the text with the error border; message opens
     * a centred dialog instead.
     */
    override fun errorInfo(type: String, error: String) {
        when (type) {
            "promoCode" -> {
                tvErrorPromoCode.visibility = View.VISIBLE
                tvErrorPromoCode.text = error
                clButtonPromoCode.background = resources.getDrawable(R.drawable.background_error_edittext)
            }
            "certificateNoError" -> {
                tvErrorCertificate.visibility = View.GONE
                tvErrorCertificate.text = error
                clButtonCertificate.background = resources.getDrawable(R.drawable.background_delivery_method)
            }
            "promoCodeNoError" -> {
                tvErrorPromoCode.visibility = View.GONE
                tvErrorPromoCode.text = error
                clButtonPromoCode.background = resources.getDrawable(R.drawable.background_delivery_method)
            }
            "message" -> {
                // The dialog is 1.09 times the display width, e.g. a 1000 px display gives 1090
                // px; both the close icon and the OK button just dismiss it.
                val dialogPlus = DialogPlus.newDialog(this)
                    .setGravity(Gravity.CENTER)
                    .setContentHolder(ViewHolder(R.layout.dialog_error_add_address))
                    .setContentWidth((windowManager.defaultDisplay.width * 1.09).toInt())
                    .create()
                dialogPlus.show()
                dialogPlus.holderView.ivError.setOnClickListener {
                    dialogPlus.dismiss()
                }
                dialogPlus.holderView.btOk.setOnClickListener {
                    dialogPlus.dismiss()
                }
                dialogPlus.holderView.tvMes.text = error
            }
            "certificate" -> {
                tvErrorCertificate.visibility = View.VISIBLE
                tvErrorCertificate.text = error
                clButtonCertificate.background = resources.getDrawable(R.drawable.background_error_edittext)
            }
        }
    }

    /**
     * Setting the flag to false first makes showButtonPromoCode take its collapse branch, so the
     * section ends visible with the input folded, the arrow down and the flag back to true.
     */
    override fun showNewPromoCode() {
        isShowButtonPromoCode = false
        showPromoCodeView(true)
        showButtonPromoCode()
    }

    /**
     * Forwards the tapped code to the presenter; nothing on screen changes here.
     */
    override fun deletePromoCode(promoCode: String) {
        presenter.deletePromoCode(promoCode)
    }

    override fun deleteCertificate(number: String) {
        presenter.deleteCertificate(number)
    }

    override fun showRvPromoCode(list: List<String>) {
        promoCodeAdapter.addList(list)
    }

    override fun showRvCertificates(list: List<String>) {
        // The title is shown only when the list holds at least one certificate.
        tvCertificateTitle.visible(!list.isEmpty())

        certificateAdapter.addList(list)
    }

    /**
     * The presenter supplies the text, which CertificateInfoActivity receives under
     * certificate_info.
     */
    override fun openCertificateMessage(message: String) {
        val intent = Intent(this, CertificateInfoActivity::class.java)
        intent.putExtra("certificate_info", message)
        startActivity(intent)
    }

}
