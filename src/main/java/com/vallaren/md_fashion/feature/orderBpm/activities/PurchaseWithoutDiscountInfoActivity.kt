/*
 * Shows a fixed information screen: the toolbar title and the body text come from string
 * resources, and the close icon goes back. The injected presenter is never called from this
 * activity.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.orderBpm.presenters.PurchaseWithoutDiscountInfoPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.PurchaseWithoutDiscountInfoView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class PurchaseWithoutDiscountInfoActivity : BaseActivity(), PurchaseWithoutDiscountInfoView,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: PurchaseWithoutDiscountInfoPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.purchase_without_discount_info_activity)
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text =
            resources.getString(R.string.purchase_with_discount_info_title)
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatTextView>(R.id.tvInfo).text =
            resources.getString(R.string.purchase_with_discount_info_text1)
    }

    /**
     * No-op, because this screen has no progress indicator.
     */
    override fun stateProgressBar(state: Boolean) {}
}
