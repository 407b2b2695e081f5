/*
 * Lets the user choose a delivery city and a delivery method for an address and then save it. The
 * screen is the Moxy view for EditUserAddressPresenter. Delivery methods load into a RecyclerView,
 * and a tapped row goes to the presenter. getMethodDeliveryFromId opens a city, courier or branch
 * picker with a request code for the id it receives. onActivityResult uses those codes to either
 * keep the delivery info or clear it, and sets the save button and the main-address checkbox to
 * match. Delivery state held by the presenter is cleared only when the screen really finishes.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.feature.main.presenters.EditUserAddressPresenter
import com.vallaren.md_fashion.feature.main.views.EditUserAddressView
import com.vallaren.md_fashion.feature.order.activities.OrderCourierNovaPoshtaActivity
import com.vallaren.md_fashion.feature.order.activities.OrderSearchCityActivity
import com.vallaren.md_fashion.feature.order.activities.OrderSearchNovaPoshtaActivity
import com.vallaren.md_fashion.feature.order.adapters.EditUserAddressDeliveryMethodAdapter
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

class EditUserAddressActivity : BaseActivity(), EditUserAddressView, AnkoLogger,
    EditUserAddressDeliveryMethodAdapter.ItemClickListener {

    /**
     * The binder class sets this through bind, and it must be set before onCreate calls the
     * presenter.
     */
    @InjectPresenter
    lateinit var presenter: EditUserAddressPresenter
    /**
     * initRvMethodDelivery creates it as the first step of onCreate, so it exists before
     * showRvDeliveryMethod can push a list into it.
     */
    private lateinit var deliveryMethodAdapter: EditUserAddressDeliveryMethodAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_user_address_activity)
        initRvMethodDelivery()
        val titleToolbar = resources.getString(R.string.add_user_address_activity_text1)
        initToolbar(titleToolbar)
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }
        // The methods load straight away, and the result arrives in showRvDeliveryMethod.
        presenter.getMethodDelivery(1)
        findViewById<ConstraintLayout>(R.id.clOpenCity).setOnClickListener {
            // Request code 999 sends the city picker's result to the first branch of
            // onActivityResult.
            startActivityForResult<OrderSearchCityActivity>(999)
        }
        findViewById<AppCompatButton>(R.id.btSave).setOnClickListener {
            // The main-address flag is sent as 1 when the checkbox is ticked and as 0 otherwise.
            val statusMain =
                if (findViewById<AppCompatCheckBox>(R.id.cbMain).isChecked) 1
                else 0
            presenter.updateUserAddress(statusMain, 1)
        }
        // Touching the checkbox turns saving back on, so changing only the main status is enough
        // to save.
        findViewById<AppCompatCheckBox>(R.id.cbMain).setOnClickListener {
            showButtonDelivery(true)
        }
    }

    /**
     * A method tap drops any delivery info entered before, disables saving and hides the checkbox.
     * They stay that way until a picker returns RESULT_OK in onActivityResult.
     */
    override fun click(pos: Int) {
        presenter.getMethodDeliveryFromId(pos)
        presenter.clearDeliveryInfo()
        showButtonDelivery(false)
        showCheckBoxMain(false)
    }

    override fun showRvDeliveryMethod(list: List<DataX>, idSaveDeliveryMethod: String) {
        deliveryMethodAdapter.addList(list, idSaveDeliveryMethod)
    }

    /**
     * The checkbox appears only when an address string is present, and an empty string hides it.
     */
    override fun showRvDeliveryAddress(deliveryAddress: String) {
        deliveryMethodAdapter.addDeliveryAddress(deliveryAddress)
        showCheckBoxMain(deliveryAddress.isNotEmpty())
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore all touches while loading. The else branch must
     * clear it or the screen stays unresponsive.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        when (show) {
            true -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(true)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            else -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    override fun stateProgressBar(state: Boolean) {
    }

    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = (name)
    }

    /**
     * The city text is refreshed on every resume. When the connectivity flag is set, it is reset
     * first and then the methods reload once.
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
        findViewById<AppCompatTextView>(R.id.tvDeliveryCity).text = (city)
    }

    /**
     * Registering this activity as the adapter's callback is how click(pos) receives row taps.
     */
    private fun initRvMethodDelivery() {
        deliveryMethodAdapter = EditUserAddressDeliveryMethodAdapter()
        findViewById<RecyclerView>(R.id.rvDeliveryMethod).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.rvDeliveryMethod).adapter = deliveryMethodAdapter
        deliveryMethodAdapter.registerCallBack(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A new city can make the chosen method invalid, so the method and its info are
            // cleared and the methods are reloaded for that city.
            999 -> if (resultCode == Activity.RESULT_OK) {
                presenter.showDeliveryCity()
                presenter.clearDeliveryMethod()
                presenter.clearDeliveryInfo()
                presenter.getMethodDelivery(1)
                showButtonDelivery(false)
                showCheckBoxMain(false)
            }

            // When the courier screen returns RESULT_OK, the entered info is kept and saving is
            // enabled. Any other result, such as RESULT_CANCELED from pressing back, clears the
            // method and disables saving.
            998 -> if (resultCode == Activity.RESULT_OK) {
                presenter.getMethodDelivery(1)
                presenter.showDeliveryInfo()
                showButtonDelivery(true)
                showCheckBoxMain(true)
            } else {
                presenter.clearDeliveryMethod()
                presenter.clearDeliveryInfo()
                presenter.getMethodDelivery(1)
                showButtonDelivery(false)
                showCheckBoxMain(false)
            }

            // The branch search picker follows the same rule as the courier picker, but with
            // request code 996.
            996 -> if (resultCode == Activity.RESULT_OK) {
                presenter.getMethodDelivery(1)
                presenter.showDeliveryInfo()
                showButtonDelivery(true)
                showCheckBoxMain(true)
            } else {
                presenter.clearDeliveryMethod()
                presenter.clearDeliveryInfo()
                presenter.getMethodDelivery(1)
                showButtonDelivery(false)
                showCheckBoxMain(false)
            }

            // An OK result is passed up to this screen's caller and the screen closes. Any other
            // result is ignored.
            11111 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The id is compared with resource strings. The courier id and the address id both open the
     * courier screen with 998, and the other four ids open the branch search with 996. An id that
     * matches none of them opens nothing, and if two resources held the same text the earlier
     * branch would win.
     */
    override fun getMethodDeliveryFromId(id: String) {
        when (id) {
            resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA) -> {
                startActivityForResult<OrderCourierNovaPoshtaActivity>(998)
            }

            resources.getString(R.string.DELIVERY_ID_ADDRESS) -> {
                startActivityForResult<OrderCourierNovaPoshtaActivity>(998)
            }

            resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA) -> {
                startActivityForResult<OrderSearchNovaPoshtaActivity>(996)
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
        }
    }

    /**
     * In the disabled state alpha 0.7 dims the button, and turning off both isEnabled and
     * isClickable stops the save listener from firing.
     */
    private fun showButtonDelivery(show: Boolean) {
        findViewById<AppCompatButton>(R.id.btSave).alpha = if (show) 1.0f else 0.7f
        findViewById<AppCompatButton>(R.id.btSave).isClickable = show
        findViewById<AppCompatButton>(R.id.btSave).isEnabled = show
    }

    /**
     * This only ticks or unticks the checkbox. showCheckBoxMain below shows or hides it together
     * with the divider line.
     */
    override fun showCheckboxMain(show: Boolean) {
        findViewById<AppCompatCheckBox>(R.id.cbMain).isChecked = show
    }

    override fun finishActivity() {
        finish()
    }

    /**
     * isFinishing is false when the activity is destroyed for a configuration change. So the
     * presenter's delivery state survives rotation and is cleared only on a real exit.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            presenter.clearDeliveryMethod()
            presenter.clearDeliveryInfo()
        }
    }

    /**
     * The divider line and the checkbox are shown or hidden together. GONE also removes their
     * space from the layout.
     */
    fun showCheckBoxMain(show: Boolean) {
        if (show) {
            findViewById<View>(R.id.line).visibility = View.VISIBLE
            findViewById<AppCompatCheckBox>(R.id.cbMain).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.line).visibility = View.GONE
            findViewById<AppCompatCheckBox>(R.id.cbMain).visibility = View.GONE
        }
    }

}
