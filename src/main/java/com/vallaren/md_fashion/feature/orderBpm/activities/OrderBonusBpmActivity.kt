/*
 * Shows the bonus-spending step of checkout and forwards user input to the presenter, which pushes
 * results back through the view methods below. Entering an amount and then tapping the pay button
 * or pressing the keyboard's Done key calls applyBonuses. Toggling the purchase-without-discount
 * checkbox reloads the available bonuses. Each showBonusesInfo call then asks for basket totals,
 * which arrive in showBasketInfo. An error from the presenter marks the field, and any typing
 * clears the mark; a successful result from the payment screen closes this screen with OK as well.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.orderBpm.orderBonusAvailable.AvailableBonusesResponse
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderBonusBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderBonusBpmView
import com.vallaren.md_fashion.utils.HelperUtils.Companion.sumMask
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.order_bonus_bpm_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class OrderBonusBpmActivity : BaseActivity(),
  OrderBonusBpmView,
  AnkoLogger {
  companion object {
    /**
     * Key of the Boolean extra that carries the checkbox state to the payment screen.
     */
    const val PURCHASE_WITHOUT_DISCOUNT
      = "is_purchase_without_discount"
  }

  /**
   * Assigned through OrderBonusBpmActivity$$PresentersBinder, not in this class.
   */
  @InjectPresenter
  lateinit var presenter: OrderBonusBpmPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.order_bonus_bpm_activity)
    initOrderBonusBpmActivity()
  }

  private fun initOrderBonusBpmActivity() {
    val title = resources.getString(R.string.order_bonus_activity_title)
    initToolbar(title)
    // кнопка "НАЗАД"
    ivBackToolbar.setOnClickListener { onBackPressed() }
    // применение бонусов
    btPay.setOnClickListener {
      // The pay button uses the two-argument applyBonuses, while the Done-key path passes an extra
      // false.
      presenter.applyBonuses(
          etBonus.text.toString(),
          cbPurchaseWithoutDiscount.isChecked)
    }

    etBonus.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable) {
      }

      override fun beforeTextChanged(s: CharSequence, start: Int,
                                     count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                 count: Int) {
        // Any edit restores the normal background and hides the error shown by errorInfo, so an
        // old error does not stay up while the amount is corrected.
        etBonus.background = resources.getDrawable(
            R.drawable.background_delivery_method)
        tvError.visibility = View.GONE
      }
    })

    etBonus.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        etBonus.clearFocus()
        // Done key: apply with the third argument false, then request totals for the entered
        // amount. Returning false leaves the event unconsumed, so the editor's default Done
        // handling still runs.
        presenter.applyBonuses(
            etBonus.text.toString(),
            cbPurchaseWithoutDiscount.isChecked, false)
        presenter.getSumFromBasketBpmFinal(
            etBonus.text.toString(), cbPurchaseWithoutDiscount.isChecked)
      }
      false
    }


  }

  override fun showBonusesInfo(info: AvailableBonusesResponse) {
    tvAllBonus.text = sumMask(info.availableBonuses.toString())
    val bonusesThatYouCanUse = info.bonusesThatYouCanUse
    // A usable amount prefills the field, but zero leaves it empty. For example, 150 gives "150"
    // and 0 gives "". A null amount leaves both views unchanged.
    bonusesThatYouCanUse?.let {
      tvBonus.text = sumMask(it.toString())
      etBonus.setText(
          if (it > 0) it.toString() else "")
    }
    val isLoyaltyProgramAvailable = info.loyaltyProgramAvailable
    isLoyaltyProgramAvailable?.let {
      cbPurchaseWithoutDiscount.visibility =
          if (it) View.VISIBLE else View.GONE
      ivPurchaseWithoutDiscountInfo.visibility =
          if (it) View.VISIBLE else View.GONE
    }
    // A null flag counts as unchecked. On later calls, the listener from an earlier call is still
    // attached, so a change made here triggers another getAvailableBonuses request.
    cbPurchaseWithoutDiscount.isChecked =
        info.purchaseWithoutDiscount
            ?: false
    // Each toggle requests bonuses for the new mode. The answer comes back through this method,
    // which then recalculates the totals.
    cbPurchaseWithoutDiscount.setOnCheckedChangeListener {
      _: CompoundButton, _: Boolean ->
      presenter.getAvailableBonuses(
          cbPurchaseWithoutDiscount.isChecked)
    }

    // Totals are requested with the prefilled amount, so the summary matches the field.
    presenter.getSumFromBasketBpmFinal(
        etBonus.text.toString(), cbPurchaseWithoutDiscount.isChecked)

    ivPurchaseWithoutDiscountInfo.setOnClickListener {
      startActivity<PurchaseWithoutDiscountInfoActivity>()
    }
  }

  override fun errorInfo(type: String, error: String) {
    // Only errors of type "message" are shown; other types are ignored.
    if (type == "message") {
      tvError.text = error
      tvError.visibility = View.VISIBLE
      etBonus.background = getDrawable(R.drawable.background_error_edittext)
    }
  }

  override fun showBasketInfo(nominalCost: String,
                              deliveryCost: String,
                              totalCost: String,
                              disc: String,
                              clubCardDiscountAmount: String,
                              promoCodeDiscountAmount: String,
                              showDiscountCodeInput: Boolean) {

    // Amounts arrive as strings. Masked amounts get the currency suffix, while delivery cost is
    // shown as received.
    tvNominalCost.text = sumMask(nominalCost) + resources.getString(R.string.currency)
    tvDeliveryAmount.text = deliveryCost
    tvTotalCost.text = sumMask(totalCost) + resources.getString(R.string.currency)

    // Each discount row's label, line and amount are hidden only when the amount is exactly "0". A
    // value such as "0.00" would still show the row.
    if (disc == "0"){
      tvDiscount.text = ""
      tvDiscount.visibility = View.GONE
      discountLine.visibility = View.GONE
      discountText.visibility = View.GONE

    } else {

      tvDiscount.visibility = View.VISIBLE
      discountLine.visibility = View.VISIBLE
      discountText.visibility = View.VISIBLE
      tvDiscount.text = sumMask(disc) + resources.getString(R.string.currency)
    }

    if (clubCardDiscountAmount == "0"){

      tvBonusTotal.text = ""
      tvBonusTotal.visibility = View.GONE
      bonusTotalLine.visibility = View.GONE
      bonusTotalText.visibility = View.GONE
    } else {

      tvBonusTotal.visibility = View.VISIBLE
      bonusTotalLine.visibility = View.VISIBLE
      bonusTotalText.visibility = View.VISIBLE
      // Club-card and promo-code amounts are prefixed with a minus sign, but the plain discount is
      // not.
      tvBonusTotal.text = "-" + sumMask(clubCardDiscountAmount) + resources.getString(R.string.currency)
    }

    if (promoCodeDiscountAmount == "0") {
      tvPromoCodeAmount.text = ""
      tvPromoCodeAmount.visibility = View.GONE
      tvPromoCode.visibility = View.GONE
      promoCodeLine.visibility = View.GONE
    } else {
      tvPromoCodeAmount.visibility = View.VISIBLE
      tvPromoCode.visibility = View.VISIBLE
      promoCodeLine.visibility = View.VISIBLE
      tvPromoCodeAmount.text = "-" + sumMask(promoCodeDiscountAmount) +
          resources.getString(R.string.currency)
    }
  }

  override fun openOrderPaymentMethodBpmActivity() {
    // Clears any error mark before leaving, the same way the text watcher does.
    etBonus.background =
        resources.getDrawable(R.drawable.background_delivery_method)
    tvError.visibility = View.GONE
    // Request code 11112 must match the check in onActivityResult.
    startActivityForResult<OrderPaymentMethodBpmActivity>(
        11112, PURCHASE_WITHOUT_DISCOUNT
        to cbPurchaseWithoutDiscount.isChecked)
  }

  override fun showProgressBar(show: Boolean, type : Int) {
    if (show) {
      visible(pbContent, true)
      // While the progress bar is shown, the whole window ignores touches until a later call with
      // show false clears the flag. The type argument is unused.
      window.setFlags(
          WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
          WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    } else {
      visible(pbContent, false)
      window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
  }

  fun initToolbar(name: String) {
    tvTitleToolbarTitleBack.text = name
  }

  override fun stateProgressBar(state: Boolean) {

  }

  override fun onResume() {
    super.onResume()
    // A set flag is only cleared here; nothing is reloaded.
    if (presenter.getCheckInternetUpdateContent()) {
      presenter.setCheckInternetUpdateContent()
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // When payment succeeds, this screen also reports OK and closes, so
    // the caller sees the checkout as complete.
    if (requestCode == 11112 && resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }
}
