/*
 * Shows one look's details: its image slider, title, description and product list, plus a basket
 * button with a running selection count and total. On creation it reads an id or URL from the
 * arguments, shows placeholder title, count and image from the same arguments, then asks the
 * presenter for the details. The presenter answers through the LookDetailsView callbacks, which
 * fill the slider, tab indicator, product list, count and total. Product rows report back through
 * LookProductsListener, and the fragment forwards selection, favorite and size changes to the
 * presenter. The shared dialog field holds the latest error or size dialog, and the size-grid and
 * table-button helpers read from it.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.looks.LookDetailsResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Sku
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.ProductZoomActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoPaymentDeliveryActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoQuestionAnswerActivity
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import com.vallaren.md_fashion.feature.main.adapters.LookProductsAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductSizeLookGridViewAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductSliderAdapter
import com.vallaren.md_fashion.feature.main.presenters.LookDetailsPresenter
import com.vallaren.md_fashion.feature.main.views.LookDetailsView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.yarolegovich.discretescrollview.DSVOrientation
import kotlinx.android.synthetic.main.look_details_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.windowManager

class LookDetailsFragment :
    BaseFragment(R.layout.look_details_fragment),
    LookDetailsView,
    LookProductsAdapter.LookProductsListener,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: LookDetailsPresenter
    /**
     * Zero means no id was passed, and getLookDetails then skips the id request.
     */
    private var lookId = 0
    /**
     * An empty value means no URL was passed, and getLookDetails then skips the URL request.
     */
    private var lookUrl = ""
    private lateinit var lookProductsAdapter: LookProductsAdapter
    private lateinit var productSizeGridViewAdapterByClick: ProductSizeLookGridViewAdapter
    private lateinit var productSliderAdapter: ProductSliderAdapter

    /**
     * Full image URLs handed to ProductZoomActivity. It stays null until showLookDetails runs, so
     * tapping the placeholder image opens nothing.
     */
    private var listBigUrl: ArrayList<String>? = null
    /**
     * Wall-clock time in ms of the last share chooser launch. The initial 0 lets the first tap
     * through.
     */
    private var shareInClickTime: Long = 0
    /**
     * onActivityResult matches this code to pick up the image position returned by the zoom
     * screen.
     */
    private val REQUEST_CODE_PRODUCT_SLIDER = 993

    /**
     * Set by showErrorDialog and showChangeSizeDialog. showTableSizeButton and showSizeGridView
     * read its holderView, so one of those dialogs must have been created before either is called.
     */
    lateinit var dialog: DialogPlus

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle and a missing key both give 0.
        lookId = arguments?.getInt("look_details_fragment_id", 0) ?: 0

        lookUrl = arguments?.getString("look_details_fragment_url", "") ?: ""

        // Must come before showPlaceholders, because initSlider creates productSliderAdapter,
        // which showPlaceholders writes to.
        initFragment()
        showPlaceholders()
        getLookDetails()
    }

    private fun initFragment() {
        initSlider()
        initTlSlider()
        initRvLookProducts()

        ivBack.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }

        iv_share.setOnClickListener {
            presenter.shareIn()
        }

        // Setting a listener makes the toolbar clickable, so taps on it are consumed and do not
        // reach the content scrolled beneath.
        toolbarLook.setOnClickListener { }

        ivBackToolbar.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }

        ivToolbarShare.setOnClickListener {
            presenter.shareIn()
        }

        btAddBasketRegular.setOnClickListener {
            presenter.addProductsToBasket()
        }

        clDeliveryItem.setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), StaticInfoPaymentDeliveryActivity::class.java, arrayOf())
        }

        clRefundItem.setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), StaticInfoQuestionAnswerActivity::class.java, arrayOf())
        }

        // Enlarges the slider while the content is scrolled and shows the toolbar once the look header is gone
        scrollView.setOnScrollChangeListener { v: NestedScrollView, _, _, _, _ ->
            if (sliderProduct != null) {
                // Scaling runs only while isViewVisible still counts the slider as on screen, so
                // the scale stops changing once the slider has scrolled away.
                if (isViewVisible(sliderProduct, v)) {
                    // This is the largest possible scrollY: the content's bottom minus the
                    // viewport height. For example, content 3000 px tall in a 1000 px view gives
                    // 2000.
                    val delimeter = scrollView.getChildAt(0).bottom.toFloat() - scrollView.height
                    // The scale grows linearly from 1 at the top to 1.7 at the bottom. With
                    // delimeter 2000 and scrollY 1000, it is 1 + 0.7 × 0.5 = 1.35.
                    val bannerScale = 1 + (0.7f * (scrollView.scrollY.toFloat().div(delimeter)))
                    sliderProduct.scaleX = bannerScale
                    sliderProduct.scaleY = bannerScale
                }
            }
            // The toolbar appears once clLook is no longer counted visible, that is, once its
            // bottom edge minus the 90 dp offset has scrolled past the top.
            toolbarLook.visible(!isViewVisible(clLook, v))
        }

        // A tap opens the zoom screen with every image URL and the tapped position. The position
        // it returns is applied in onActivityResult.
        ItemClickSupport.addTo(sliderProduct)
            .setOnItemClickListener { _, position, _ ->
                if (!listBigUrl.isNullOrEmpty()) {
                    val intent = Intent(requireContext(), ProductZoomActivity::class.java)
                    intent.putStringArrayListExtra("product_zoom_activity_list_url", listBigUrl)
                    intent.putExtra("product_zoom_activity_list_pos", position)
                    startActivityForResult(intent, REQUEST_CODE_PRODUCT_SLIDER)
                }
            }
    }

    /**
     * Compares the top of the scroll view's drawing rect, which tracks the scroll offset, with the
     * view's bottom edge minus a 90 dp offset. For example, y 0, height 600 and an offset of 270
     * px give 330, so the view counts as visible while the top is below 330. Only the upper edge
     * is tested, so a view further down still counts as visible.
     */
    private fun isViewVisible(view: View, mScrollView: NestedScrollView): Boolean {
        val scrollBounds = Rect()
        mScrollView.getDrawingRect(scrollBounds)

        val top = view.y.plus(view.height).minus(HelperUtils.pxFromDp(requireContext(), 90f))

        return scrollBounds.top < top
    }

    private fun showPlaceholders() {
        val phName = arguments?.getString("look_details_fragment_title", "") ?: ""
        val phProductsCount = arguments?.getInt("look_details_fragment_products_count", 0) ?: 0
        val phUrl = arguments?.getString("look_details_fragment_image", "") ?: ""

        tvLookTitle.text = phName
        // The count is followed by whatever text HelperUtils.getMaskProductSize returns for that
        // number.
        tvLookProductsCount.text = phProductsCount.toString() + HelperUtils.getMaskProductSize(phProductsCount, requireContext())
        // One placeholder image. A missing argument gives a list holding an empty string.
        productSliderAdapter.addList(arrayListOf(phUrl))
    }

    private fun initSlider() {
        productSliderAdapter = ProductSliderAdapter()
        sliderProduct.setOrientation(DSVOrientation.HORIZONTAL)
        sliderProduct.setOffscreenItems(2)
        sliderProduct.setOverScrollEnabled(false)
        sliderProduct.adapter = productSliderAdapter
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTlSlider() {
        indicator_slider.tabGravity = TabLayout.GRAVITY_FILL
        // All three callbacks are empty. The tabs follow the slider through the listener added in
        // showTlSlider, not the other way round.
        indicator_slider.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {}
        })
    }

    private fun initRvLookProducts() {
        lookProductsAdapter = LookProductsAdapter()
        rvLookProducts.run {
            layoutManager = LinearLayoutManager(context)
            adapter = lookProductsAdapter
        }

        // Makes this fragment the adapter's listener, so row actions arrive at setSelected,
        // changeSize, openProductFragment and the favorite methods.
        lookProductsAdapter.registerCallBack(this)
    }

    private fun getLookDetails() {
        // The two checks are independent. Arguments that carry both a non-zero id and a non-empty
        // URL send two requests.
        if (lookId != 0)
            presenter.getLookDetails(lookId, 1)
        if (lookUrl != "")
            presenter.getLookDetailsByUrl(lookUrl, 1)
    }

    /**
     * Shows the basket-limit dialog with the given message and limit. Its button switches
     * MainActivity to the basket tab.
     */
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val dialog = DialogPlus.newDialog(requireContext())
            .setContentHolder(ViewHolder(R.layout.dialog_max_product_basket))
            .setGravity(Gravity.CENTER)
            .setContentWidth((requireContext().windowManager.defaultDisplay.width.times(1.1)).toInt())
            .create()

        // The limit number is appended directly after the resource string.
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvCountToRemoveItemsMessage).text = getString(R.string.dialog_max_product_basket_count_alert) + maxCountProductsInBasket

        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            dialog.dismiss()
        }

        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvMes).text = mes

        dialog.holderView.findViewById<AppCompatButton>(R.id.btToBasket).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectBasketFragment()
                dialog.dismiss()
            }
        }

        // The dialog is shown 500 ms later through the scroll view. It is never shown if the
        // synthetic scrollView is already null because the view is gone.
        if (scrollView != null) {
            scrollView.postDelayed({ dialog.show() }, 500)
        }
    }

    override fun showLookDetails(lookDetails: LookDetailsResponse) {
        tvLookTitle.text = lookDetails.title
        tvToolbarLookTitle.text = lookDetails.title
        // A null product list counts as 0 in both the header and the toolbar.
        tvLookProductsCount.text = (lookDetails.products?.size
            ?: 0).toString() + HelperUtils.getMaskProductSize(lookDetails.products?.size
                ?: 0, requireContext())
        tvToolbarLookProductsCount.text = (lookDetails.products?.size
            ?: 0).toString() + HelperUtils.getMaskProductSize(lookDetails.products?.size
                ?: 0, requireContext())
        // Only an exactly empty description hides the section. A null one keeps it visible, with
        // the text built from an empty string.
        clDescription.visibility = if (lookDetails.description == "") View.GONE else View.VISIBLE
        tvLookDescription.text = HelperUtils.staticInfoHtmlToText(lookDetails.description ?: "")

        // Kept as its own list for the zoom screen. Null images give an empty list, and the slider
        // tap check treats that as nothing to open.
        listBigUrl = ArrayList(lookDetails.images ?: emptyList())

        productSliderAdapter.addList(ArrayList(lookDetails.images ?: emptyList()))
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (type) {
            // Only type 1 drives MainActivity's progress bar. Other types are ignored.
            1 -> (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    override fun showRvLookProducts(list: List<ProductCardResponse>, language: String) {
        lookProductsAdapter.addList(list, language)
    }

    override fun showSelectedCount(selectedCount: Int) {
        tvSelectedCount.text = selectedCount.toString() + HelperUtils.getMaskProductSize(selectedCount, requireContext())

        // Zero selected products disables the basket button.
        val isEnable = selectedCount != 0
        isEnableBasketButton(isEnable)
    }

    private fun isEnableBasketButton(isEnable: Boolean) {
        // When disabled, the button is dimmed to 40% alpha as well as made unclickable.
        btAddBasketRegular.alpha = if (isEnable) 1f else 0.4f

        if (isEnable) {
            btAddBasketRegular.isClickable = true
            btAddBasketRegular.isEnabled = true
        } else {
            btAddBasketRegular.isClickable = false
            btAddBasketRegular.isEnabled = false
        }
    }

    override fun showTotalAmount(totalAmount: Int) {
        tvTotalAmount.text = HelperUtils.sumMask(totalAmount.toString()) + getString(R.string.currency)
    }

    override fun setSelected(pos: Int, value: Boolean) {
        presenter.setSelected(pos, value)
    }

    override fun changeSize(pos: Int, product: ProductCardResponse) {
        showChangeSizeDialog(pos, product)
    }

    /**
     * Reads the current shared dialog, so the size dialog must already be shown. The safe calls
     * skip the change when the layout has no such view.
     */
    override fun showTableSizeButton(show: Boolean) {
        dialog.holderView?.findViewById<AppCompatTextView>(R.id.tvTableProductSize)?.visible(show)
    }

    override fun openProductTableSizeActivity(idGender: String, categoryId: String, brandId: String, article: String) {
        // An empty category id opens nothing.
        if (categoryId != "") {
            val intent = Intent(requireContext(), TableProductSizeActivity::class.java)
            intent.putExtra("table_product_size_id_cat", categoryId)
            intent.putExtra("table_product_size_id_genre", idGender)
            intent.putExtra("table_product_size_id_brand", brandId)
            intent.putExtra("table_product_size_id_article", article)
            startActivity(intent)
        }
    }

    override fun openProductFragment(product: ProductCardResponse) {
        // product.id goes in as the URL value with the is-URL flag false. The first image, name
        // and prices serve as placeholders, and missing prices become 0.
        openFragmentAddBackStack(ProductFragment().apply {
            arguments = bundleOf(
                "product_fragment_is_url" to false,
                "product_fragment_url" to product.id,
                "product_fragment_place_holder_url" to product.imagesUrl?.firstOrNull(),
                "product_fragment_place_holder_name" to product.name,
                "product_fragment_place_holder_first_price" to (product.firstPrice ?: 0),
                "product_fragment_place_holder_sale_price" to (product.salePrice ?: 0)
            )
        })
        // After the new fragment is added, this fragment is detached in a separate transaction.
        activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
    }

    override fun addProductFavorite(productId: String, skuId: String) {
        presenter.addProductFavorite(productId, skuId)
    }

    override fun removeProductFavorite(productId: String, skuId: String) {
        presenter.removeProductFavorite(productId, skuId)
    }

    override fun stateProgressBar(state: Boolean) {

    }

    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes fall through to the superclass.
        if (requestCode == REQUEST_CODE_PRODUCT_SLIDER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // A missing extra gives position 0. The slider scrolls there and the matching
                    // tab is selected, and getTabAt returns null when no tabs exist.
                    sliderProduct.scrollToPosition(data.getIntExtra("product_zoom_activity_list_pos", 0))
                    indicator_slider.getTabAt(data.getIntExtra("product_zoom_activity_list_pos", 0))?.select()
                } catch (e: Exception) {
                }
            }
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showTlSlider(sliderSizeItem: Int) {
        // Tabs are added only for two or more images, one tab per image. The slider's item-change
        // listener then selects the tab at the new adapter position.
        if (sliderSizeItem > 1) {
            indicator_slider.visible(true)
            for (a in 0 until sliderSizeItem) {
                indicator_slider?.addTab(indicator_slider.newTab())
            }

            sliderProduct?.addOnItemChangedListener { viewHolder, adapterPosition ->
                val tabLayout = indicator_slider
                if (tabLayout != null) {
                    tabLayout.getTabAt(adapterPosition)?.select()
                }
            }
        } else indicator_slider.visible(false)
    }

    override fun shareIn(title: String, link: String) {
        // Ignores repeated taps within one second
        if (shareInClickTime + 1000 <= System.currentTimeMillis()) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, link)
            }
            startActivity(Intent.createChooser(sendIntent, getString(R.string.product_fragment_text23)))
            // The time is recorded only when the chooser has actually been launched.
            shareInClickTime = System.currentTimeMillis()
        }
    }

    override fun onResume() {
        super.onResume()

        // When the presenter's flag is set, it is cleared and the details are requested again.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            getLookDetails()
        }
    }

    /**
     * The error dialog cannot be cancelled. Both of its buttons switch MainActivity to the home
     * tab and dismiss the dialog.
     */
    override fun showErrorDialog() {
        val dialog = DialogPlus.newDialog(requireContext())
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setGravity(Gravity.CENTER)
            .setContentWidth((requireContext().windowManager.defaultDisplay.width.times(1.09)).toInt())
            .setCancelable(false)
            .create()

        // The click handlers below dismiss this.dialog, meaning whichever dialog the field holds
        // when the tap happens.
        this.dialog = dialog

        dialog.show()

        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                this.dialog.dismiss()
            }
        }

        dialog.holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                this.dialog.dismiss()
            }
        }
    }

    private fun showChangeSizeDialog(pos: Int, product: ProductCardResponse) {
        // The preselected value is the product's current SKU id, or 0. Grid taps change it, and
        // btAddBasket writes it back.
        var selectedValue = product.selectedSkuId ?: 0
        product.skus?.let { skus ->
            val dialog = DialogPlus.newDialog(requireContext())
                .setContentHolder(ViewHolder(R.layout.buy_click_add_basket_2))
                .create()
            this.dialog = dialog
            // A new grid adapter is created for each dialog, so no selection carries over from an
            // earlier product.
            productSizeGridViewAdapterByClick = ProductSizeLookGridViewAdapter(requireContext())

            dialog.show()

            dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick)?.apply {
                adapter = productSizeGridViewAdapterByClick
                onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                    skus.getOrNull(position)?.let {
                        selectedValue = it.skuId
                        productSizeGridViewAdapterByClick.selectItem(selectedValue)
                    }
                }
            }

            // Must run after this.dialog is assigned, because showSizeGridView finds the grid
            // through the shared field.
            showSizeGridView(skus, selectedValue)

            dialog.holderView.findViewById<AppCompatTextView>(R.id.tvTableProductSize).apply {
                paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                setOnClickListener {
                    presenter.openTableProductSizeActivity(product)
                }
            }

            dialog.holderView.findViewById<AppCompatButton>(R.id.btAddBasket).setOnClickListener {
                // The list row is updated before the presenter, so both hold the same SKU id
                // before the dialog closes.
                lookProductsAdapter.changeSize(pos, selectedValue)
                presenter.changeSize(pos, selectedValue)
                dialog.dismiss()
            }
        }

        // Runs even when skus is null and no dialog was built.
        presenter.showTableProductSizeButton(product)
    }

    /**
     * Hands the SKUs and preselected id to the grid adapter, then sets the grid height by SKU
     * count: up to 7 gives 70 dp, 8–14 gives 100, 15–21 gives 140, and more than 21 gives 180. For
     * example, 10 SKUs give 100 dp.
     */
    private fun showSizeGridView(skus: List<Sku>, selectSku: Int) {
        productSizeGridViewAdapterByClick.addList(skus, selectSku)

        var height = 70f
        if (skus.size > 7) height = 100f
        if (skus.size > 14) height = 140f
        if (skus.size > 21) height = 180f

        // Finds the grid through the shared dialog field. The safe calls skip resizing when any
        // part is missing.
        dialog.holderView?.findViewById<GridView>(R.id.gvProductSizeByClick)?.layoutParams?.height = HelperUtils.pxFromDp(requireContext(), height).toInt()
    }
}
