/*
 * Shows a list of additional products for the basket, loads them through the presenter, and lets
 * the user open a product card, add an item to the basket or choose a size in a dialog. The
 * presenter drives the screen through the view methods. It hands back the product list, toggles
 * the size-table link and the progress bar, and asks for the size-table activity or a basket-limit
 * dialog. The chosen size is kept in a local variable that the grid's click listener updates. It
 * reaches the adapter only when the add button is pressed. The size dialog is held in a field so
 * that showTableSizeButton and showSizeGridView can reach its views later.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.Sku
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import com.vallaren.md_fashion.feature.main.adapters.additionalProduct.AdditionalProductAdapter
import com.vallaren.md_fashion.feature.main.adapters.additionalProduct.AdditionalProductSizeGridViewAdapter
import com.vallaren.md_fashion.feature.main.presenters.AdditionalBasketProductPresenter
import com.vallaren.md_fashion.feature.main.views.AdditionalBasketProductView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager

class AdditionalBasketProductFragment : BaseFragment(R.layout.additional_product_fragment),
    AdditionalBasketProductView, AnkoLogger,
    AdditionalProductAdapter.AdditionalProductListener,
    AdditionalProductAdapter.AddBasketAdditionalProductListener
{

    @InjectPresenter
    lateinit var presenter: AdditionalBasketProductPresenter
    // Comes from the "additionalProductFirstElementId" argument and is sent again on the reload in
    // onResume. It is null only when there is no arguments bundle; a bundle without the key gives
    // 0.
    private var firstElement: Int? = null
    private lateinit var additionalProductAdapter: AdditionalProductAdapter
    // A new adapter is created each time a size dialog opens, so showSizeGridView must only run
    // after changeSizeDialog has set it, or the lateinit access throws.
    private lateinit var productSizeGridViewAdapterByClick: AdditionalProductSizeGridViewAdapter
    // Holds the latest size dialog. It stays null until the first one is created, so
    // showTableSizeButton does nothing before then.
    private var dialog: DialogPlus? = null

    override fun stateProgressBar(state: Boolean) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdditionalProductFragment()
    }

    override fun onResume() {
        super.onResume()
        //загружаем доп товары если есть интернет и контент не обновлен
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getAdditionalBasketProducts(firstElement)
        }
    }

    // The RecyclerView and its adapter are set up before the first request, so
    // showRvAdditionalProduct has an adapter to fill.
    private fun initAdditionalProductFragment() {
        initRvAdditionalProduct()
        val nameFragment = getString(R.string.additional_products_fragment_text_title)
        initToolbar(nameFragment)
        requireView().findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
            // The back arrow detaches this fragment instead of popping the back stack.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }
        firstElement = arguments?.getInt("additionalProductFirstElementId") ?: null
        presenter.getAdditionalBasketProducts(firstElement)
    }

    private fun initRvAdditionalProduct() {
        additionalProductAdapter = AdditionalProductAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvAdditionalProduct).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = additionalProductAdapter
        }
        // Registers this fragment for both adapter listener interfaces, so item events come back
        // here.
        additionalProductAdapter.registerCallBack(this)
        additionalProductAdapter.registerCallBackAddBasket(this)
    }

    private fun initToolbar(toolbar: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = toolbar
    }

    // Finds the link through the current size dialog; with no dialog, the call has no effect.
    override fun showTableSizeButton(show: Boolean) {
        dialog?.holderView?.findViewById<AppCompatTextView>(R.id.tvTableProductSize)
            ?.let { tvTableProductSize -> tvTableProductSize.visible(show) }
    }

    override fun openProductTableSizeActivity(
        genderId: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        // With an empty category id nothing is started; otherwise all four values go to
        // TableProductSizeActivity as string extras.
        if (categoryId != ""){
            val intent = Intent(context, TableProductSizeActivity::class.java)
            intent.putExtra("table_product_size_id_cat", categoryId)
            intent.putExtra("table_product_size_id_genre", genderId)
            intent.putExtra("table_product_size_id_brand", brandId)
            intent.putExtra("table_product_size_id_article", article)
            startActivity(intent)
        }

    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is shown, on MainActivity's progress bar, and other types are ignored; the
        // cast needs the host to be a MainActivity.
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    override fun showRvAdditionalProduct(list: List<AdditionalProductResponse>) {
            additionalProductAdapter.addList(list)
    }

    override fun openProductCard(product: AdditionalProductResponse) {
        // The product id goes in the "url" slot with the url flag false. A missing image or name
        // becomes an empty string, and a missing price becomes 0, so the bundle holds no nulls.
        val productFragment: ProductFragment = ProductFragment()
        val bundle = Bundle()
        bundle.putBoolean("product_fragment_is_url", false)
        bundle.putString("product_fragment_url", product.id.toString())
        bundle.putString("product_fragment_place_holder_url", product.imageUrl ?: "")
        bundle.putString("product_fragment_place_holder_name", product.name ?: "")
        bundle.putInt("product_fragment_place_holder_first_price", product.firstPrice ?: 0)
        bundle.putInt("product_fragment_place_holder_sale_price", product.salePrice ?: 0)
        productFragment.setArguments(bundle)
        openFragmentAddBackStack(productFragment)
    }

    override fun addBasket(product: AdditionalProductResponse) {
        presenter.addBasket(product)
    }

    override fun setSizeProduct(product: AdditionalProductResponse) {
        changeSizeDialog(product)

    }

    // selectSkuId starts at the product's sku id, or 0 when there is none. It is a var because the
    // grid listener overwrites it and the add button reads the latest value.
    private fun changeSizeDialog(product: AdditionalProductResponse){
        //определение товара который сейчас выбран
        var selectSkuId = product.skuId ?: 0
        val skus = product.skus
        // Without a skus list no dialog is built, but the table-size request at the end still runs
        // and then acts on the previous dialog, if one exists.
        if (skus != null){
            dialog = DialogPlus.newDialog(requireContext())
                .setContentHolder(ViewHolder(R.layout.buy_click_add_basket_2))
                .create()

            productSizeGridViewAdapterByClick =
                AdditionalProductSizeGridViewAdapter(requireContext())
            dialog?.let {dialogPlus ->
                dialogPlus.show()
                dialogPlus.holderView.findViewById<GridView>(R.id.gvProductSizeByClick)?.apply {
                    adapter = productSizeGridViewAdapterByClick
                    // Taps past the end of the list, or on a sku with a null id, are ignored. For
                    // example, with sku ids [11, 12, 13], tapping position 2 stores and highlights
                    // 13.
                    setOnItemClickListener { parent, view, position, id ->
                        val currentSku = skus.getOrNull(position)
                        currentSku?.skuId?.let {
                            selectSkuId = it
                            productSizeGridViewAdapterByClick.selectItem(selectSkuId)
                        }
                    }
                }

                // Runs after the dialog field points to this dialog, so that showSizeGridView can
                // find the grid and set its height.
                showSizeGridView(skus, selectSkuId)
                val tvTableProductSize = dialogPlus.holderView.findViewById<AppCompatTextView>(R.id.tvTableProductSize)
                // Bitwise or adds the underline and keeps the flags already set.
                tvTableProductSize.paintFlags = tvTableProductSize.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                tvTableProductSize.setOnClickListener {
                    presenter.openTableProductSizeActivity(product)
                }

                val btnAddBasket =
                    dialogPlus.holderView.findViewById<AppCompatButton>(R.id.btnAddBasketProduct)
                btnAddBasket.setOnClickListener {
                    // The chosen sku id and the product are passed to the adapter only here.
                    // Closing the dialog any other way drops the choice.
                    additionalProductAdapter.changedItem(selectSkuId, product)
                    dialogPlus.dismiss()
                }
            }
        }
        // Runs after the dialog is built, so the presenter's showTableSizeButton callback finds
        // the link inside it.
        presenter.showTableProductSizeButton(product)
    }

    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        // This local dialog shadows the field, so the dialog field keeps pointing to the size
        // dialog.
        val dialog =  DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_max_product_basket))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.1).toInt())
            .create()

        dialog.show()
        dialog.show()

        // The number is appended straight after the alert string; for example, a limit of 10 puts
        // "10" at the end of the text.
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvCountToRemoveItemsMessage).text =
            getString(R.string.dialog_max_product_basket_count_alert) + maxCountProductsInBasket.toString()

        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivCartDialogClose).setOnClickListener {
            dialog.dismiss()
        }



        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvMes).text = mes

        val btnOk = dialog.holderView.findViewById<AppCompatButton>(R.id.btOk)
        // With OK hidden, the close icon is the only control in the layout that dismisses the
        // dialog.
        btnOk.visible(false)

    }

    private fun showSizeGridView(sizeList: List<Sku>, selectSku: Int) {

        productSizeGridViewAdapterByClick.addList(sizeList, selectSku)
        // Grid height steps with the number of sizes: 1–7 gives 70dp, 8–14 gives 100dp, 15–21
        // gives 140dp and more gives 180dp. For example, 15 sizes gives 140dp.
        val gridHeightDp = when {
            sizeList.size > 21 -> 180f
            sizeList.size > 14 -> 140f
            sizeList.size > 7 -> 100f
            else -> 70f
        }
        val param: ViewGroup.LayoutParams? = dialog?.holderView?.findViewById<GridView>(R.id.gvProductSizeByClick)?.layoutParams

        // The dp value is converted to pixels and written into the grid's existing layout params.
        // If the dialog or grid is missing, nothing changes.
        param?.height = HelperUtils.pxFromDp(requireContext(), gridHeightDp).toInt()
    }
}
