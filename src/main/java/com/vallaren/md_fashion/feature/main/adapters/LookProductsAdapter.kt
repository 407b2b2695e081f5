/*
 * Binds each product of a look into a list row with a selection checkbox, a favorite toggle, an
 * image, prices, a size and a color. Every user action is forwarded to one registered
 * LookProductsListener, and the adapter changes its data only through addList and changeSize.
 * addList replaces the whole list and stores the language used to pick size translations;
 * changeSize sets one product's selected SKU and rebinds just that row. A product counts as
 * available only when it has a selectedSkuId, which drives the checkbox, the favorite button,
 * price visibility and a greyed image.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.GrayscaleTransformation
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class LookProductsAdapter : RecyclerView.Adapter<ViewHolderLookProductsList>(), AnkoLogger {

    private val products: ArrayList<ProductCardResponse> = arrayListOf()
    /**
     * Stays null until registerCallBack runs; until then every click is dropped through the safe
     * calls.
     */
    private var listener: LookProductsListener? = null

    override fun onBindViewHolder(holder: ViewHolderLookProductsList, pos: Int) = with(holder){

        val product = products[pos]
        // For example, selectedSkuId 12 gives a full-color image and prices, while null gives a
        // disabled checkbox, a grey image at 0.2 alpha and the not-available label.
        val productIsAvailable = product.selectedSkuId != null
        val imageUrl = product.imagesUrl?.firstOrNull() ?: ""
        val brandProduct: String = product.brand?.name ?: ""
        val nameProduct: String = product.name ?: ""

        // selected is nullable, so only an explicit true checks the box.
        cbSelected.isChecked = product.selected == true
        cbSelected.isEnabled = productIsAvailable

        // The checkbox has already toggled when the click arrives, so isChecked holds the new
        // value passed with this bind's pos.
        cbSelected.setOnClickListener { if (productIsAvailable) {listener?.setSelected(pos, cbSelected.isChecked)} }

        // With no first image URL, any pending load is cancelled and the image view is cleared.
        // The alpha and the "not available" label still follow availability.
        if (imageUrl != "") {
            if (productIsAvailable) {
            // Available products are cropped to fill the view.
            Picasso.get()
                    .load(imageUrl)
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.load_shape_racycler)
                    .into(ivProductIcon)
                // Alpha and label are set on every bind because recycled views keep values from
                // earlier rows.
                ivProductIcon.alpha = 1f
                tvNotAvailable.visibility = View.GONE
            } else {
                // Unavailable products load uncropped and are converted to grayscale.
                Picasso.get()
                        .load(imageUrl)
                        .placeholder(R.drawable.load_shape_racycler)
                        .transform(GrayscaleTransformation())
                        .into(ivProductIcon)
                ivProductIcon.alpha = 0.2f
                tvNotAvailable.visibility = View.VISIBLE
            }
        } else {
            Picasso.get().cancelRequest(ivProductIcon)
            ivProductIcon.setImageDrawable(null)
            ivProductIcon.alpha = if (productIsAvailable) 1f else 0.2f
            tvNotAvailable.visibility = if (productIsAvailable) View.GONE else View.VISIBLE
        }

        tvBrandProduct.text = brandProduct
        tvNameProduct.text = nameProduct

        cbFavorite.isChecked = product.isFavorite
        cbFavorite.setOnClickListener {
            if (cbFavorite.isChecked) {
                // When no SKU is selected, the first SKU's id is sent instead.
                listener?.addProductFavorite(product.id.toString(),
                        (product.selectedSkuId ?: product.skus?.firstOrNull()?.skuId).toString())
                // The analytics call uses 0 for missing prices and the fixed city value "noCity".
                FirebaseAnalytics.addWishList(product.selectedSkuId.toString(), nameProduct, product.id ?: "", product.firstPrice ?: 0, product.salePrice ?: 0, "noCity")
            }
            else
                listener?.removeProductFavorite(product.id.toString(), product.selectedSkuId.toString())
        }

        // This is null when no SKU is selected or none matches, and then prices fall back to the
        // product level.
        var sku = product.skus?.firstOrNull {
            it.skuId == product.selectedSkuId
        }

        if (productIsAvailable) {
            // Each price falls back from SKU to product to 0. For example, 1000 and 800 show 1000
            // struck through with 800 in red, while equal values show one plain price.
            val firstPrice = sku?.firstPrice ?: product.firstPrice ?: 0
            val salePrice = sku?.salePrice ?: product.salePrice ?: 0
            val currency = itemView.context.resources.getString(R.string.currency)
            tvFirstPrice.visibility = View.VISIBLE
            if (firstPrice != salePrice) {
                tvFirstPrice.text = HelperUtils.sumMask(firstPrice.toString()) + currency
                // The strike flag is added with or here and removed with and-inv below, so a
                // recycled view never keeps the wrong style.
                tvFirstPrice.paintFlags = tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvSalePrice.text = HelperUtils.sumMask(salePrice.toString()) + currency
                tvSalePrice.textColor = itemView.context.resources.getColor(R.color.colorRed)
                tvSalePrice.visible(true)
                tvFirstPrice.textColor = itemView.context.resources.getColor(R.color.colorFilterPriseSelect)
            } else {
                tvSalePrice.visible(false)
                tvFirstPrice.textColor = itemView.context.resources.getColor(R.color.colorDarkText)
                tvFirstPrice.text = HelperUtils.sumMask(firstPrice.toString()) + currency
                tvFirstPrice.paintFlags = tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        } else {
            tvFirstPrice.visibility = View.GONE
            tvSalePrice.visibility = View.GONE
        }

        cbFavorite.visible(productIsAvailable)

        // The size comes from the selected SKU's translation in the language given to addList; an
        // empty result hides the whole size row.
        val productSizes = sku?.sizeTranslations?.firstOrNull {
            it.language == language
        }?.value ?: ""

        if (productSizes.isNotEmpty()) {
            tvSizeLabel.visibility = View.VISIBLE
            tvSize.visibility = View.VISIBLE
            ivSizeArrow.visibility = View.VISIBLE
            tvSize.text = productSizes
            // Each of the three size views opens the size change with the same pos and product.
            tvSize.setOnClickListener { listener?.changeSize(pos, product) }
            tvSizeLabel.setOnClickListener { listener?.changeSize(pos, product) }
            ivSizeArrow.setOnClickListener { listener?.changeSize(pos, product) }
        } else {
            tvSizeLabel.visibility = View.GONE
            tvSize.visibility = View.GONE
            ivSizeArrow.visibility = View.GONE
        }

        // The first color flagged as selected is shown in lowercase, and an empty name hides the
        // color row.
        val productColor = product.colors?.filter {
            it.selected == true
        }?.firstOrNull()?.name?.toLowerCase() ?: ""

        if (productColor.isNotEmpty()) {
            tvColorLabel.visibility = View.VISIBLE
            tvColor.visibility = View.VISIBLE
            tvColor.text = productColor
        } else {
            tvColorLabel.visibility = View.GONE
            tvColor.visibility = View.GONE
        }

        clContent.apply {
            // Only the first row has no top gap; every other row gets 24dp.
            if (pos == 0) setPadding(0, 0, 0, 0)
            else setPadding(0, HelperUtils.pxFromDp(context, 24f).toInt(), 0, 0)
        }

        itemView.setOnClickListener { listener?.openProductFragment(product) }

    }

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderLookProductsList {
        val view = LayoutInflater.from(p0.context).inflate(R.layout.item_look_product, p0, false)
        return ViewHolderLookProductsList(view)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * The language is saved here before the full redraw because every bind reads it for size
     * lookup.
     */
    fun addList(list: List<ProductCardResponse>, language: String) {
        products.apply {
            clear()
            addAll(list)
        }
        this.language = language
        notifyDataSetChanged()
    }

    private var language: String = ""

    /**
     * Only this row rebinds, so its SKU, prices and size are recomputed from the new id; pos is
     * not bounds-checked.
     */
    fun changeSize(pos: Int, newSkuId:Int) {
        products[pos].selectedSkuId = newSkuId
        notifyItemChanged(pos)
    }


    fun registerCallBack(listener: LookProductsListener) {
        this.listener = listener
    }


    /**
     * Implemented by the screen that owns this list; positions refer to this adapter's current
     * list.
     */
    interface LookProductsListener {
        fun openProductFragment(product: ProductCardResponse)
        fun addProductFavorite(productId: String, skuId: String)
        fun removeProductFavorite(productId: String, skuId: String)
        fun changeSize(pos: Int, product: ProductCardResponse)
        fun setSelected(pos: Int, value: Boolean)
    }

}
