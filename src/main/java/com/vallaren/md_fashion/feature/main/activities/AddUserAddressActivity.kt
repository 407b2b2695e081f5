/*
 * Lets the user pick a city, then a delivery method whose details are filled in on a separate
 * screen, and then save the address through the presenter. onCreate builds the method list and
 * asks for methods. A city search returns under request 999. A tapped method goes to the
 * presenter, and getMethodDeliveryFromId opens a detail screen under 998 or 996. onActivityResult
 * then reloads the methods and turns the save button on or off. The chosen city, method and
 * details are reached only through presenter calls, and the activity clears them whenever the city
 * or method changes and when it finishes.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.feature.main.presenters.AddUserAddressPresenter
import com.vallaren.md_fashion.feature.main.views.AddUserAddressView
import com.vallaren.md_fashion.feature.order.activities.OrderCourierNovaPoshtaActivity
import com.vallaren.md_fashion.feature.order.activities.OrderSearchCityActivity
import com.vallaren.md_fashion.feature.order.activities.OrderSearchNovaPoshtaActivity
import com.vallaren.md_fashion.feature.order.adapters.DeliveryMethodAdapter
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import kotlinx.android.synthetic.main.add_user_adress_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

class AddUserAddressActivity : BaseActivity(), AddUserAddressView, AnkoLogger,
    DeliveryMethodAdapter.ItemClickListener {

    /**
     * Assigned in initRvMethodDelivery, which onCreate runs before asking for delivery methods, so
     * the show callbacks find it set.
     */
    private lateinit var deliveryMethodAdapter: DeliveryMethodAdapter

    /**
     * Filled in by Moxy through the presenter binder for this activity rather than constructed
     * here.
     */
    @InjectPresenter
    lateinit var presenter: AddUserAddressPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_user_adress_activity)
        // The list is built before getMethodDelivery(1) so that showRvDeliveryMethod has an
        // adapter to fill when the methods arrive.
        initRvMethodDelivery()
        initToolbar(resources.getString(R.string.add_user_address_activity_text1))
        ivBackToolbar.setOnClickListener { onBackPressed() }
        presenter.getMethodDelivery(1)
        clOpenCity.setOnClickListener {
            // 999 is matched in onActivityResult, where a new city clears the method chosen for
            // the old one.
            startActivityForResult<OrderSearchCityActivity>(999)
        }
        btSave.setOnClickListener {
            // The checkbox becomes an int flag: checked gives 1, unchecked gives 0.
            val isMain = if (cbMain.isChecked) 1 else 0
            presenter.addUserAddress(isMain, 1)
        }
    }

    /**
     * pos comes from the adapter. Earlier details are dropped and saving is disabled until a
     * detail screen returns RESULT_OK, which re-enables the button in the 998/996 branch.
     */
    override fun click(pos: Int) {
        presenter.getMethodDeliveryFromId(pos)
        presenter.clearDeliveryInfo()
        showButtonDelivery(false)
    }

    override fun showRvDeliveryMethod(
        list: MutableList<DataX>,
        idSaveDeliveryMethod: String
    ) {
        deliveryMethodAdapter.addList(list, idSaveDeliveryMethod)
    }

    override fun showRvDeliveryAddress(
        deliveryAddress: String
    ) {
        deliveryMethodAdapter.addDeliveryAddress(deliveryAddress)
    }

    /**
     * FLAG_NOT_TOUCHABLE blocks every touch on the window while loading, so the false branch must
     * clear it or the screen stays unresponsive.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            window.setFlags(FLAG_NOT_TOUCHABLE, FLAG_NOT_TOUCHABLE)
        } else {
            pbContent.visible(false)
            window.clearFlags(FLAG_NOT_TOUCHABLE)
        }
    }

    override fun openDeliveryInfo(info: ArrayList<String>) {
    }

    override fun showDeliveryInfo(info: String) {
    }

    override fun stateProgressBar(state: Boolean) {
    }

    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    /**
     * The city label is refreshed on every resume, including the return from the city search. The
     * presenter flag is reset before the reload, so a set flag causes a single reload.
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
        val mLayoutManager = LinearLayoutManager(this)
        rvDeliveryMethod.layoutManager = mLayoutManager
        rvDeliveryMethod.adapter = deliveryMethodAdapter
        deliveryMethodAdapter.registerCallBack(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For 999 with OK, the old method and details are cleared and saving is disabled. For
        // 998/996, OK reloads, shows the details and enables saving, while any other result clears
        // them and disables it. For 11111, OK is passed back to the caller and the screen closes.
        when (requestCode) {
            999 -> {
                if (resultCode == RESULT_OK) {
                    presenter.showDeliveryCity()
                    presenter.clearDeliveryMethod()
                    presenter.clearDeliveryInfo()
                    presenter.getMethodDelivery(1)
                    showButtonDelivery(false)
                }
            }
            998, 996 -> {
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
            11111 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            else -> {
                // Request codes not handled here are passed to the default handling.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Matches the method id against string resources. Both courier ids open the courier screen
     * under 998, and the other four ids open the search screen under 996. For example,
     * DELIVERY_ID_JUSTIN opens OrderSearchNovaPoshtaActivity with 996. An id matching none of them
     * opens nothing.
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
        }
    }

    /**
     * Dims the button to 0.7 alpha and blocks taps when false. It also hides the divider and the
     * main-address checkbox, so that choice only appears once details are filled in.
     */
    private fun showButtonDelivery(show: Boolean) {
        btSave.alpha = if (show)"1.0".toFloat() else "0.7".toFloat()
        btSave.isClickable = show
        btSave.isEnabled = show
        line.visibility = if (show)View.VISIBLE else View.GONE
        cbMain.visibility = if (show)View.VISIBLE else View.GONE
    }

    override fun finishActivity() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs on configuration-change recreation, so the chosen method and details
        // are cleared only when the screen is finishing.
        if (isFinishing) {
            presenter.clearDeliveryMethod()
            presenter.clearDeliveryInfo()
        }
    }

    /**
     * The views are looked up after show(). Both the close icon and btOurSelection only dismiss
     * the dialog.
     */
    override fun addAddressErrorDialog() {
        val dialog = DialogPlus.newDialog(this)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error_add_address))
            .create()
        dialog.show()
        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivClose)
            .setOnClickListener { dialog.dismiss() }
        dialog.holderView.findViewById<AppCompatButton>(R.id.btOurSelection)
            .setOnClickListener { dialog.dismiss() }
    }
}
