/*
 * Shows the user's favorites from the server as a paged list, with an announcement list above it,
 * and turns row actions into dialogs and presenter calls. Setup builds both lists, asks for page
 * 1, and adds the scroll, filter and pull-to-refresh listeners. The presenter answers through the
 * view methods: showRvFavoriteApi either replaces the adapter contents or appends to them, and an
 * empty page sets isLastPage. page and isLastPage are shared by loadFirstPage, loadNextPage and
 * the scroll listener. The open size dialog is kept in the dialog field so that later presenter
 * callbacks such as showTableSizeButton can reach its views.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.Sku
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.feature.main.activities.FavoriteFilterActivity
import com.vallaren.md_fashion.feature.main.activities.HintActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import com.vallaren.md_fashion.feature.main.adapters.AnnouncementWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.favorites.FavoritesAdapterApi
import com.vallaren.md_fashion.feature.main.adapters.favorites.ProductSizeFavoriteGridViewAdapter
import com.vallaren.md_fashion.feature.main.presenters.FavoritesApiPresenter
import com.vallaren.md_fashion.feature.main.views.FavoritesApiView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.windowManager

class FavoritesApiFragment : BaseFragment(R.layout.favorites_fargment),
    FavoritesApiView,
    AnkoLogger,
    FavoritesAdapterApi.FavoritesListener,
    AnnouncementWidgetAdapter.AnnouncementWidgetListener {

    /**
     * Assigned by FavoritesApiFragment$$PresentersBinder, which builds a new
     * FavoritesApiPresenter; it must not be used before Moxy binds it.
     */
    @InjectPresenter
    lateinit var presenter: FavoritesApiPresenter

    private lateinit var adapterApi: FavoritesAdapterApi
    private lateinit var adapterAnnouncement: AnnouncementWidgetAdapter
    /**
     * Number of the last page requested; loadFirstPage and first-page responses set it back to 1,
     * and loadNextPage raises it before each request.
     */
    private var page = 1
    /**
     * Becomes true when a page arrives with no items and stops the scroll listener from asking for
     * more; the next non-empty response sets it back to false.
     */
    private var isLastPage = false
    /**
     * The size-selection dialog most recently built by changeSizeDialog, or null if none has been
     * opened yet; each new dialog replaces it.
     */
    private var dialog: DialogPlus? = null
    /**
     * Created again for each size dialog in changeSizeDialog, so it always belongs to the grid in
     * the latest dialog; showSizeGridView depends on it being set.
     */
    private lateinit var productSizeGridViewAdapterByClick: ProductSizeFavoriteGridViewAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initFavoritesFragment()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when the presenter's flag for updating content is set; otherwise resuming
        // does nothing here.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    /**
     * Both adapters are set up before loadFirstPage because the presenter's responses go straight
     * into adapterApi. Type 1 is passed on the first load and type 2 on refresh; showProgressBar
     * treats 1 as the activity-wide bar and any other value as the swipe spinner.
     */
    private fun initFavoritesFragment() {
        initRvAnnouncement()
        initRvFavorite()
        loadFirstPage(1)
        initToolbar(resources.getString(R.string.favorites_fragment_title))

        // Load the next page once the scroll reaches the bottom
        requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener { v: androidx.core.widget.NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY == -(v.measuredHeight - v.getChildAt(0).measuredHeight))
                // The condition matches only when scrollY exactly equals the content height minus
                // the viewport height. For example, with 3000 px of content and a 1200 px viewport
                // it fires at scrollY 1800. Each time the bottom is reached again, another page is
                // requested until isLastPage is set.
                if (!isLastPage) loadNextPage()
        }

        requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clFilter).setOnClickListener {
            requireActivity().startActivity<FavoriteFilterActivity>()
        }

        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.srlUpdateInfo).setOnRefreshListener {
            // Pull-to-refresh reloads from page 1 with type 2.
            loadFirstPage(2)
        }
    }

    override fun showRvFavoriteApi(
        list: List<FavoritesResponse>,
        isShowCategoryTitle: Boolean,
        isFirstPage: Boolean,
        productSizeAll: Int,
        availableNumberOfHints: Int,
        language: String
    ) {
        // A first page replaces the list, passes the language and resets the page counter. Any
        // other page is appended to the existing rows.
        if (isFirstPage) {
            adapterApi.firstPage(list, isShowCategoryTitle, availableNumberOfHints, language)
            page = 1
        } else {
            adapterApi.addPage(list, isShowCategoryTitle, availableNumberOfHints)
        }
        // This is called after the adapter update so that the "shown of total" text uses the new
        // itemCount.
        updateProductFavoriteSize(productSizeAll)
        isLastPage = list.isEmpty()
    }

    private fun initRvFavorite() {
        // The fragment registers itself as the listener, so row taps come back as setSizeProduct,
        // dellProduct, openHint, openProductCard and addBasket.
        adapterApi = FavoritesAdapterApi()

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvProduct)
            .apply {

                layoutManager = LinearLayoutManager(context)

                adapter = this@FavoritesApiFragment.adapterApi
            }
        adapterApi.registerCallFavoritesListener(this@FavoritesApiFragment)
    }

    private fun initToolbar(name: String) {
        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTitleToolbarTitle).text =
            name
    }

    override fun openEmptyFavoriteFragment() {
        openEmptyFragmentReplace(EmptyFavoritesFragment())
    }

    /**
     * Fills the grid and sets its height in steps of seven sizes: more than 21 gives 180 dp, 15–21
     * gives 140, 8–14 gives 100, and up to 7 gives 70. For example, 10 sizes give 100 dp, which
     * pxFromDp converts to pixels.
     */
    private fun showSizeGridView(
        skus: List<Sku>,
        selectSku: Int
    ) {
        productSizeGridViewAdapterByClick.addList(skus, selectSku)

        val heightValue: Float =
            if (skus.size > 21) {
                180f
            } else {
                if (skus.size > 14) {
                    140f
                } else {
                    if (skus.size > 7) {
                        100f
                    } else {
                        70f
                    }
                }
            }
        // Changes the height only when a dialog exists and its layout has the grid with layout
        // params.
        dialog?.holderView?.findViewById<android.widget.GridView>(R.id.gvProductSizeByClick)?.layoutParams?.let {
            it.height = (HelperUtils.pxFromDp(requireContext(), heightValue)).toInt()
        }
    }

    override fun showProgressBar(
        show: Boolean,
        type: Int
    ) {
        // Casts the host to MainActivity to use its shared progress bar.
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        } else {
            requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.srlUpdateInfo).isRefreshing =
                show
        }
    }

    override fun showTableSizeButton(show: Boolean) {
        // Does nothing until changeSizeDialog has created a dialog; the visibility comes from the
        // presenter's check in showTableProductSizeButton.
        dialog?.holderView?.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTableProductSize)
            ?.apply {
                visible(show)
            }
    }

    /**
     * Opens only when the product has a list of sizes. It starts from the current skuId, or 0 if
     * that is null. Taps in the grid change the local selectSkuId that the add button later reads.
     * The presenter check for the size-table button runs after the dialog is built.
     */
    @Suppress("RemoveRedundantQualifierName")
    private fun changeSizeDialog(product: FavoritesResponse) {

        var selectSkuId: Int = product.skuId ?: 0

        product.skus?.let { skus ->
            dialog =
                DialogPlus.newDialog(requireContext())
                    .setContentHolder(ViewHolder(R.layout.buy_click_add_basket_2))
                    .create()
            // A fresh adapter for each dialog keeps the selection state from an earlier dialog out
            // of the new grid.
            productSizeGridViewAdapterByClick = ProductSizeFavoriteGridViewAdapter(requireContext())

            dialog?.also { currentDialog ->
                currentDialog.show()

                //Size grid
                currentDialog.holderView.findViewById<android.widget.GridView>(R.id.gvProductSizeByClick)
                    ?.apply {
                        adapter = productSizeGridViewAdapterByClick
                        // A tapped grid position is mapped back to the skus list; a position out
                        // of range or a size without a skuId is ignored.
                        onItemClickListener =
                            AdapterView.OnItemClickListener { _, _, position, _ ->

                                skus.getOrNull(position)?.skuId?.let { skuId ->
                                    selectSkuId = skuId
                                    productSizeGridViewAdapterByClick.selectItem(skuId)
                                }
                            }
                    }
                // Runs after the adapter is attached so that the starting size shows as selected.
                showSizeGridView(skus, selectSkuId)

                currentDialog.holderView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTableProductSize).apply {
                    // OR-ing the flag keeps the paint flags already set and adds the underline.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
                currentDialog.holderView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTableProductSize)
                    .setOnClickListener {
                        presenter.openTableProductSizeActivity(product)
                    }
                currentDialog.holderView.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btAddBasket)
                    .setOnClickListener {
                        // The row is updated in the adapter first so the new size shows at once;
                        // then the presenter is told, and the dialog closes.
                        adapterApi.changedItem(selectSkuId, product)
                        presenter.selectProductSize(selectSkuId, product)
                        currentDialog.dismiss()
                    }
            }

        }

        presenter.showTableProductSizeButton(product)

    }

    /**
     * Delete confirmation. The cross and Cancel only close it. Delete removes the row from the
     * adapter by skuId and then asks the presenter to remove it, using 0 when skuId is null. The
     * dialog is 1.09 times the display width.
     */
    private fun showDeleteDialog(product: FavoritesResponse) {

        DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_delete_product))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .create()
            .also { dialog ->
                dialog.show()
                dialog.holderView.also { view ->

                    view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivCross)
                        .setOnClickListener {
                            dialog.dismiss()
                        }

                    view.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btCancel)
                        .setOnClickListener {
                            dialog.dismiss()
                        }

                    view.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btDelete)
                        .setOnClickListener {
                            adapterApi.removeAtSkuId(product.skuId ?: 0)
                            presenter.removeFavoritesApi(product.skuId ?: 0)
                            dialog.dismiss()
                        }
                }
            }

    }

    override fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        // The size table opens only with a non-empty category id; the four ids are passed under
        // table_product_size_* extras.
        if (categoryId != "") {
            val intent = Intent(context, TableProductSizeActivity::class.java).also {

                it.putExtra("table_product_size_id_cat", categoryId)
                it.putExtra("table_product_size_id_genre", idGenre)
                it.putExtra("table_product_size_id_brand", brandId)
                it.putExtra("table_product_size_id_article", article)
            }
            startActivity(intent)
        }
    }

    /**
     * These add-to-basket dialog overrides, like the two below, pass straight through to
     * BaseFragment's versions.
     */
    override fun initAddBasketDialog() {
        super.initAddBasketDialog()
    }

    override fun setProductAddBasketDialog(
        productItem: ProductCardResponse,
        skuId: Int
    ) {
        super.setProductAddBasketDialog(productItem, skuId)
    }

    override fun setCardInfoAddBasketDialog(
        totalPrice: Int,
        productCount: Int
    ) {
        super.setCardInfoAddBasketDialog(totalPrice, productCount)
    }

    /**
     * Tells the user the basket limit is reached. The count is added directly after the alert
     * string with no separator, so 50 gives the alert text followed by "50". The btDelete button
     * switches MainActivity to the basket tab.
     */
    override fun checkBasketProductSizeDialog(
        mes: String,
        maxCountProductsInBasket: Int
    ) {

        DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_max_product_basket))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.1).toInt())
            .create()
            .also { dialog ->
                dialog.show()

                dialog.show()

                dialog.holderView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvCountToRemoveItemsMessage).text =
                    getString(R.string.dialog_max_product_basket_count_alert) + maxCountProductsInBasket

                dialog.holderView.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivCross)
                    .setOnClickListener {
                        dialog.dismiss()
                    }
                dialog.holderView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvMes).text = mes

                dialog.holderView.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btDelete)
                    .setOnClickListener {

                        (activity as? MainActivity)?.selectBasketFragment()
                        dialog.dismiss()
                    }
            }
    }

    override fun updateProductFavoriteSize(sizeAll: Int) {

        // itemCount is whatever number of rows the adapter reports, which the text then shows
        // against the server total.
        val sizeItems = adapterApi.itemCount

        // The text reads text7, loaded count, text8, total, text1, with spaces between them; for
        // example 20 loaded of 57 gives "… 20 … 57 …".
        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvProductSize).text =
            resources.getString(R.string.favorites_fragment_text7) + " " +
                    sizeItems + " " +
                    resources.getString(R.string.favorites_fragment_text8) + " " +
                    sizeAll + " " +
                    resources.getString(R.string.product_size_text1)


        // The count panel is hidden when the total is 0.
        showProductSizeView(sizeAll > 0)
    }

    override fun showErrorDialog() {
        // The dialog cannot be cancelled, so only the cross or the main button closes it, and both
        // first switch MainActivity to the home tab.
        DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()
            .also { dialog ->
                dialog.show()
                dialog.holderView.also { view ->

                    view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.ivCross)
                        .setOnClickListener {
                            (activity as? MainActivity)?.selectHomeFragment()

                            dialog.dismiss()
                        }

                    view.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btMain)
                        .setOnClickListener {
                            (activity as? MainActivity)?.selectHomeFragment()

                            dialog.dismiss()
                        }
                }
            }
    }

    private fun showProductSizeView(show: Boolean) {
        requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.ProductSize).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun loadFirstPage(type: Int) {
        // Resetting here means the next scroll-triggered load asks for page 2.
        page = 1

        presenter.getFirstPageFavorite(type)
    }

    override fun loadNextPage() {

        // The counter is raised before the request, so the presenter gets the new page number.
        ++page
        presenter.getPageFavorite(page)
    }

    override fun removeAtSkuId(skuId: Int) {
        // Used for removals that the presenter starts, separate from the local removal in the
        // delete dialog.
        adapterApi.removeAtSkuId(skuId)
    }

    override fun updateNumberOfHints(availableNumberOfHints: Int) {
        adapterApi.updateNumberOfHints(availableNumberOfHints)
    }

    override fun openProductCard(product: FavoritesResponse) {

        // Opens the product screen with is_url set to false and the product id as a string in the
        // url slot. Missing name, image or prices become "" or 0 in the placeholder arguments.
        ProductFragment()
            .also { fragment ->
                Bundle().also { bundle ->
                    bundle.putBoolean("product_fragment_is_url", false)
                    bundle.putString("product_fragment_url", product.id.toString())
                    bundle.putString("product_fragment_place_holder_url", product.imageUrl ?: "")
                    bundle.putString("product_fragment_place_holder_name", product.name ?: "")
                    bundle.putInt(
                        "product_fragment_place_holder_first_price",
                        product.firstPrice ?: 0
                    )
                    bundle.putInt("product_fragment_place_holder_sale_price", product.salePrice ?: 0)


                    fragment.arguments = bundle
                }
                openFragmentAddBackStack(fragment)
            }
    }

    override fun addBasket(product: FavoritesResponse) {
        // Basket additions from a row go directly to the presenter without a size dialog.
        presenter.addBasket(product)
    }

    //*********************************
    //          Announcement
    //*********************************
    private fun initRvAnnouncement() {
        // Registering the callback lets the adapter report hide/show toggles, which
        // setAnnouncementHidden passes to the presenter.
        adapterAnnouncement = AnnouncementWidgetAdapter()

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAnnouncement)
            .apply {

                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )

                adapter = this@FavoritesApiFragment.adapterAnnouncement
            }
        adapterAnnouncement.registerCallBack(this@FavoritesApiFragment)
    }

    override fun showRvAnnouncement(
        value: AnnouncementResponse,
        isHidden: Boolean
    ) {
        // The hidden flag is passed with the value so the adapter can draw the announcement
        // collapsed or expanded.
        adapterAnnouncement.addValue(value, isHidden)
    }

    override fun setAnnouncementHidden(value: Boolean) {
        // Called by the announcement adapter; the fragment keeps no state of its own about it.
        presenter.setAnnouncementHidden(value)
    }

    //*********************************
    //          End Announcement
    //*********************************

    //*********************************
    //          Listener
    //*********************************
    override fun setSizeProduct(product: FavoritesResponse) {
        // Adapter callback for the size button on a row.
        changeSizeDialog(product)
    }

    override fun dellProduct(product: FavoritesResponse) {
        // Adapter callback for the delete button; the row is not removed until the user confirms.
        showDeleteDialog(product)
    }

    override fun openHint(
        product: FavoritesResponse,
        availableNumberOfHints: Int
    ) {

        // HintActivity opens only while hints remain; at 0 or below, a dialog says none are left.
        // The product is put in the intent as an extra together with the remaining count.
        if (availableNumberOfHints > 0) {
            Intent(activity, HintActivity::class.java).also {

                it.putExtra(BUNDLE_HINT_DATA, product)
                it.putExtra(BUNDLE_HINT_SUCCESS_COUNT, availableNumberOfHints)
            }
                .also {
                    startActivity(it)
                }

        } else {
            openEmptyHint()
        }
    }

    private fun openEmptyHint() {

        // The dialog's single button only closes it.
        DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_empty_hint))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .create()
            .also { dialog ->
                dialog.show()
                dialog.holderView.also { view ->

                    view.findViewById<androidx.appcompat.widget.AppCompatButton>(R.id.btDelete)
                        .setOnClickListener {
                            dialog.dismiss()
                        }
                }
            }
    }

    //*********************************
    //          End Listener
    //*********************************

    companion object {
        /**
         * Intent extra keys that openHint uses for the remaining hint count and the product.
         */
        const val BUNDLE_HINT_SUCCESS_COUNT = "hint_success_count"
        const val BUNDLE_HINT_DATA = "hint_data"
    }
}
