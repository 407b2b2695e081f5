/*
 * Binds a list of additional products into RecyclerView rows, each showing name, brand, colour,
 * chosen size, prices and a badge, and passes clicks back through two optional listener
 * interfaces. onBindViewHolder picks one SKU per product and takes prices and discount from it,
 * falling back to product-level values and then to zero. Products flagged unavailable are drawn
 * greyed out with no basket button. The adapter owns its list: addList replaces it and redraws
 * every row, while changedItem stores a copy with a new skuId and redraws only that row, so the
 * row shows that SKU's size and prices.
 */
package com.vallaren.md_fashion.feature.main.adapters.additionalProduct

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import jp.wasabeef.blurry.Blurry
import jp.wasabeef.picasso.transformations.GrayscaleTransformation
import org.jetbrains.anko.AnkoLogger
import java.util.Locale

class AdditionalProductAdapter: RecyclerView.Adapter<ViewHolderAdditionalProduct>(),AnkoLogger {
    /**
     * Backing list read by getItemCount and onBindViewHolder; only addList and changedItem change
     * it, and both notify the adapter afterwards.
     */
    private val productsList = arrayListOf<AdditionalProductResponse>()
    private var additionalProductListener: AdditionalProductListener? = null
    private var addBasketAdditionalProductListener: AddBasketAdditionalProductListener? = null

    /**
     * Row callbacks: openProductCard is fired from the image, name, brand and either price view,
     * and setSizeProduct from the size text, size title and size icon.
     */
    interface AdditionalProductListener {
        fun openProductCard(product: AdditionalProductResponse)
        fun setSizeProduct(product: AdditionalProductResponse)
    }

    interface AddBasketAdditionalProductListener {
        fun addBasket(product: AdditionalProductResponse)
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAdditionalProduct {
        return ViewHolderAdditionalProduct(LayoutInflater.from(parent.context).inflate(R.layout.item_additional_product, parent, false))
    }



