/*
 * Shows a list of additional products and lets the user add one to the basket. onCreate sets up
 * the list and the toolbar, then asks the presenter for products. The presenter answers through
 * showRvAdditionalProduct, and adapter add-basket taps come back through addBasket to
 * presenter.addBasket. onResume repeats the load only when the presenter's flag is set, resetting
 * the flag first.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.feature.main.adapters.additionalProduct.AdditionalProductAdapter
import com.vallaren.md_fashion.feature.main.presenters.AdditionalCheckoutProductPresenter
import com.vallaren.md_fashion.feature.main.views.AdditionalCheckoutProductView
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.additional_product_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class AdditionalCheckoutProductActivity : BaseActivity(), AdditionalCheckoutProductView,
    AnkoLogger, AdditionalProductAdapter.AddBasketAdditionalProductListener {
    @InjectPresenter
    lateinit var presenter: AdditionalCheckoutProductPresenter
    /**
     * Assigned in initRvAdditionalProduct before the first product request is made.
     */
    private lateinit var additionalProductAdapter: AdditionalProductAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.additional_product_fragment)
        initAdditionalProductFragment()
    }
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getAdditionalCheckoutProducts()
        }
    }
    private fun initAdditionalProductFragment() {
        initRvAdditionalProduct()
        // The default title is set first and is replaced only by a non-empty
        // "additionalProductTitle" extra. A missing extra yields "", which keeps the default.
        initToolbar(getString(R.string.additional_products_fragment_text_title))
        ivBackToolbar.setOnClickListener { closeActivity() }
        val title = intent?.getStringExtra("additionalProductTitle") ?: ""
        if (title.isNotEmpty()) {
            initToolbar(title)
        }
        presenter.getAdditionalCheckoutProducts()
    }
    private fun initRvAdditionalProduct() {
        additionalProductAdapter = AdditionalProductAdapter()
        rvAdditionalProduct.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = additionalProductAdapter
            // this@AdditionalCheckoutProductActivity is needed because inside apply `this` is the
            // RecyclerView.
            additionalProductAdapter.registerCallBackAddBasket(this@AdditionalCheckoutProductActivity)
        }
    }
    private fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }
    /**
     * While loading, the window ignores all touches, and the flag is cleared again when loading
     * ends.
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
    override fun showRvAdditionalProduct(list: List<AdditionalProductResponse>) {
        additionalProductAdapter.addList(list)
    }
    override fun addBasket(product: AdditionalProductResponse) {
        presenter.addBasket(product)
    }
    /**
     * Routed through onBackPressed, so the toolbar arrow and the system back button close the
     * screen the same way.
     */
    override fun closeActivity() {
        onBackPressed()
    }
    override fun stateProgressBar(state: Boolean) {
    }
}
