/*
 * Shows a list of stores and returns to the caller once the user picks one. onCreate builds the
 * list with its adapter, registers this activity as the adapter's save listener, then asks the
 * presenter for data. The presenter answers through the view methods: showStoreReservation for
 * rows and showProgressBar for loading state. A pick arrives through save, which hands the store
 * to the presenter and closes the screen with RESULT_OK. onResume reloads the list when the
 * presenter reports a pending refresh.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.orderStoreReservation.Data
import com.vallaren.md_fashion.feature.main.adapters.OrderStoreAdapter
import com.vallaren.md_fashion.feature.main.presenters.OrderStoreReservationPresenter
import com.vallaren.md_fashion.feature.main.views.OrderStoreReservationView
import com.vallaren.md_fashion.utils.ktx.visible

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class OrderStoreReservationActivity : BaseActivity(), OrderStoreReservationView, AnkoLogger,
    OrderStoreAdapter.SaveOrderStoreListener {

    /**
     * Assigned by `OrderStoreReservationActivity$$PresentersBinder`, which builds an
     * OrderStoreReservationPresenter and binds it to this property.
     */
    @InjectPresenter
    lateinit var presenter: OrderStoreReservationPresenter
    private lateinit var orderStoreAdapter: OrderStoreAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_store_reservation_activity)
        // The adapter must exist before the presenter is asked for data, because
        // showStoreReservation writes straight into it.
        initRvOrderStore()
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text =
            resources.getString(R.string.order_store_activity_text1)
        presenter.getOrderStore(1)
    }

    override fun save(
        name: String,
        address: String,
        id: String,
        fullAddress: String
    ) {
        presenter.saveNovaPoshta(name, address, id, fullAddress)
        // The result Intent carries no extras, so the caller learns only that a store was saved;
        // the store fields themselves go to the presenter.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * The type argument is ignored. While show is true, FLAG_NOT_TOUCHABLE makes the window ignore
     * touches, and the false branch clears the flag so input works again.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun showStoreReservation(list: List<Data>) {
        orderStoreAdapter.addList(list)
    }

    private fun initRvOrderStore() {
        orderStoreAdapter = OrderStoreAdapter()
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvStore).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvStore).adapter = orderStoreAdapter
        findViewById<RecyclerView>(R.id.rvStore).addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // Registers this activity so that picking a row reaches save.
        orderStoreAdapter.registerCallBack(this)
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the presenter reports a pending refresh, and resets that flag first so
        // the next resume does not load again.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getOrderStore(1)
        }
    }
}
