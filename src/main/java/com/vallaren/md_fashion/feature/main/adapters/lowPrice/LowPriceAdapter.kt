/*
 * Shows a pageable list of low-price products in a RecyclerView. It binds each LowPriceResponse
 * into a ViewHolderLowPrice and passes row taps to a LowPriceListener. Data comes in through
 * firstPage, which replaces the whole list, or addPage, which appends to it. changedItem swaps one
 * entry for a copy with a new skuId. Holders are reused across products, so onBindViewHolder sets
 * most view state (visibility, enabled state, alpha, colours, paint flags) in both branches of
 * each condition. Otherwise a row would keep the look of the product bound before it.
 */
package com.vallaren.md_fashion.feature.main.adapters.lowPrice

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.lowPrice.LowPriceResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.GrayscaleTransformation
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class LowPriceAdapter : RecyclerView.Adapter<ViewHolderLowPrice>(), AnkoLogger {

    /**
     * Rows are read only from this list. It changes only through firstPage, addPage and
     * changedItem, and each of them notifies the adapter so that positions stay in step.
     */
    private val productsList: ArrayList<LowPriceResponse> = ArrayList()
    /**
     * Stays null until registerCallLowPriceListener is called. The click handlers use ?. so that
     * until then taps do nothing.
     */
    private var lowPriceListener: LowPriceListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderLowPrice = ViewHolderLowPrice(
        LayoutInflater.from(parent.context).inflate(R.layout.item_low_price, parent, false)
    )

    override fun getItemCount(): Int = productsList.size

    override fun onBindViewHolder(holder: ViewHolderLowPrice, pos: Int) {
        val product = productsList[pos]
        holder.tvNameProduct.text = product.name.orEmpty()
        holder.tvBrandProduct.text = product.brand.orEmpty()


        // Example: firstPrice 5000 and salePrice 3500 take this branch, so the old price is struck
        // through and the sale price is shown in red. Equal prices show only the first price in
        // the normal colour.
        if (product.firstPrice != product.salePrice) {
            holder.tvFirstPrice.text =
                HelperUtils.sumMask(product.firstPrice.toString()) + holder.itemView.context.resources.getString(R.string.currency)
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvSalePrice.text =
                HelperUtils.sumMask(product.salePrice.toString()) + holder.itemView.context.resources.getString(R.string.currency)
            holder.tvSalePrice.textColor = holder.itemView.context.resources.getColor(R.color.colorRed)
            holder.tvSalePrice.visible(true)
            holder.tvFirstPrice.textColor = holder.itemView.context.resources.getColor(R.color.colorFilterPriseSelect)
        } else {
            holder.tvSalePrice.visible(false)
            holder.tvFirstPrice.textColor = holder.itemView.context.resources.getColor(R.color.colorDarkText)
            holder.tvFirstPrice.text =
                HelperUtils.sumMask(product.firstPrice.toString()) + holder.itemView.context.resources.getString(R.string.currency)
            // Bound holders are recycled, so this branch must drop the strike-through set by the
            // sale branch.
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        holder.tvColor.text = product.colorLabel?.toLowerCase()
        // The size shown comes from the sku whose skuId matches the product's skuId. If no sku
        // matches, the size is empty and isOnline falls back to 1, which keeps the basket button
        // enabled.
        val productSku = product.skus?.find { it.skuId == product.skuId }
        val intValueSize = productSku?.size.orEmpty()
        val isOnline: Int = productSku?.isOnline ?: 1
        // A null or empty skus list shows an empty size.
        holder.tvSize.text = if (product.skus?.isNotEmpty() == true) intValueSize else ""
        // Handlers are set again on every bind so that they capture this row's product, not the
        // product last bound to this holder.
        holder.ivIconLogo.setOnClickListener {
            lowPriceListener?.openProductCard(product)
        }
        holder.tvNameProduct.setOnClickListener {
            lowPriceListener?.openProductCard(product)
        }
        holder.tvBrandProduct.setOnClickListener {
            lowPriceListener?.openProductCard(product)
        }
        holder.tvSalePrice.setOnClickListener {
            lowPriceListener?.openProductCard(product)

        }
        holder.tvFirstPrice.setOnClickListener {
            lowPriceListener?.openProductCard(product)
        }
        holder.clAddBasket.setOnClickListener {
            lowPriceListener?.addBasket(product)
        }
        holder.tvSize.setOnClickListener {
            lowPriceListener?.setSizeProduct(product)
        }
        holder.tvSizeTitle.setOnClickListener {
            lowPriceListener?.setSizeProduct(product)
        }
        holder.ivIconSize.setOnClickListener {
            lowPriceListener?.setSizeProduct(product)
        }

        // The number of skus, or 0 when skus is null. Below, the size picker is enabled only when
        // there is more than one sku and salePrice is not 0. For example, 3 skus with salePrice
        // 3500 enable it, while 1 sku disables it and hides the icon.
        val isAvailableSizeInProduct: Int = product.skus?.count() ?: 0
        if ((product.isAvailable
                ?: 1) == 1
        ) { //доступный
            if (product.imageUrl != "") Picasso.get().load(product.imageUrl).centerCrop().fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(holder.ivIconLogo)
            else {
                // Cancelling stops a pending Picasso load for the product previously in this
                // holder from landing in the image after the placeholder is set.
                Picasso.get().cancelRequest(holder.ivIconLogo)
                holder.ivIconLogo.setImageResource(R.drawable.load_shape_racycler)
            }
            holder.ivIconLogo.alpha = 1f
            // These are set again here because an earlier bind through the unavailable branch may
            // have hidden the prices and the basket button.
            holder.tvSalePrice.visible(product.firstPrice != product.salePrice)
            holder.tvFirstPrice.visibility = View.VISIBLE
            holder.clAddBasket.visibility = View.VISIBLE
            holder.tvNotAvailable.visibility = View.GONE

            if (product.salePrice != 0 && isAvailableSizeInProduct > 1) {
                holder.tvSize.isEnabled = true
                holder.tvSizeTitle.isEnabled = true
                holder.ivIconSize.isEnabled = true
                holder.ivIconSize.visibility = View.VISIBLE
            } else {
                holder.tvSize.isEnabled = false
                holder.tvSizeTitle.isEnabled = false
                holder.ivIconSize.isEnabled = false
                holder.ivIconSize.visibility = View.GONE
            }

            // An isOnline value other than 1 on the matched sku hides the basket button and
            // disables it.
            if (isOnline == 1) {
                holder.clAddBasket.alpha = 1f
                holder.clAddBasket.isEnabled = true
            } else {
                holder.clAddBasket.alpha = 0f
                holder.clAddBasket.isEnabled = false
            }
        } else { //недоступный
            // Unavailable products are drawn in grayscale at 0.2 alpha and without the basket
            // button. Their prices are shown only under the same condition that enables the size
            // picker.
            if (product.imageUrl != "")
                Picasso.get().load(product.imageUrl)
                    .placeholder(R.drawable.load_shape_racycler)
                    .transform(GrayscaleTransformation())
                    .into(holder.ivIconLogo)
            else {
                Picasso.get().cancelRequest(holder.ivIconLogo)
                holder.ivIconLogo.setImageResource(R.drawable.load_shape_racycler)
            }

            holder.ivIconLogo.alpha = 0.2f
            holder.clAddBasket.visibility = View.GONE
            holder.tvNotAvailable.visibility = View.VISIBLE

            if (product.salePrice != 0 && isAvailableSizeInProduct > 1) {
                holder.tvSalePrice.visibility = View.VISIBLE
                holder.tvFirstPrice.visibility = View.VISIBLE
            } else {
                holder.tvSalePrice.visibility = View.GONE
                holder.tvFirstPrice.visibility = View.GONE
            }

            if (product.salePrice != 0 && isAvailableSizeInProduct > 1) {
                holder.tvSize.isEnabled = true
                holder.tvSizeTitle.isEnabled = true
                holder.ivIconSize.isEnabled = true
                holder.ivIconSize.visibility = View.VISIBLE
            } else {
                holder.tvSize.isEnabled = false
                holder.tvSizeTitle.isEnabled = false
                holder.ivIconSize.isEnabled = false
                holder.ivIconSize.visibility = View.GONE
            }
        }
        // With no wobblers the badge is hidden. The text is still set, for example a discountValue
        // of 30 gives "-30%".
        val promotion = product.wobblers?.isSale ?: false
        val valuePercent: Int = product.wobblers?.discountValue ?: 0

        holder.tvSalePrisePercent.visible(promotion)
        holder.tvSalePrisePercent.text = "-$valuePercent%"
    }

    /**
     * Appends after the last row and notifies only the new range. For example, 10 rows plus a page
     * of 5 calls notifyItemRangeInserted(10, 5). An empty page inserts nothing.
     */
    fun addPage(list: List<LowPriceResponse>) {
        val startPosition = productsList.size
        productsList.addAll(list)
        notifyItemRangeInserted(startPosition, list.size)
    }

    /**
     * Drops every current row and redraws the whole list from the given page.
     */
    fun firstPage(list: List<LowPriceResponse>) {
        productsList.clear()
        productsList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Finds the row by the skuId the passed product currently has, then replaces it with a copy
     * carrying newSkuId and rebinds it so that the size and availability follow the new sku. If no
     * row matches, nothing changes. If several rows share that skuId, only the first is updated.
     */
    fun changedItem(newSkuId: Int, product: LowPriceResponse) {
        val index = productsList.indexOfFirst { it.skuId == product.skuId }
        if (index != -1) {
            val newItem = product.copy(skuId = newSkuId)
            productsList[index] = newItem
            notifyItemChanged(index)
        }
    }


    /**
     * Every callback receives the product bound to the row that was tapped.
     */
    interface LowPriceListener {
        fun openProductCard(product: LowPriceResponse)
        fun addBasket(product: LowPriceResponse)
        fun setSizeProduct(product: LowPriceResponse)
    }

    /**
     * Keeps a single listener, so a later call replaces the earlier one.
     */
    fun registerCallLowPriceListener(lowPriceListener: LowPriceListener) {
        this.lowPriceListener = lowPriceListener
    }

}
