/*
 * Runs the delivery step of checkout. A list shows the delivery methods, with the chosen city and
 * a pay or bonus button that stays disabled until a method is confirmed. The presenter loads and
 * clears the data and calls back through the view methods. The activity starts a sub-screen for
 * each method with a request code, and onActivityResult uses that code to decide what to refresh
 * or clear. A result of RESULT_OK from the payment screens (code 11111) is passed up and closes
 * this screen.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.feature.main.activities.AdditionalCheckoutProductActivity
import com.vallaren.md_fashion.feature.main.activities.DeliveryInfoActivity
import com.vallaren.md_fashion.feature.main.activities.OrderPaymentStoreReservationActivity
import com.vallaren.md_fashion.feature.main.activities.OrderStoreReservationActivity
import com.vallaren.md_fashion.feature.order.activities.SavedAddressesCheckoutActivity
import com.vallaren.md_fashion.feature.order.adapters.DeliveryMethodAdapter
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderDeliveryBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderDeliveryBpmView
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.order_delivery_bpm_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

class OrderDeliveryBpmActivity : BaseActivity(), OrderDeliveryBpmView, AnkoLogger, DeliveryMethodAdapter.ItemClickListener {

  @InjectPresenter lateinit var presenter: OrderDeliveryBpmPresenter

  private lateinit var deliveryMethodAdapter: DeliveryMethodAdapter

  /**
   * Filled by setRezervationInfo. When it is not empty, showDeliveryStoreInfo uses it as the panel
   * body in place of the fallback strings, so starting empty means the fallbacks are shown.
   */
  private var reservationApiInfoText: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.order_delivery_bpm_activity)

    initRvMethodDelivery()

    initToolbar(resources.getString(R.string.order_delivery_activity_title))

    ivBackToolbar.setOnClickListener {
      onBackPressed()
    }

    presenter.getUserAddressForOrder(1)

    clOpenCity.setOnClickListener {
      // Request code 999: on RESULT_OK, onActivityResult reloads the city, resets the chosen
      // method and its info, and disables the button.
      startActivityForResult<OrderSearchCityBpmActivity>(999)
    }

    // открыть bpm или магазин
    btBonus.setOnClickListener {
      // The presenter makes the choice; the screen itself is started in
      // openOrderBonusBpmActivityOrOrderPaymentStoreReservationActivity.
      presenter.openOrderBonusBpmOrOrderPaymentStoreReservation()
    }


    tvShowSaveList.setOnClickListener {
      // Request code 997: on RESULT_OK, the methods are reloaded and the button is enabled; a
      // cancel changes nothing.
      startActivityForResult<SavedAddressesCheckoutActivity>(997)
    }

    clAdditionalProduct.setOnClickListener {

      val intent = Intent(applicationContext, AdditionalCheckoutProductActivity::class.java)

      // Passes whatever text the title view holds now, which is whatever setAdditionalProductTitle
      // last set.
      intent.putExtra("additionalProductTitle", tvAdditionalProduct.text.toString())
      startActivity(intent)

    }

  }

  override fun setAdditionalProductTitle(title: String) {
    tvAdditionalProduct.text = title
  }

  override fun showAdditionalProductButton(show: Boolean) {
    clAdditionalProduct.visible(show)
  }

  override fun stateProgressBar(state: Boolean) {
  }

  override fun setButtonPayTitle(isSet: Boolean) {
    btBonus.text =
        if (isSet) resources.getString(R.string.order_delivery_activity_text2)
        else resources.getString(R.string.order_delivery_activity_text6)
  }

  override fun openOrderBonusBpmActivityOrOrderPaymentStoreReservationActivity(isOpenOrderBonusBpm: Boolean) {
    if (isOpenOrderBonusBpm) {
      // Both targets share code 11111, so a single result branch handles either screen.
      startActivityForResult<OrderBonusBpmActivity>(11111)
    } else {
      startActivityForResult<OrderPaymentStoreReservationActivity>(11111)
    }
  }

  /**
   * A new pick throws away the old delivery info and disables the button; the button comes back
   * only when the sub-screen returns RESULT_OK.
   */
  override fun click(pos: Int) {
    presenter.getMethodDeliveryFromId(pos)
    presenter.clearDeliveryInfo()
    showButtonDelivery(show = false)
  }

  override fun openDeliveryInfo(info: ArrayList<String>) {
    val intent = Intent(this, DeliveryInfoActivity::class.java)
    intent.putStringArrayListExtra("delivery_info_activity_array", info)
    startActivity(intent)
  }

  /**
   * Stores the text first, so the panel built next shows it in the error style: title hidden, body
   * red.
   */
  override fun showDeliveryInfo(info: String) {
    setRezervationInfo(info)
    showDeliveryStoreInfo(true, true)
  }

  override fun showRvDeliveryMethod(list: MutableList<DataX>, idSaveDeliveryMethod: String) {
    deliveryMethodAdapter.addList(list, idSaveDeliveryMethod)
  }

  override fun showRvDeliveryAddress(deliveryAddress: String) {
    deliveryMethodAdapter.addDeliveryAddress(deliveryAddress)
  }

  /**
   * The type argument is not used. FLAG_NOT_TOUCHABLE blocks touches on the whole window while
   * loading, and it must be cleared in the hide branch or the screen stays unresponsive.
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

  fun initToolbar(name: String) {
    tvTitleToolbarTitleBack.text = name
  }

  /**
   * The city is refreshed on every resume. The methods are reloaded only while the presenter's
   * flag is true, and setCheckInternetUpdateContent is called before that reload.
   */
  override fun onResume() {
    super.onResume()
    presenter.showDeliveryCity()
    if (presenter.getCheckInternetUpdateContent()) {
      presenter.setCheckInternetUpdateContent()
      presenter.getMethodDelivery(1)
    }
  }

  override fun showDeliveryCity(city: String) {
    tvDeliveryCity.text = city
  }

  private fun initRvMethodDelivery() {
    deliveryMethodAdapter = DeliveryMethodAdapter()
    rvDeliveryMethod.layoutManager = LinearLayoutManager(this)
    rvDeliveryMethod.adapter = deliveryMethodAdapter
    deliveryMethodAdapter.registerCallBack(this)
  }

  /**
   * Compares the id with string resources. The courier and address ids share 998, the four
   * pickup-point ids share 996, and the store id uses 995. An id that matches none of them starts
   * nothing.
   */
  override fun getMethodDeliveryFromId(id: String) {
    when (id) {

      resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA)   -> startActivityForResult<OrderCourierNovaPoshtaBpmActivity>(998)
      resources.getString(R.string.DELIVERY_ID_ADDRESS)               -> startActivityForResult<OrderCourierNovaPoshtaBpmActivity>(998)
      resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA)           -> startActivityForResult<OrderSearchNovaPoshtaBpmActivity>(996)
      resources.getString(R.string.DELIVERY_ID_JUSTIN)                -> startActivityForResult<OrderSearchNovaPoshtaBpmActivity>(996)
      resources.getString(R.string.DELIVERY_ID_UKR_POSHTA)            -> startActivityForResult<OrderSearchNovaPoshtaBpmActivity>(996)
      resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA) -> startActivityForResult<OrderSearchNovaPoshtaBpmActivity>(996)
      resources.getString(R.string.DELIVERY_ID_STORE)                 -> startActivityForResult<OrderStoreReservationActivity>(995)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Hides the store panel on every result, so only a 995 that returns RESULT_OK shows it again.
    showDeliveryStoreInfo(false, false)

    when (requestCode) {
      999 -> {
        if (resultCode == Activity.RESULT_OK) {
          presenter.showDeliveryCity()
          presenter.clearDeliveryMethod()
          presenter.clearDeliveryInfo()
          presenter.getMethodDelivery(1)
          showButtonDelivery(false)
        }
      }
      996,
      998                                                                     -> {
        // On RESULT_OK, the list and the delivery info are refreshed and the button is enabled. On
        // a cancel, the chosen method and its info are cleared, so a half-filled method cannot go
        // on to payment.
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
      995                                                                     -> {
        if (resultCode == Activity.RESULT_OK) {
          presenter.getMethodDelivery(1)
          presenter.showDeliveryInfo()
          showButtonDelivery(true)

          // Runs after showButtonDelivery, so the panel shows in the normal style: title visible,
          // grey body.
          showDeliveryStoreInfo(true, false)
        } else {
          presenter.clearDeliveryMethod()
          presenter.clearDeliveryInfo()
          presenter.getMethodDelivery(1)
          showButtonDelivery(false)
        }
      }
      // Passes the payment screen's RESULT_OK up to the caller and closes this step; a cancel
      // leaves the screen open.
      11111                                                                   -> if (resultCode == Activity.RESULT_OK) {
        setResult(Activity.RESULT_OK)
        finish()
      }
      997 -> {
        if (resultCode == Activity.RESULT_OK) {
          presenter.getMethodDelivery(1)
          presenter.showDeliveryInfo()
          showButtonDelivery(true)
        }
      }
      else                                                                    -> super.onActivityResult(
        requestCode,
        resultCode,
        data
      )
    }

  }

  override fun showButtonDelivery(show: Boolean) {
    // Alpha 0.7 only makes the button look dimmed; isEnabled and isClickable set to false are what
    // block taps.
    btBonus.alpha = if (show) 1f else 0.7f
    btBonus.isClickable = show
    btBonus.isEnabled = show
  }

  override fun setRezervationInfo(info: String) {
    reservationApiInfoText = info
  }

  override fun showHeaderInfoText(show: Boolean) {

    // The header text and the saved-addresses link are always shown or hidden together.
    textView69.visibility = if (show) {
      View.VISIBLE
    } else {
      View.GONE
    }

    tvShowSaveList.visibility = if (show) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  /**
   * This runs on every destroy, including configuration changes; delivery info is cleared only
   * when the screen is finishing.
   */
  override fun onDestroy() {
    super.onDestroy()
    if (isFinishing) presenter.clearDeliveryInfo()
  }

  /**
   * For example, (true, false) shows the title with text11 and the body with the API text or
   * text12, in grey. (true, true) hides the title and shows the API text or text14 in red. Passing
   * isShow false clears both texts and hides the panel.
   */
  private fun showDeliveryStoreInfo(isShow: Boolean, isShowTextError: Boolean) {
    if (isShow) {
      clDeliveryStoreInfo.visibility = View.VISIBLE

      tvInfoTitle.visibility = if (isShowTextError) {
        View.GONE
      } else {
        View.VISIBLE
      }

      tvInfoTitle.text = if (isShowTextError) {
        resources.getString(R.string.order_delivery_activity_text13)
      } else {
        resources.getString(R.string.order_delivery_activity_text11)
      }

      tvInfoBody.text =
          if (isShowTextError) {
            if (reservationApiInfoText.isNotEmpty()) {
              reservationApiInfoText
            } else {
              resources.getString(R.string.order_delivery_activity_text14)
            }
          } else {
            if (reservationApiInfoText.isNotEmpty()) {
              reservationApiInfoText
            } else {
              resources.getString(R.string.order_delivery_activity_text12)
            }
          }

      tvInfoBody.setTextColor(
          if (isShowTextError) {
            resources.getColor(R.color.colorRed)
          } else {
            resources.getColor(R.color.colorDarkTextTransparent25)
          }
      )
    } else {
      tvInfoTitle.text = ""
      tvInfoBody.text = ""
      clDeliveryStoreInfo.visibility = View.GONE
    }
  }
}
