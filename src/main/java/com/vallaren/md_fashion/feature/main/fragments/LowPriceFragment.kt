/*
 * Shows a paged list of reduced-price products in a RecyclerView inside a NestedScrollView, with a
 * product counter, and lets the user open a product, add it to the basket or pick a size in a
 * dialog. The fragment is the LowPriceView for LowPricePresenter: it asks the presenter for pages,
 * and the presenter calls back showRvLowPrice, the dialogs and navigation. It also receives item
 * actions from LowPriceAdapter. The page counter and isLastPage are shared by the scroll listener,
 * loadFirstPage, loadNextPage and showRvLowPrice. The size dialog and its grid adapter are created
 * in changeSizeDialog, and showSizeGridView and showTableSizeButton reach them through the fields.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.lowPrice.LowPriceResponse
import com.vallaren.md_fashion.data.remote.dto.main.lowPrice.Sku
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import com.vallaren.md_fashion.feature.main.adapters.favorites.ProductSizeFavoriteGridViewAdapter
import com.vallaren.md_fashion.feature.main.adapters.lowPrice.LowPriceAdapter
import com.vallaren.md_fashion.feature.main.presenters.LowPricePresenter
import com.vallaren.md_fashion.feature.main.views.LowPriceView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager

class LowPriceFragment :
    BaseFragment(R.layout.low_price_fragment), LowPriceView, AnkoLogger,
    LowPriceAdapter.LowPriceListener {

    private lateinit var lowPriceAdapter: LowPriceAdapter
    /**
     * Grid adapter for the size dialog, replaced on each changeSizeDialog call; it is lateinit, so
     * showSizeGridView must not run before changeSizeDialog has assigned it.
     */
    private lateinit var productSizeGridViewAdapterByClick: ProductSizeFavoriteGridViewAdapter
    @InjectPresenter
    lateinit var presenter: LowPricePresenter
    /**
     * Size dialog from the latest changeSizeDialog call; showTableSizeButton and showSizeGridView
     * reach its views through it, and they change nothing while it is null.
     */
    private var dialog: DialogPlus? = null
    /**
     * 1-based number of the last requested page; loadFirstPage resets it to 1 and loadNextPage
     * increments it before each request.
     */
    private var page = 1
    /**
     * Set when a page arrives empty, so the scroll listener stops loading more; a later non-empty
     * page clears it again.
     */
    private var isLastPage = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLowPriceFragment()
    }

    /**
     * When presenter.getCheckInternetUpdateContent() returns true, setCheckInternetUpdateContent
     * is called and the list is reloaded from page 1.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            loadFirstPage()
        }
    }

    /**
     * The adapter must exist before loadFirstPage, because a result arriving in showRvLowPrice
     * writes to the lateinit lowPriceAdapter.
     */
    private fun initLowPriceFragment() {
        initRvLowPrice()
        loadFirstPage()
        initToolbar(resources.getString(R.string.low_price_fragment_title))
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }

        // load the next page once the list is scrolled to the bottom
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY == -(v.measuredHeight - v.getChildAt(0).measuredHeight) && !isLastPage) {
                // Fires when scrollY equals the child height minus the viewport height, the
                // largest possible offset; for example, content 3000 px tall in a 1000 px view
                // triggers at scrollY 2000.
                loadNextPage()
            }

        })
    }

    /**
     * Page 1 replaces the adapter contents and any other page is appended. The counter is then
     * refreshed from the adapter, and an empty page, first or not, ends paging.
     */
    override fun showRvLowPrice(list: List<LowPriceResponse>, isFirstPage: Boolean) {
        if (isFirstPage) {
            lowPriceAdapter.firstPage(list)
        } else {
            lowPriceAdapter.addPage(list)
        }
        updateProductFavoriteSize()
        isLastPage = list.isEmpty()
    }

    private fun initRvLowPrice() {
        lowPriceAdapter = LowPriceAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvProduct).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = lowPriceAdapter
        }
        lowPriceAdapter.registerCallLowPriceListener(this)
    }

    private fun initToolbar(nameToolbar: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = nameToolbar
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is forwarded to the host's progress bar, and other types are ignored; the
        // cast requires the host to be MainActivity.
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    //обновляем колличество выбранных товаров
    fun updateProductFavoriteSize() {
        // Counts every loaded item across all pages. HelperUtils formats the number together with
        // a count-dependent word, and the whole block is hidden when the count is 0.
        val productCount = lowPriceAdapter.itemCount
        requireView().findViewById<AppCompatTextView>(R.id.tvProductSize).text =
            HelperUtils.sumMask(productCount.toString()) + " " + HelperUtils.getMaskProductSize(
                productCount,
                requireContext()
            )
        showProductSizeView(productCount > 0)
    }

    override fun showErrorDialog() {
        // A non-cancelable dialog 1.09 times the display width. The close icon and the main button
        // both switch to the home tab and dismiss it.
        val errorDialog =
            DialogPlus.newDialog(context).setGravity(Gravity.CENTER)
                .setContentHolder(ViewHolder(R.layout.dialog_error)).setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
                .setCancelable(false).create()
        errorDialog.show()

        errorDialog.holderView.findViewById<AppCompatImageView>(R.id.ivCloseErrorDialog).setOnClickListener {
            (activity as? MainActivity)?.selectHomeFragment()
            errorDialog.dismiss()
        }

        errorDialog.holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            (activity as? MainActivity)?.selectHomeFragment()
            errorDialog.dismiss()
        }

    }

    /**
     * Toggles the size-table link in the current size dialog; if no dialog has been built yet, the
     * safe calls skip it.
     */
    override fun showTableSizeButton(show: Boolean) {
        (dialog?.holderView?.findViewById<AppCompatTextView>(R.id.tvSizeTips))?.visible(show)
    }

    /**
     * These three overrides only delegate to BaseFragment, so the add-to-basket dialog behaviour
     * comes from there.
     */
    override fun initAddBasketDialog() {
        super.initAddBasketDialog()
    }

    override fun setProductAddBasketDialog(
        productItem: ProductCardResponse,
        skuId: Int
    ) {
        super.setProductAddBasketDialog(
            productItem,
            skuId
        )
    }

    override fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int) {
        super.setCardInfoAddBasketDialog(totalPrice, productCount)
    }

    private fun showProductSizeView(isShow: Boolean) {
        requireView().findViewById<ConstraintLayout>(R.id.productSize).visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Resets paging and requests the first page using the presenter's default arguments; the
     * result comes back through showRvLowPrice.
     */
    override fun loadFirstPage() {
        page = 1
        presenter.getPageFavorite()
    }

    override fun loadNextPage() {
        // The pre-increment makes the request use the new number: after page 1 it asks for page 2,
        // passing false as the second argument.
        presenter.getPageFavorite(++page, false)
    }

    /**
     * The basket-limit dialog shows mes, plus a resource string followed by
     * maxCountProductsInBasket. The close icon only dismisses it, while the account button
     * switches to the basket tab first.
     */
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val dialog_check_product_limit: DialogPlus =
            DialogPlus.newDialog(context).setGravity(Gravity.CENTER)
                .setContentHolder(ViewHolder(R.layout.dialog_max_product_basket))
                .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.1).toInt())
                .create()
        dialog_check_product_limit.show()

        dialog_check_product_limit.show()
        dialog_check_product_limit.holderView.findViewById<AppCompatTextView>(R.id.tvCountToRemoveItemsMessage).text =
            getString(R.string.dialog_max_product_basket_count_alert) + maxCountProductsInBasket

        dialog_check_product_limit.holderView.findViewById<AppCompatImageView>(R.id.ivCloseErrorDialog).setOnClickListener {
            dialog_check_product_limit.dismiss()
        }
        dialog_check_product_limit.holderView.findViewById<AppCompatTextView>(R.id.tvMes).text = mes
        dialog_check_product_limit.holderView.findViewById<AppCompatButton>(R.id.AccountButton).setOnClickListener {
            (activity as? MainActivity)?.selectBasketFragment()
            dialog_check_product_limit.dismiss()
        }
    }

    /**
     * Both screens get the same arguments, with nulls replaced by an empty string or 0 and the id
     * passed as a string. A null isAvailable counts as available, so only a non-null value other
     * than 1 opens ProductNotAvailableFragment.
     */
    override fun openProductCard(product: LowPriceResponse) {
        val bundle = Bundle()
        bundle.run {
            putBoolean("product_fragment_is_url", false)
            putString("product_fragment_url", product.id.toString())
            putString("product_fragment_place_holder_url", product.imageUrl ?: "")
            putString("product_fragment_place_holder_name", product.name ?: "")
            putInt("product_fragment_place_holder_first_price", product.firstPrice ?: 0)
            putInt("product_fragment_place_holder_sale_price", product.salePrice ?: 0)
        }
        if (product.isAvailable == null || product.isAvailable == 1) {
            val productFragment = ProductFragment()
            productFragment.arguments = bundle
            openFragmentAddBackStack(productFragment)
        } else {
            val productNotAvailableFragment = ProductNotAvailableFragment()
            productNotAvailableFragment.arguments = bundle
            openFragmentAddBackStack(productNotAvailableFragment)
        }
    }

    private fun changeSizeDialog(product: LowPriceResponse) {
        // Starts at the product's current sku id, or 0 if it has none. Both the grid click and the
        // add button capture it, so the last tapped size is the one passed to changedItem.
        var sizeInBasket = product.skuId ?: 0
        // Without a skus list no dialog is built, but the presenter is still asked about the
        // size-table button at the end.
        product.skus?.let { skus ->
            dialog = DialogPlus.newDialog(requireContext())
                .setContentHolder(ViewHolder(R.layout.buy_click_add_basket_2)).create()
            productSizeGridViewAdapterByClick =
                ProductSizeFavoriteGridViewAdapter(requireContext())
            dialog?.let { dialog ->
                dialog.show()

                dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick)?.let { gridView ->
                    gridView.adapter = productSizeGridViewAdapterByClick
                    gridView.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, itemView, position, id ->
                            skus.getOrNull(position)?.skuId?.let { productSizeId ->
                                sizeInBasket = productSizeId
                                // Selection is by sku id, not by position; tapping a row with no
                                // sku or sku id changes nothing.
                                productSizeGridViewAdapterByClick.selectItem(sizeInBasket)
                            }
                        }
                }

                // Fills the grid with the product's current size marked as selected.
                showSizeGridView(skus, sizeInBasket)
                // Underlines the size-table link by adding UNDERLINE_TEXT_FLAG to its existing
                // paint flags.
                dialog.holderView.findViewById<AppCompatTextView>(R.id.tvSizeTips).paintFlags = dialog.holderView.findViewById<AppCompatTextView>(R.id.tvSizeTips).paintFlags or Paint.UNDERLINE_TEXT_FLAG
                dialog.holderView.findViewById<AppCompatTextView>(R.id.tvSizeTips).setOnClickListener {
                    presenter.openTableProductSizeActivity(product)
                }
                dialog.holderView.findViewById<AppCompatButton>(R.id.btAddToCard).setOnClickListener {
                    // The adapter receives the chosen sku id with the product; closing the dialog
                    // any other way keeps the old size.
                    lowPriceAdapter.changedItem(sizeInBasket, product)
                    dialog.dismiss()
                }
            }
        }
        presenter.showTableProductSizeButton(product)
    }

    private fun showSizeGridView(
        skus: List<Sku>,
        selectedSkuId: Int
    ) {
        // Copies each low-price Sku into the favorites Sku type that
        // ProductSizeFavoriteGridViewAdapter takes, passing null for the last field.
        val sizesList: MutableList<com.vallaren.md_fashion.data.remote.dto.main.favorites.Sku> =
            mutableListOf()
        for (i in skus.indices) {
            sizesList.add(
                com.vallaren.md_fashion.data.remote.dto.main.favorites.Sku(skus[i].size,
                    skus[i].skuId,
                    skus[i].firstPrice,
                    skus[i].salePrice,
                    skus[i].isOnline,null)
            )
        }

        productSizeGridViewAdapterByClick.addList(
            sizesList,
            selectedSkuId
        )
        // The grid height steps with the number of sizes: up to 7 gives 70 dp, 8–14 gives 100 dp,
        // 15–21 gives 140 dp, and more gives 180 dp. For example, 10 sizes get 100 dp.
        val gridViewHeightinDP = if (skus.size <= 7) {
            70F
        } else if (skus.size <= 14) {
            100F
        } else if (skus.size <= 21) {
            140F
        } else {
            180F
        }

        // The height is converted from dp to pixels and written into the grid's existing layout
        // params, only when the dialog and the grid both exist.
        val params = dialog?.holderView?.findViewById<GridView>(R.id.gvProductSizeByClick)?.layoutParams
        if (params != null) {
            params.height = HelperUtils.pxFromDp(requireContext(), gridViewHeightinDP).toInt()
        }
    }

    override fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        // An empty category id opens nothing; otherwise the four ids go to
        // TableProductSizeActivity as string extras.
        if (categoryId != "") {
            val intent = Intent(context, TableProductSizeActivity::class.java)
            intent.putExtra("table_product_size_id_cat", categoryId)
            intent.putExtra("table_product_size_id_genre", idGenre)
            intent.putExtra("table_product_size_id_brand", brandId)
            intent.putExtra("table_product_size_id_article", article)
            startActivity(intent)
        }
    }

    override fun closeLowPriceFragment() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Adapter callback: adding to the basket is handed straight to the presenter.
     */
    override fun addBasket(product: LowPriceResponse) {
        presenter.addBasket(product)
    }

    /**
     * Adapter callback: choosing a size opens the size dialog for that product.
     */
    override fun setSizeProduct(product: LowPriceResponse) {
        changeSizeDialog(product)
    }

}
