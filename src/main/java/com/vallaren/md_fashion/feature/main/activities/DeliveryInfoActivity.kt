/*
 * Lists the strings passed in the "delivery_info_activity_array" extra in a RecyclerView, under a
 * fixed toolbar title with a close icon. All setup happens in onCreate. The list is filled once
 * from the intent, not through the presenter. showInfoRv has an empty body, so presenter calls to
 * it change nothing on screen.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.adapters.DeliveryInfoAdapter
import com.vallaren.md_fashion.feature.main.presenters.DeliveryInfoPresenter
import com.vallaren.md_fashion.feature.main.views.DeliveryInfoView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class DeliveryInfoActivity : BaseActivity(), DeliveryInfoView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: DeliveryInfoPresenter

    private lateinit var deliveryInfoAdapter: DeliveryInfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout is inflated here, before super.onCreate runs, rather than after it.
        setContentView(R.layout.delivery_info_activity)
        super.onCreate(savedInstanceState)

        deliveryInfoAdapter = DeliveryInfoAdapter()

        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvInfo).layoutManager = layoutManager
        // The adapter and layout manager are attached before any data is added, so the list the
        // adapter receives next is what the RecyclerView renders.
        findViewById<RecyclerView>(R.id.rvInfo).adapter = deliveryInfoAdapter

        // A missing extra, or a null intent, becomes an empty ArrayList, so the screen shows an
        // empty list instead of crashing.
        val listInfo = intent?.getStringArrayListExtra("delivery_info_activity_array")
        deliveryInfoAdapter.addList(listInfo ?: ArrayList())
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text =
            resources.getString(R.string.delivery_info_activity_text1)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }
    }

    override fun showInfoRv(array: ArrayList<String>) {

    }

    override fun stateProgressBar(state: Boolean) {}
}