    override fun onBindViewHolder(holderAdditional: ViewHolderAdditionalProduct, position: Int) {
        val product = productsList[position]
        // Selected SKU, or the first one when the selected id is not in the list
        val sku = product.skus?.firstOrNull { it.skuId == product.skuId } ?: product.skus?.firstOrNull()
        // Each value falls back from the SKU to the product and then to 0; for example, a SKU
        // whose firstPrice is null on a product whose firstPrice is 3000 gives 3000.
        val firstPrice = sku?.firstPrice ?: product.firstPrice ?: 0
        val salePrice = sku?.salePrice ?: product.salePrice ?: 0
        val discountValue = sku?.discount ?: product.discount ?: 0
        // A missing SKU or a null flag counts as online (1); in the same way, a null isAvailable
        // counts as available.
        val isOnlineFlag = sku?.isOnline ?: 1
        val skusSize = product.skus?.size ?: 0
        val isAvailableFlag = product.isAvailable ?: 1
        val wobblerIsSale = product.wobblers?.isSale ?: false
        val wobblerIsNew = product.wobblers?.isNew ?: false
        val hasDiscount = discountValue > 0
        holderAdditional.tvNameProduct.text = product.name.orEmpty()
        holderAdditional.tvBrandProduct.text = product.brand?.name ?: ""
        holderAdditional.tvColor.text = product.color?.name?.lowercase(Locale.getDefault())
        holderAdditional.tvSize.text = sku?.size ?: ""


        // Both price texts are cleared first because holders are recycled, and the branches below
        // set them again from scratch.
        holderAdditional.tvFirstPrice.apply {
            text = ""
        }
        holderAdditional.tvSalePrice.apply {
            text = ""
        }

        // The badge shows when the product is new or has a discount above zero; the sale wobbler
        // on its own, with a zero discount, does not show it.
        val visibleNew =  if (wobblerIsSale && hasDiscount || wobblerIsNew|| hasDiscount){
            true
        }else{
            false
        }

        // Two prices are shown only when they differ: 5000 against 3500 gives a struck-through
        // 5000 and a red 3500, while 5000 against 5000 gives a single dark 5000 with the sale view
        // hidden.
        if (firstPrice != salePrice){
            holderAdditional.tvFirstPrice.apply {
                text = "${HelperUtils.sumMask(firstPrice.toString())}${holderAdditional.itemView.context.resources.getString(R.string.currency)}"
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            holderAdditional.tvSalePrice.apply {
                text = "${HelperUtils.sumMask(salePrice.toString())}${holderAdditional.itemView.context.resources.getString(R.string.currency)}"
                setTextColor(holderAdditional.itemView.context.resources.getColor(R.color.colorRed))
                visible(true)
            }

            holderAdditional.tvFirstPrice.apply {
                setTextColor(holderAdditional.itemView.context.resources.getColor(R.color.colorFilterPriseSelect))
            }

        }else{
            holderAdditional.tvSalePrice.apply {
                visible(false)
            }

            holderAdditional.tvFirstPrice.apply {
                setTextColor(holderAdditional.itemView.context.resources.getColor(R.color.colorDarkText))
                text = "${HelperUtils.sumMask(firstPrice.toString())}${holderAdditional.itemView.context.resources.getString(R.string.currency)}"
                // A recycled view may still carry the strike-through flag. Only that flag is
                // cleared.
                paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }

        // Removes any blur overlay that Blurry added to the row container, since the container may
        // come from an earlier bind.
        Blurry.delete(holderAdditional.clProduct)


        // Listeners are set again on every bind so that each lambda captures this row's current
        // product; if no listener is registered, the click does nothing.
        holderAdditional.ivImage.setOnClickListener {
            additionalProductListener?.openProductCard(product)
        }

        holderAdditional.tvNameProduct.setOnClickListener {
            additionalProductListener?.openProductCard(product)
        }

        holderAdditional.tvBrandProduct.setOnClickListener {
            additionalProductListener?.openProductCard(product)
        }

        holderAdditional.tvSalePrice.setOnClickListener {
            additionalProductListener?.openProductCard(product)
        }

        holderAdditional.tvFirstPrice.setOnClickListener {
            additionalProductListener?.openProductCard(product)
        }
    // The basket click goes to the separate basket listener and not to additionalProductListener.
    holderAdditional.clAddBasket.setOnClickListener {
        addBasketAdditionalProductListener?.addBasket(product)
    }

        // Flag 1 (or null) draws the normal row; any other value draws the unavailable, greyed-out
        // row.
        when(isAvailableFlag){
            1->                 {

                // An empty url skips loading and clears the image view.
                if (product.imageUrl != "") {
                    Picasso.get().load(product.imageUrl)
                        .centerCrop().fit()
                        .placeholder(R.drawable.load_shape_racycler).into(holderAdditional.ivImage)
                } else {
                    Picasso.get().cancelRequest(holderAdditional.ivImage)
                    holderAdditional.ivImage.setImageDrawable(null)
                }

                // The alpha is reset because the unavailable branch sets it to 0.2 and this holder
                // may be reused for an available product.
                holderAdditional.ivImage.alpha = 1f

                holderAdditional.tvSalePrice.visible(firstPrice != salePrice)
                holderAdditional.tvFirstPrice.visibility = View.VISIBLE
                holderAdditional.clAddBasket.visibility = View.VISIBLE

                // The size picker is disabled when the product-level salePrice is 0 or there is at
                // most one SKU; this checks product.salePrice, not the SKU-resolved price.
                if (product.salePrice == 0 || skusSize <= 1) {
                    holderAdditional.tvSize.isEnabled = false
                    holderAdditional.tvSizeTitle.isEnabled = false
                    holderAdditional.ivIconSize.isEnabled = false
                    holderAdditional.ivIconSize.visibility = View.GONE
                } else {
                    holderAdditional.tvSize.isEnabled = true
                    holderAdditional.tvSizeTitle.isEnabled = true
                    holderAdditional.ivIconSize.isEnabled = true
                    holderAdditional.ivIconSize.visibility = View.VISIBLE
                }

                // A SKU that is not online leaves the basket button visible but dimmed to 0.4 and
                // not clickable.
                when(isOnlineFlag){
                    1->                   {
                        holderAdditional.clAddBasket.alpha = 1f
                        holderAdditional.clAddBasket.isEnabled = true
                    }
                    else->                {
                        holderAdditional.clAddBasket.alpha = 0.4f
                        holderAdditional.clAddBasket.isEnabled = false
                    }
                }
            }
            else->               {

                // The unavailable image is loaded in grayscale and without centerCrop or fit, then
                // dimmed to 0.2 below.
                if (product.imageUrl != "") {
                    Picasso.get().load(product.imageUrl)
                        .placeholder(R.drawable.load_shape_racycler).transform(GrayscaleTransformation()).into(holderAdditional.ivImage)
                } else {
                    Picasso.get().cancelRequest(holderAdditional.ivImage)
                    holderAdditional.ivImage.setImageDrawable(null)
                }

                holderAdditional.ivImage.alpha = 0.2f
                holderAdditional.clAddBasket.visibility = View.GONE
                // On unavailable rows, both prices are hidden under the same condition that
                // disables the size picker.
                if (product.salePrice == 0 || skusSize <= 1) {
                    holderAdditional.tvSalePrice.visibility = View.GONE
                    holderAdditional.tvFirstPrice.visibility = View.GONE
                } else {
                    holderAdditional.tvSalePrice.visibility = View.VISIBLE
                    holderAdditional.tvFirstPrice.visibility = View.VISIBLE
                }

                if (product.salePrice == 0 || skusSize <= 1) {
                    holderAdditional.tvSize.isEnabled = false
                    holderAdditional.tvSizeTitle.isEnabled = false
                    holderAdditional.ivIconSize.isEnabled = false
                    holderAdditional.ivIconSize.visibility = View.GONE
                } else {
                    holderAdditional.tvSize.isEnabled = true
                    holderAdditional.tvSizeTitle.isEnabled = true
                    holderAdditional.ivIconSize.isEnabled = true
                    holderAdditional.ivIconSize.visibility = View.VISIBLE
                }
            }
        }

        // When a product is both new and discounted, the sale block runs second and overwrites the
        // badge; for example, isNew with a discount of 20 shows "-20%" on the sale background.
        if (visibleNew) {
            if (wobblerIsNew) {
                holderAdditional.tvNewAndSale.background =
                    holderAdditional.itemView.context.resources.getDrawable(R.drawable.sale)
                holderAdditional.tvNewAndSale.setTextColor(holderAdditional.itemView.context.resources.getColor(R.color.colorWhite))
                holderAdditional.tvNewAndSale.text = holderAdditional.itemView.context.getString(R.string.product_fragment_text30)
            }
            if (wobblerIsSale || hasDiscount) {
                holderAdditional.tvNewAndSale.background =
                    holderAdditional.itemView.context.resources.getDrawable(R.drawable.background_wobler_sale)
                holderAdditional.tvNewAndSale.setTextColor(holderAdditional.itemView.context.resources.getColor(R.color.colorRed))
                holderAdditional.tvNewAndSale.text = "-$discountValue" + "%"
            }
        }

        // Visibility is set on every bind so that a recycled badge from another product does not
        // stay on screen.
        holderAdditional.tvNewAndSale.visibility = if (visibleNew) {View.VISIBLE} else {View.GONE}

        holderAdditional.tvSize.setOnClickListener {
            additionalProductListener?.setSizeProduct(product)
        }
        holderAdditional.tvSizeTitle.setOnClickListener {
            additionalProductListener?.setSizeProduct(product)
        }
        holderAdditional.ivIconSize.setOnClickListener {
            additionalProductListener?.setSizeProduct(product)
        }
    }
    /**
     * Replaces the entire contents, so any row state carried by earlier product copies, such as a
     * changed skuId, is dropped.
     */
    fun addList(list: List<AdditionalProductResponse>) {
        productsList.clear()
        productsList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Matches on product id and replaces only the first match; an id not in the list is ignored.
     * The copy keeps every other field of the product that was passed in.
     */
    fun changedItem(newSkuId: Int, product: AdditionalProductResponse) {
        val index = productsList.indexOfFirst { it.id == product.id }
        if (index != -1) {
            val updated = product.copy(skuId = newSkuId)
            productsList[index] = updated
            notifyItemChanged(index)
        }
    }

    /**
     * Only one listener of each kind is kept; registering again replaces the previous one.
     */
    fun registerCallBack(listener: AdditionalProductListener) {
        this.additionalProductListener = listener
    }

    fun registerCallBackAddBasket(listener: AddBasketAdditionalProductListener) {
        this.addBasketAdditionalProductListener = listener
    }






}
