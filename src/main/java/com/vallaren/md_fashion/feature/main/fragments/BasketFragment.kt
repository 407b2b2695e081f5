/*
 * Runs the shopping basket screen as a Moxy view driven by BasketPresenter: taps on buttons, list
 * rows and dialogs go to the presenter, and the presenter calls the BasketView methods here to
 * fill the lists, totals, promo code, shipping and dialog contents. Some state is shared between
 * calls. dialog and productSizeGridViewAdapterByClick are created by showDialogAddBasket and must
 * exist before showSizeGridView or showTableSizeButton run. posSkuAdapter carries the chosen size
 * from the grid to the confirm button, and showBasketInfo stores orderCount and
 * isShowManyOrderDialog for the order buttons and the many-orders dialog.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.data.remote.dto.main.basketUnavailableProducts.BasketUnavailableProductsResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Sku
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import com.vallaren.md_fashion.feature.main.adapters.AdditionalProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.BasketAdapter
import com.vallaren.md_fashion.feature.main.adapters.BasketUnavailableProductsAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductSizeGridViewAdapter
import com.vallaren.md_fashion.feature.main.presenters.BasketPresenter
import com.vallaren.md_fashion.feature.main.views.BasketView
import com.vallaren.md_fashion.feature.order.activities.OrderUserInfoActivity
import com.vallaren.md_fashion.feature.order.adapters.PromoAmountAdapter
import com.vallaren.md_fashion.feature.orderBpm.activities.OrderUserInfoBpmActivity
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.margin
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.utils.ktx.visibleAnimation
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.windowManager

/**
 * The fragment implements every adapter callback interface itself, so each adapter is given this
 * fragment as its listener. Most of these callbacks pass a list position straight on to the
 * presenter, which maps it to a product.
 */
