/*
 * Shows the user's saved addresses and returns to the caller once one is chosen. The presenter
 * fetches the list and hands it back through showRvSavedAddresses into the adapter. A tap on a row
 * comes back through click(pos), which records the position and enables the select button. That
 * button passes the stored position to the presenter and finishes with RESULT_OK. The adapter has
 * to be set up before the fetch is started, since its results are written into it.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import com.vallaren.md_fashion.feature.order.adapters.UserAddressDeliveryAdapter
import com.vallaren.md_fashion.feature.order.presenters.SavedAddressesCheckoutPresenter
import com.vallaren.md_fashion.feature.order.views.SavedAddressesCheckoutView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter

class SavedAddressesCheckoutActivity : BaseActivity(), SavedAddressesCheckoutView,
    UserAddressDeliveryAdapter.ItemClickListener {

    /**
     * The generated binder in SavedAddressesCheckoutActivity$$PresentersBinder creates this
     * presenter and assigns it here with a cast.
     */
    @InjectPresenter
    lateinit var presenter: SavedAddressesCheckoutPresenter

    private lateinit var savedAddressesAdapter: UserAddressDeliveryAdapter

    /**
     * Adapter position of the last tapped address. It stays -1 until the user taps a row, and
     * whatever value it holds is what the select button sends to the presenter.
     */
    private var selectedUserAddress = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.saved_addresses_checkout_activity)
        val title: String =
            resources.getString(R.string.saved_addresses_checkout_activity_title)
        initToolbar(title)

        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            onBackPressed()
        }
        // Must run before the fetch: showRvSavedAddresses writes into the lateinit adapter, which
        // would throw if a result arrived before it was initialized.
        initRvSavedAddresses()
        presenter.getSavedUserAddresses(1)
        // The result Intent is empty, so the caller learns only that a choice was made; the choice
        // itself goes to the presenter.
        findViewById<AppCompatButton>(R.id.btSelectAddress).setOnClickListener {
            presenter.saveDeliveryInfo(selectedUserAddress)
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    fun initToolbar(name: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = name
    }

    private fun initRvSavedAddresses() {
        savedAddressesAdapter = UserAddressDeliveryAdapter()
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvSavedAddresses).layoutManager = manager
        findViewById<RecyclerView>(R.id.rvSavedAddresses).adapter = savedAddressesAdapter
        // Registering this activity routes row taps from the adapter to click(pos).
        savedAddressesAdapter.registerCallBack(this)
    }

    override fun showRvSavedAddresses(list: List<UserAddressResponse>) {
        savedAddressesAdapter.addList(list)
    }

    /**
     * A later tap on another row overwrites the stored position, so only the last choice is sent.
     */
    override fun click(pos: Int) {
        selectedUserAddress = pos
        showButtonSelectAddress()
    }

    override fun showButtonSelectAddress() {
        findViewById<AppCompatButton>(R.id.btSelectAddress).alpha = 1f
        findViewById<AppCompatButton>(R.id.btSelectAddress).isClickable = true
        findViewById<AppCompatButton>(R.id.btSelectAddress).isEnabled = true
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE drops every touch on the window, so nothing can be picked
     * or submitted; hiding the bar clears the flag again.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun stateProgressBar(state: Boolean) {

    }
}