class BasketFragment : BaseFragment(R.layout.basket_fragment), BasketView, AnkoLogger,
    BasketAdapter.DellProductDbListener, BasketAdapter.SizeProductDbListener,
    BasketAdapter.OpenProductCard, BasketAdapter.AddFavorite,
    BasketUnavailableProductsAdapter.OpenUnavailableProductCard,
    PromoAmountAdapter.PromoCodeListener,
    AdditionalProductWidgetAdapter.AdditionalProductWidgetListener {

    /**
     * Assigned by the binder's bind method. The binder writes the property directly, so it has to
     * stay visible to that binder under this name.
     */
    @InjectPresenter
    lateinit var presenter: BasketPresenter
    /**
     * The three list adapters are created in initBasketFragment before the first basket request.
     * The presenter's show callbacks that feed them therefore find them initialised.
     */
    private lateinit var basketAdapter: BasketAdapter
    private lateinit var promoCodeAdapter: PromoAmountAdapter
    /**
     * Replaced by every showDialogAddBasket call. showSizeGridView fills whichever instance is
     * current, so a size list must arrive after the dialog for that row has been built.
     */
    private lateinit var productSizeGridViewAdapterByClick: ProductSizeGridViewAdapter
    private lateinit var additionalProductAdapter: AdditionalProductWidgetAdapter
    /**
     * Toggle state for the promo panel: true means the next showButtonPromoCode call expands it,
     * and false means it collapses it.
     */
    private var isShowButtonPromoCode = true
    private var skuAdapterSize = 0
    // 999 means that no size is selected yet
    private var posSkuAdapter = 999
    /**
     * Created only by showDialogAddBasket. showSizeGridView and showTableSizeButton read it, so
     * reaching them first throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: DialogPlus
    /**
     * Set by showBasketUnavailableProductsDialog. openUnavailableProductCard dismisses it, so that
     * callback depends on this dialog having been shown.
     */
    lateinit var unavailableProductsDialog: DialogPlus
    /**
     * Last values reported by showBasketInfo. The order buttons pass the flag to
     * checkBasketProductSize, and showManyOrderDialog puts the count into its message. Before the
     * first showBasketInfo call they hold 2 and false.
     */
    private var orderCount = 2
    private var isShowManyOrderDialog = false

    /**
     * The promo input listeners are wired before initBasketFragment, because that method already
     * starts the first basket request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPromoCodeInput()
        initBasketFragment()
    }

    /**
     * When the presenter reports a pending content update, the update is acknowledged and the
     * basket is reloaded with the same argument as the first load. updateProductBasketDbSizeg runs
     * on every resume, whether or not a reload happened.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getProductBasket(1)
        }
        presenter.updateProductBasketDbSizeg()
    }

    private fun initBasketFragment() {
        initRvBasket()
        initRvPromoCode()
        initRvAdditionalProducts()
        // Starts the first basket load only after all adapters and listeners above exist. Argument
        // 1 matches the type that showProgressBar routes to the activity-wide progress bar.
        presenter.getProductBasket(1)
        initToolbar(getString(R.string.basket_fragment_text_title))
        // Pull-to-refresh reloads with argument 2. showProgressBar sends any type other than 1 to
        // this layout's refresh spinner, so the spinner is switched off through that path.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).setOnRefreshListener {
            presenter.getProductBasket(2)
        }
        // Both order buttons, the one in the price block and the floating widget copy, run the
        // same size check. Each passes the flag last stored by showBasketInfo.
        requireView().findViewById<AppCompatButton>(R.id.btOrder).setOnClickListener {
            presenter.checkBasketProductSize(isShowManyOrderDialog)

        }
        requireView().findViewById<AppCompatButton>(R.id.btOrderWidget).setOnClickListener {
            presenter.checkBasketProductSize(isShowManyOrderDialog)
        }
        requireView().findViewById<AppCompatButton>(R.id.btGoFavorite).setOnClickListener {
            // Switches tabs through the host MainActivity. When the fragment is detached, activity
            // is null and the tap does nothing.
            activity?.let { (it as MainActivity).selectFavoriteFragment() }
        }
        requireView().findViewById<AppCompatButton>(R.id.btGoCatalog).setOnClickListener {
            activity?.let { (it as MainActivity).selectCatalogFragment() }
        }
        // Every scroll event checks again whether the price block is in view. This makes the
        // floating order widget hide and reappear as the user scrolls.
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener { v: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
                isViewVisible(requireView().findViewById<ConstraintLayout>(R.id.clProductPrise), v)
            }
        // The discount row starts hidden and stays hidden until showDiscountView(true) is called.
        showDiscountView(false)
    }

    /**
     * Posts the check to the scroll view's queue so it runs after the pending layout pass. By then
     * clProductPrise has its new y position after a block above it was shown or hidden.
     */
    private fun focusOnView() {
        requireView().findViewById<NestedScrollView>(R.id.scrollView).post {
            if ((requireView().findViewById<ConstraintLayout>(R.id.clProductPrise)) != null)
                isViewVisible(
                    (requireView().findViewById<ConstraintLayout>(R.id.clProductPrise)),
                    (requireView().findViewById<NestedScrollView>(R.id.scrollView))
                )
        }
    }

    // Hides the floating order button once the given view is scrolled into sight
    private fun isViewVisible(view: View, mScrollView: NestedScrollView) {
        // Compares the bottom edge of the visible scroll window with the price block's top plus
        // the widget's height. Example: window top 300 and height 1200 give 1500. With view.y 1400
        // and widget height 80 the threshold is 1480, so the widget hides. At window top 200 the
        // sum is 1400, which is below 1480, so the widget shows.
        val scrollBounds = Rect()
        mScrollView.getDrawingRect(scrollBounds)
        val viewTop = view.y
        val topBasketButton =
            viewTop + requireView().findViewById<ConstraintLayout>(R.id.clWidgetButton).height
        val clWidgetButton = requireView().findViewById<ConstraintLayout>(R.id.clWidgetButton)
        if ((scrollBounds.top + scrollBounds.height()) > topBasketButton) clWidgetButton.visible(
            false
        )
        else clWidgetButton.visible(true)
    }

    private fun initPromoCodeInput() {
        // The arrow icon and the label both toggle the promo panel through the same method.
        requireView().findViewById<AppCompatImageView>(R.id.ivPromoCode).setOnClickListener {
            showButtonPromoCode()
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvPromoCode).setOnClickListener {
            showButtonPromoCode()
        }
        requireView().findViewById<AppCompatButton>(R.id.btPromoCode).setOnClickListener {
            // Empty input shows an inline error and does not reach the presenter. Otherwise any
            // earlier error is cleared and the keyboard hidden before validation. The raw text is
            // sent without trimming, so input made only of spaces counts as non-empty.
            if (requireView().findViewById<AppCompatEditText>(R.id.etPromoCode).text.toString().isNotEmpty()) {
                errorInfo("promoCodeNoError", "")
                hideKeyboard()
                presenter.validationPromoCode(
                    requireView().findViewById<AppCompatEditText>(R.id.etPromoCode).text.toString(),
                    1
                )
            } else errorInfo(
                "promoCode",
                resources.getString(R.string.order_payment_method_activity_text13)
            )
        }
        // Focus changes only swap the border drawable between the focused and idle styles. Both
        // branches hide the error text, so a validation error disappears as soon as focus moves
        // either way.
        requireView().findViewById<AppCompatEditText>(R.id.etPromoCode)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    requireView().findViewById<ConstraintLayout>(R.id.clButtonPromoCode)
                        .background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                    requireView().findViewById<AppCompatTextView>(R.id.tvErrorPromoCode).visibility = View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.clButtonPromoCode)
                        .background = requireContext().getDrawable(R.drawable.background_delivery_method)
                    requireView().findViewById<AppCompatTextView>(R.id.tvErrorPromoCode).visibility = View.GONE
                }
            }
    }

    fun initToolbar(name: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitle).text = name
    }

    override fun openEmptyBasketFragment() {
        openEmptyFragmentReplace(EmptyBasketFragment())
    }

    override fun showRvBasket(
        list: List<ProductCardResponse>,
        listProductBasketDB: List<ProductBasketDb>,
        language: String
    ) {
        // The vendor count decides the layout. With more than one distinct vendor, the product
        // container loses its top margin and the adapter receives responsibleElements true.
        // Example: vendor ids 5, 5, 7 give 2 vendors, so the margin is 0. A single vendor keeps
        // 10F as the second margin argument and passes false.
        val vendorCount = getVendorCount(list)
        val responsibleElements = if (vendorCount > 1) true else false
        if (responsibleElements) requireView().findViewById<ConstraintLayout>(R.id.clProduct)
            .margin(0F, 0F, 0F, 0F)
        else requireView().findViewById<ConstraintLayout>(R.id.clProduct).margin(0F, 10F, 0F, 0F)
        basketAdapter.addList(list, listProductBasketDB, responsibleElements, language)
        // The count label is the list size followed by the suffix that
        // HelperUtils.getMaskProductSize returns for that number.
        requireView().findViewById<AppCompatTextView>(R.id.tvProductSize).text =
            list.size.toString() + HelperUtils.getMaskProductSize(
                list.size,
                requireContext()
            )
        // Refreshing the favourites prompt also schedules focusOnView, so the floating widget
        // follows the new list height.
        showButtonGoFavorite()
    }

    /**
     * associate keeps one entry per vendor_id, and a later name overwrites an earlier one. The key
     * count is therefore the number of distinct vendors: ids 3, 3, 9 give 2, and an empty list
     * gives 0.
     */
    private fun getVendorCount(list: List<ProductCardResponse>): Int =
        list.associate { it.vendor_id to it.name }.keys.size

    /**
     * Starts OrderUserInfoActivity with an empty extras array, so it gets no arguments from this
     * screen.
     */
    override fun openOrderActivity() {
        AnkoInternals.internalStartActivity(
            requireActivity(),
            OrderUserInfoActivity::class.java,
            arrayOf<Pair<String, Any?>>()
        )
    }

    /**
     * Same as openOrderActivity but starts OrderUserInfoBpmActivity. showManyOrderDialog picks
     * this one when canUseBonuses is 1.
     */
    override fun openOrderBpmActivity() {
        AnkoInternals.internalStartActivity(
            requireActivity(),
            OrderUserInfoBpmActivity::class.java,
            arrayOf<Pair<String, Any?>>()
        )
    }

    /**
     * With a single SKU that size counts as chosen straight away, so confirm works without a tap.
     * Grid height then grows in steps, and each later check overrides the earlier one: 8 to 14
     * SKUs get 100 dp, 15 to 21 get 140 dp, and 22 or more get 180 dp. Seven or fewer keep the
     * layout's own height. For example, 16 SKUs pass the first two checks and end at 140 dp.
     */
    override fun showSizeGridView(skus: List<Sku>) {
        productSizeGridViewAdapterByClick.addList(skus)
        if (skus.size == 1) posSkuAdapter = 0
        val gridView =
            dialog.getHolderView().findViewById<GridView>(R.id.gvProductSizeByClick)
        if (skus.size > 7) {
            gridView.layoutParams.height =
                HelperUtils.pxFromDp(requireContext(), 100F).toInt()
        }
        if (skus.size > 14) {
            gridView.layoutParams.height =
                HelperUtils.pxFromDp(requireContext(), 140F).toInt()
        }
        if (skus.size > 21) {
            gridView.layoutParams.height =
                HelperUtils.pxFromDp(requireContext(), 180F).toInt()
        }
    }

    /**
     * The label, divider and amount are switched together, so the discount row is never partly
     * visible.
     */
    override fun showDiscountView(show: Boolean) {
        if (show) {
            requireView().findViewById<AppCompatTextView>(R.id.textView23).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view1).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvDiscountAmount).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.textView23).visibility = View.GONE
            requireView().findViewById<View>(R.id.view1).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvDiscountAmount).visibility =
                View.GONE
        }
    }

    /**
     * Same all-or-nothing switch as the discount row, applied to the three promo amount views.
     */
    override fun showPromoCodeView(show: Boolean) {
        if (show) {
            requireView().findViewById<AppCompatTextView>(R.id.tvPromoCodeTitle).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.tvLinePromoCode).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvPromoCodeAmount).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvPromoCodeTitle).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.tvLinePromoCode).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvPromoCodeAmount).visibility =
                View.GONE
        }
    }

    /**
     * The fragment registers for all four basket row callbacks: delete, size, open card and
     * favourite. Each of them reaches the presenter with the row position.
     */
    private fun initRvBasket() {
        basketAdapter = BasketAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvProduct).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = basketAdapter
        }
        basketAdapter.registerCallBack(this)
        basketAdapter.registerCallBackSize(this)
        basketAdapter.registerCallBackOpenProductCard(this)
        basketAdapter.registerCallBackAddFavorite(this)
    }

    /**
     * Additional products scroll horizontally, unlike the vertical basket and promo lists.
     */
    private fun initRvAdditionalProducts() {
        additionalProductAdapter = AdditionalProductWidgetAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvAdditionalProduct).apply {
            layoutManager =
                LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = additionalProductAdapter
        }
        additionalProductAdapter.registerCallBack(this)
    }

    private fun initRvPromoCode() {
        promoCodeAdapter = PromoAmountAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvPromoCode).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvPromoCode).adapter = promoCodeAdapter
        promoCodeAdapter.registerCallBack(this)
    }

    /**
     * Only the two type keys below have any effect, and any other type string is ignored.
     * "promoCode" shows the message with the error border. "promoCodeNoError" hides the label,
     * writes the given text into it and restores the idle border.
     */
    override fun errorInfo(type: String, error: String) {
        when (type) {
            "promoCode" -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvErrorPromoCode).visibility =
                    View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tvErrorPromoCode).text = error
                requireView().findViewById<ConstraintLayout>(R.id.clButtonPromoCode).background =
                    requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "promoCodeNoError" -> {
                requireView().findViewById<AppCompatTextView>(R.id.tvErrorPromoCode).visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tvErrorPromoCode).text = error
                requireView().findViewById<ConstraintLayout>(R.id.clButtonPromoCode).background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
            }
        }
    }

    /**
     * Expanding shows the input row, hides the divider and turns the arrow up. Collapsing first
     * clears any error and the input focus, so a reopened panel starts without an old message.
     */
    override fun showButtonPromoCode() {
        if (isShowButtonPromoCode) {
            requireView().findViewById<ConstraintLayout>(R.id.clButtonPromoCode).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.linePromoCode).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.ivPromoCode).setImageDrawable(
                requireContext().getDrawable(R.drawable.arrow_up)
            )
            isShowButtonPromoCode = false
        } else {
            errorInfo("promoCodeNoError", "")
            requireView().findViewById<AppCompatEditText>(R.id.etPromoCode).clearFocus()
            requireView().findViewById<ConstraintLayout>(R.id.clButtonPromoCode).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.linePromoCode).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.ivPromoCode).setImageDrawable(
                requireContext().getDrawable(R.drawable.arrow_down)
            )
            isShowButtonPromoCode = true
        }
    }

    /**
     * The typed text is cleared on both show and hide. Hiding also resets the border, error and
     * focus and closes the keyboard.
     */
    override fun showPromoCodeInputView(show: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.clPromoCode).visibleAnimation(show)
        requireView().findViewById<AppCompatEditText>(R.id.etPromoCode).setText("")
        if (!show) {
            requireView().findViewById<ConstraintLayout>(R.id.clButtonPromoCode)
                .background = requireContext().getDrawable(R.drawable.background_delivery_method)
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorPromoCode).visibility = View.GONE
            requireView().findViewById<AppCompatEditText>(R.id.etPromoCode).clearFocus()
            hideKeyboard()
        }
    }

    /**
     * Type 1 uses the activity-wide progress bar, and nothing happens if the host is not
     * MainActivity. Every other type drives the pull-to-refresh spinner.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) (activity as? MainActivity)?.showProgressBarMainActivity(show)
        else requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).isRefreshing = show
    }

    /**
     * Each amount arrives as a string, is formatted by HelperUtils.sumMask and gets the currency
     * suffix. The total goes to both the price block and the floating widget so the two match. The
     * last two values are only stored, for the order buttons and showManyOrderDialog.
     */
    override fun showBasketInfo(
        nominalCost: String,
        discountAmount: String,
        promoCodeDiscountAmount: String,
        totalCost: String,
        orderCount: Int,
        isShowManyOrderDialog: Boolean
    ) {
        requireView().findViewById<AppCompatTextView>(R.id.tvNominalCost).text =
            HelperUtils.sumMask(nominalCost) + requireContext().getString(R.string.currency)
        requireView().findViewById<AppCompatTextView>(R.id.tvDiscountAmount).text =
            HelperUtils.sumMask(discountAmount) + requireContext().getString(R.string.currency)
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalCost).text =
            HelperUtils.sumMask(totalCost) + requireContext().getString(R.string.currency)
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalCostWidget).text =
            HelperUtils.sumMask(totalCost) + requireContext().getString(R.string.currency)
        requireView().findViewById<AppCompatTextView>(R.id.tvPromoCodeAmount).text =
            HelperUtils.sumMask(promoCodeDiscountAmount) + requireContext().getString(R.string.currency)
        this.orderCount = orderCount
        this.isShowManyOrderDialog = isShowManyOrderDialog
    }

    /**
     * Reads the size dialog's holder view, so it needs dialog to exist. setSizeProductDb builds
     * that dialog before asking the presenter about the size-table link.
     */
    override fun showTableSizeButton(show: Boolean) {
        val tvTableProductSize =
            dialog.getHolderView().findViewById<AppCompatTextView>(R.id.tvTableProductSize)
        tvTableProductSize.visible(show)
    }

    /**
     * Deletion waits for confirmation. The presenter is called only from the OK button of
     * showDeleteDialog.
     */
    override fun dellProductDb(pos: Int) {
        showDeleteDialog(pos)
    }

    /**
     * The order matters here: showDialogAddBasket assigns dialog, and showTableSizeButton reads
     * it.
     */
    override fun setSizeProductDb(pos: Int) {
        showDialogAddBasket(pos)
        presenter.showTableProductSizeButton(pos)
    }

    /**
     * Builds a new dialog and grid adapter on every call. These replace the fields that
     * showSizeGridView and showTableSizeButton use.
     */
    private fun showDialogAddBasket(pos: Int) {
        dialog = DialogPlus.newDialog(requireContext())
            .setContentHolder(ViewHolder(R.layout.buy_click_add_basket_2))
            .create()
        dialog.show()
        productSizeGridViewAdapterByClick = ProductSizeGridViewAdapter(requireContext())
        val gridView =
            dialog.getHolderView().findViewById<GridView>(R.id.gvProductSizeByClick)
        gridView.adapter = productSizeGridViewAdapterByClick
        // A tap stores the position and redraws the grid to clear old highlights. After 50 ms,
        // once the redraw has run, the tapped cell is painted. getChildAt counts only visible
        // children, which is why firstVisiblePosition is subtracted: position 9 with first visible
        // 4 is child 4. The ?. skips cells that have scrolled out of view.
        gridView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position: Int, _ ->
                posSkuAdapter = position
                productSizeGridViewAdapterByClick.notifyDataSetChanged()
                gridView.postDelayed({
                    gridView.getChildAt(position - gridView.firstVisiblePosition)?.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.background_product_size_select_2
                    )
                }, 50)
            }
        // After 50 ms, when the grid has laid out its children, the size stored for this basket
        // row is highlighted. Whatever getProductSizeSelect returns replaces posSkuAdapter,
        // including a 0 set by showSizeGridView for a single SKU.
        gridView.postDelayed({
            val view1 = gridView.getChildAt(presenter.getProductSizeSelect(pos) - gridView.firstVisiblePosition)
            view1?.background = AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.background_product_size_select_2
            )
            posSkuAdapter = presenter.getProductSizeSelect(pos)
        }, 50)
        // showSizeGridView fills productSizeGridViewAdapterByClick. This request therefore has to
        // follow the adapter assignment above.
        presenter.showSizeGridView(pos)
        val tvTableProductSize =
            dialog.getHolderView().findViewById<AppCompatTextView>(R.id.tvTableProductSize)
        tvTableProductSize.paintFlags = tvTableProductSize.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvTableProductSize.setOnClickListener {
            presenter.openTableProductSizeActivity(pos)
        }
        // Confirm is ignored while posSkuAdapter still holds the 999 sentinel. Otherwise the
        // presenter receives the row and the grid position, and the dialog closes.
        dialog.getHolderView().findViewById<AppCompatButton>(R.id.btBasket).setOnClickListener {
            if (posSkuAdapter != 999) {
                presenter.selectProductSize(pos, posSkuAdapter)
                dialog.dismiss()
            }
        }
    }

    /**
     * Content width is 1.09 times the display width: 1080 px gives 1177 px. Close and Cancel only
     * dismiss, while OK deletes through the presenter before dismissing.
     */
    private fun showDeleteDialog(pos: Int) {
        val deleteDialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_delete_product))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .create()
        deleteDialog.show()
        val holderView = deleteDialog.getHolderView()
        holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            deleteDialog.dismiss()
        }
        holderView.findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            deleteDialog.dismiss()
        }
        holderView.findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            presenter.dellProductBasketDb(pos)
            deleteDialog.dismiss()
        }
    }

    override fun openProductCard(pos: Int) {
        presenter.openProductFragment(pos)
    }

    override fun addFavorite(pos: Int) {
        presenter.saveProductFavoriteDb(pos)
    }

    override fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        // An empty categoryId makes the call do nothing. Otherwise all four ids go to
        // TableProductSizeActivity as string extras.
        if (categoryId != "") {
            val intent = Intent(requireContext(), TableProductSizeActivity::class.java)
            intent.putExtra("table_product_size_id_cat", categoryId)
            intent.putExtra("table_product_size_id_genre", idGenre)
            intent.putExtra("table_product_size_id_brand", brandId)
            intent.putExtra("table_product_size_id_article", article)
            startActivity(intent)
        }
    }

    override fun openProductFragment(
        url: String,
        placeHolderUrl: String?,
        placeHolderName: String?,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int
    ) {
        // The placeholder values travel with the URL under product_fragment_* keys.
        // product_fragment_is_url is always false from this screen.
        val productFragment = ProductFragment()
        val bundle = Bundle()
        bundle.putBoolean("product_fragment_is_url", false)
        bundle.putString("product_fragment_url", url)
        bundle.putString("product_fragment_place_holder_url", placeHolderUrl)
        bundle.putString("product_fragment_place_holder_name", placeHolderName)
        bundle.putInt("product_fragment_place_holder_first_price", placeHolderFirstPrice)
        bundle.putInt("product_fragment_place_holder_sale_price", placeHolderSalePrice)
        productFragment.arguments = bundle
        openFragmentAddBackStack(productFragment)
    }

    /**
     * Uses a width factor of 1.1 instead of the 1.09 used by the other dialogs. The limit is
     * appended straight after the resource text with no separator, so a limit of 50 adds "50"
     * right after the text.
     */
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val checkBasketProductSizeDialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_max_product_basket))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.1).toInt())
            .create()
        checkBasketProductSizeDialog.show()
        val holderView = checkBasketProductSizeDialog.getHolderView()
        holderView.findViewById<AppCompatTextView>(R.id.tvCountToRemoveItemsMessage).text = "${getString(R.string.dialog_max_product_basket_count_alert)}$maxCountProductsInBasket"
        holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            checkBasketProductSizeDialog.dismiss()
        }
        holderView.findViewById<AppCompatTextView>(R.id.tvMes).text = mes
        holderView.findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            checkBasketProductSizeDialog.dismiss()
        }
    }

    override fun openAuthorization() {
        openFragmentAddBackStack(UserUnauthorizedFragment())
    }

    /**
     * setCancelable(false) keeps the dialog open until one of its two buttons is used. Both
     * buttons switch the host to the home tab before dismissing.
     */
    override fun showErrorDialog() {
        val errorDialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()
        errorDialog.show()

        val holderView = errorDialog.getHolderView()
        holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            (activity as? MainActivity)?.selectHomeFragment()
            errorDialog.dismiss()
        }

        holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            (activity as? MainActivity)?.selectHomeFragment()
            errorDialog.dismiss()
        }
    }

    override fun showManyOrderDialog(canUseBonuses: Int) {
        val manyOrders = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_many_orders))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()
        manyOrders.show()
        val holderView = manyOrders.getHolderView()
        // The word after the count depends on orderCount: 1 uses text33, 2 to 4 use text31 and 5
        // to 20 use text32. Every other value, including 0 and 21 or more, falls back to text31.
        // Example: orderCount 7 gives text30, a space, 7, a space, then text32.
        holderView.findViewById<AppCompatTextView>(R.id.tvMessage).text = "${getString(R.string.basket_fragment_text30)} $orderCount ${
                when (orderCount) {
                    1 -> getString(R.string.basket_fragment_text33)
                    in 2..4 -> getString(R.string.basket_fragment_text31)
                    in 5..20 -> getString(R.string.basket_fragment_text32)
                    else -> getString(R.string.basket_fragment_text31)
                }
            }"
        holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            manyOrders.dismiss()
        }

        // canUseBonuses equal to 1 opens OrderUserInfoBpmActivity, and any other value opens
        // OrderUserInfoActivity.
        holderView.findViewById<AppCompatButton>(R.id.btOpenOrder).setOnClickListener {
            if (canUseBonuses == 1) openOrderBpmActivity()
            else openOrderActivity()

            manyOrders.dismiss()
        }
    }

    /**
     * The favourites block appears only when the host MainActivity reports a positive
     * productFavoriteSize. Its text is the resource prefix, the count and that count's suffix.
     * focusOnView runs even when the host is not MainActivity.
     */
    override fun showButtonGoFavorite() {
        (activity as? MainActivity)?.let {
            val productCount = it.productFavoriteSize
            if (productCount > 0) {
                requireView().findViewById<ConstraintLayout>(R.id.clProductFavorite).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tvFavorite).text =
                    getString(R.string.empty_basket_fragment_text10) + productCount +
                            HelperUtils.getMaskProductSize(productCount, requireContext())
            } else requireView().findViewById<ConstraintLayout>(R.id.clProductFavorite).visibility =
                View.GONE
        }
        focusOnView()
    }

    override fun showProductSizeView(isShow: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.ProductSize).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * When the basket has a single item, or every basket item is listed as unavailable, the
     * continue button is hidden and a different message is shown. In that case the close icon also
     * switches to the home tab. Example: basket size 3 with 3 unavailable positions takes that
     * path, while 3 with 1 unavailable shows btOpenOrderActivity.
     */
    override fun showBasketUnavailableProductsDialog(
        basketUnavailableProductsResponse: BasketUnavailableProductsResponse,
        productBasketSize: Int
    ) {
        // The dialog is sized from the display: 1.09 times the width and 1.01 times the height,
        // and the inner layout below gets 0.95 times the height. On a 2000 px tall display that
        // gives 2020 px for the dialog and 1900 px for the content.
        unavailableProductsDialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_basket_unavaible_product))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setContentHeight((requireContext().windowManager.defaultDisplay.height * 1.01).toInt())
            .create()
        unavailableProductsDialog.show()
        val holderView = unavailableProductsDialog.getHolderView()

        val btOpenOrderActivity =
            holderView.findViewById<AppCompatButton>(R.id.btOpenOrderActivity)
        btOpenOrderActivity.setOnClickListener {
            presenter.openOrderActivityDeleteUnavailableProduct()
            unavailableProductsDialog.dismiss()
        }

        holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            if (productBasketSize == 1 || productBasketSize == basketUnavailableProductsResponse.position.size) {
                (activity as? MainActivity)?.selectHomeFragment()
                unavailableProductsDialog.dismiss()
            } else unavailableProductsDialog.dismiss()
        }

        val tvMessage = holderView.findViewById<AppCompatTextView>(R.id.tvMes)
        if (productBasketSize == 1 || productBasketSize == basketUnavailableProductsResponse.position.size) {
            btOpenOrderActivity.visibility = View.GONE
            tvMessage.text = getString(R.string.basket_fragment_text20)
        } else {
            btOpenOrderActivity.visibility = View.VISIBLE
            tvMessage.text = getString(R.string.basket_fragment_text19)
        }

        holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            (activity as? MainActivity)?.selectHomeFragment()
            unavailableProductsDialog.dismiss()
        }
        val clBasketUnavailableProduct =
            holderView.findViewById<LinearLayout>(R.id.clBasketUnavailableProduct)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (requireContext().windowManager.defaultDisplay.height * 0.95).toInt()
        )
        clBasketUnavailableProduct.layoutParams = params
        /*
        * rv basket unavailable
        * */
        val rvBasketUnavailableProduct =
            unavailableProductsDialog.getHolderView().findViewById<RecyclerView>(R.id.rvBasketUnavailableProduct)
        // Each dialog gets a new adapter. Registering the fragment sends a row tap to
        // openUnavailableProductCard, which also closes this dialog.
        val basketUnavailableProductsAdapter = BasketUnavailableProductsAdapter()
        rvBasketUnavailableProduct.layoutManager = LinearLayoutManager(requireContext())
        rvBasketUnavailableProduct.adapter = basketUnavailableProductsAdapter

        basketUnavailableProductsAdapter.addList(basketUnavailableProductsResponse.position)
        basketUnavailableProductsAdapter.registerCallBackOpenProductCard(this)
    }

    /**
     * The id goes under product_fragment_url, the same key that openProductFragment uses for the
     * URL. The dismiss call relies on unavailableProductsDialog having been set by the dialog
     * above.
     */
    override fun openUnavailableProductCard(id: String, placeHolderUrl: String) {
        val productFragment = ProductNotAvailableFragment()
        val bundle = Bundle()
        bundle.putBoolean("product_fragment_is_url", false)
        bundle.putString("product_fragment_url", id)
        bundle.putString("product_fragment_place_holder_url", placeHolderUrl)
        productFragment.arguments = bundle
        openFragmentAddBackStack(productFragment)
        unavailableProductsDialog.dismiss()
    }

    /**
     * An empty string hides both the inline info and its widget copy, icons included. Any other
     * text shows both copies with the same text.
     */
    override fun setBasketInfoText(info: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvBasketInfo).apply {
            if (info.isNotEmpty()) {
                requireView().findViewById<AppCompatImageView>(R.id.ivInfo).visibility =
                    View.VISIBLE
                this.visibility = View.VISIBLE
                this.text = info
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.ivInfo).visibility = View.GONE
                this.visibility = View.GONE
                this.text = ""
            }
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvBasketInfoWidget).apply {
            if (info.isNotEmpty()) {
                requireView().findViewById<AppCompatImageView>(R.id.ivInfoWidget).visibility =
                    View.VISIBLE
                this.visibility = View.VISIBLE
                this.text = info
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.ivInfoWidget).visibility =
                    View.GONE
                this.visibility = View.GONE
                this.text = ""
            }
        }
    }

    override fun deletePromoCode(promoCode: String) {
        presenter.deletePromoCode(promoCode)
    }

    /**
     * The black colour flag is set on the adapter before each new list is handed over.
     */
    override fun showRvPromoCode(list: List<String>) {
        promoCodeAdapter.setInBlackColor(true)
        promoCodeAdapter.addList(list)
    }

    /**
     * Progress is totalCost as a truncated percentage of freeShippingFrom: 2350 of 5000 gives 47.
     * With freeShippingFrom 0 the float division gives Infinity or NaN, which toInt turns into
     * Int.MAX_VALUE or 0. The block is hidden in that case anyway, because the visibility rule
     * needs a positive threshold.
     */
    override fun showShippingInfo(totalCost: Int, message: String, freeShippingFrom: Int, deliveryForFree: Boolean) {
        requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryMessage).text = message
        requireView().findViewById<AppCompatTextView>(R.id.tvFreeDeliveryCost).text =
            HelperUtils.sumMask(freeShippingFrom.toString()) + requireContext().getString(R.string.currency)
        requireView().findViewById<ProgressBar>(R.id.pbDeliveryProgress).progress =
            ((totalCost.toFloat() / freeShippingFrom.toFloat()) * 100).toInt()
        // All five views, the catalog button included, share one visibility. They are shown only
        // with a non-empty message, a positive threshold and total, and deliveryForFree false.
        val deliveryVisibility = when {
            message.isNotEmpty() && freeShippingFrom > 0 && totalCost > 0 && !deliveryForFree -> View.VISIBLE
            else -> View.GONE
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvDeliveryMessage).visibility =
            deliveryVisibility
        requireView().findViewById<AppCompatImageView>(R.id.ivDeliveryIcon).visibility =
            deliveryVisibility
        requireView().findViewById<AppCompatTextView>(R.id.tvFreeDeliveryCost).visibility =
            deliveryVisibility
        requireView().findViewById<ProgressBar>(R.id.pbDeliveryProgress).visibility =
            deliveryVisibility
        requireView().findViewById<AppCompatButton>(R.id.btGoCatalog).visibility =
            deliveryVisibility
    }

    /**
     * Showing or hiding this block moves the price block, so focusOnView runs again to update the
     * floating widget.
     */
    override fun showDeliveryView(show: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.clFreeShipping).visible(show)
        focusOnView()
    }

    override fun showAdditionalProductView(show: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.clAdditionalProduct).visible(show)
    }

    override fun showRvAdditionalProducts(list: List<AdditionalProductResponse>) {
        additionalProductAdapter.addList(list)
    }

    /**
     * The price block's own visibility sets the threshold used by isViewVisible, so the check is
     * re-run afterwards.
     */
    override fun showPriceView(show: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.clProductPrise).visible(show)
        focusOnView()
    }

    /**
     * The SKU id comes from the first SKU. When skus is null, the value sent is the text "null".
     */
    override fun addProductFavorites(product: AdditionalProductResponse) {
        presenter.addProductFavorite(
            product.id.toString(),
            product.skus?.first()?.skuId.toString()
        )
    }

    override fun removeProductFavorites(product: AdditionalProductResponse) {
        presenter.removeProductFavorite(
            product.id.toString(),
            product.skus?.first()?.skuId.toString()
        )
    }

    /**
     * Only the product id is passed, as 0 when id is null, under additionalProductFirstElementId.
     */
    override fun openProductFragment(product: AdditionalProductResponse) {
        val fragmentBundle = Bundle()
        fragmentBundle.putInt("additionalProductFirstElementId", product.id ?: 0)
        val additionalProductFragment = AdditionalBasketProductFragment()
        additionalProductFragment.arguments = fragmentBundle
        openFragmentAddBackStack(additionalProductFragment)
    }
}
