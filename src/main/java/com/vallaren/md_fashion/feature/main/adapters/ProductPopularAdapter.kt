/*
 * Fills a RecyclerView with up to twelve popular product cards, each showing a name, prices, a
 * discount or new badge, an image and a favourite checkbox. addList replaces the data and redraws,
 * and onBindViewHolder fills a recycled ViewHolderPopular from productsList[pos]. Favourite
 * toggles are passed out through the two listener interfaces, which the host registers with
 * registerCallBack and registerCallBackDellProductFavorites.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productPopular.ProductPopularResponse
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

class ProductPopularAdapter() :
    RecyclerView.Adapter<ViewHolderPopular>(), AnkoLogger {

    private val productsList = ArrayList<ProductPopularResponse>()

    /**
     * Both listeners stay null until they are registered. The click handler dereferences them with
     * !!, so they must be set before a checkbox can be tapped.
     */
    private var listener: AddProductFavoritesListener? = null
    private var listenerDell: DellProductFavoritesListener? = null

    interface AddProductFavoritesListener {
        fun addProductFavoritesPoularWidget(id: String, idSku: String)
    }

    interface DellProductFavoritesListener {
        fun dellProductFavoritesPoularWidget(id: String, idSku: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPopular {
        return ViewHolderPopular(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_product_popular,
                parent,
                false
            )
        )
    }

    // At most 12 popular products are shown
    override fun getItemCount(): Int {
        return if (productsList.size <= 12) {
            productsList.size
        } else {
            12
        }
    }

    override fun onBindViewHolder(holder: ViewHolderPopular, pos: Int) {
        val item = productsList[pos]

        holder.tvProductName.text = item.name

        // Both prices must be non-null here. Differing prices show the first price struck through
        // beside a red sale price, and equal prices show only the sale price in dark text. Each
        // branch resets text, colour and visibility so that a recycled holder drops the previous
        // product's look.
        if (item.firstPrice!! != item.salePrice!!) {

            holder.tvFirstPrice.text =
                HelperUtils.sumMask(item.firstPrice.toString()) + holder.itemView.context.resources.getString(R.string.currency)
            holder.tvFirstPrice.paintFlags =
                holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvSalePrice.text =
                HelperUtils.sumMask(item.salePrice.toString()) + holder.itemView.context.resources.getString(R.string.currency)
            holder.tvSalePrice.setTextColor(holder.itemView.context.resources.getColor(R.color.colorRed))
            holder.tvFirstPrice.visible(true)
        } else {
            holder.tvSalePrice.text =
                HelperUtils.sumMask(item.salePrice.toString()) + holder.itemView.context.resources.getString(R.string.currency)
            holder.tvSalePrice.setTextColor(holder.itemView.context.resources.getColor(R.color.colorDarkText))
            holder.tvFirstPrice.visible(false)
            holder.tvFirstPrice.text = ""
        }

        // The badge follows isSale, not whether the prices differ. The percentage is 100 minus the
        // truncated sale/first ratio: for example, 999 and 1500 give 66.6, which truncates to 66
        // and shows as "- 34%".
        if (item.wobblers!!.isSale!!) {
            holder.tvSalePrisePercent.visible(true)
            holder.tvSalePrisePercent.text =
                "- " + (100 - (item.salePrice!!.toDouble() / item.firstPrice!! * 100).toInt()) + "%"
        } else {
            holder.tvSalePrisePercent.visible(false)
            holder.tvSalePrisePercent.text = ""
        }

        // The new badge shows only for new products that are not on sale, so it never appears
        // together with the discount badge.
        if (item.wobblers!!.isNew!! and !item.wobblers!!.isSale!!) {
            holder.ivNew.visible(true)
        } else {
            holder.ivNew.visible(false)
        }

        // An empty URL skips the load, and the image view shows the placeholder instead.
        if (item.imageUrl != "") {
            Picasso.get()
                .load(item.imageUrl)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(holder.ivProductIcon)
        } else {
            Picasso.get().cancelRequest(holder.ivProductIcon)
            holder.ivProductIcon.setImageResource(R.drawable.load_shape_racycler)
        }

        // The last bound card gets 10dp of right padding and the others get 4dp. Because itemCount
        // is capped, with more than twelve products the twelfth card counts as the last.
        if (pos + 1 == itemCount) {
            holder.clContent.setPadding(0, 0, HelperUtils.pxFromDp(holder.itemView.context, 10f).toInt(), 0)
        } else {
            holder.clContent.setPadding(0, 0, HelperUtils.pxFromDp(holder.itemView.context, 4f).toInt(), 0)
        }

        // A click toggles the checkbox before this handler runs, so isChecked already holds the
        // new state. Checked adds the product to favourites and logs a wishlist event, while
        // unchecked removes it.
        holder.cbFavorite.setOnClickListener {
            if (holder.cbFavorite.isChecked) {
                listener!!.addProductFavoritesPoularWidget(item.id.toString(), item.skuId.toString())
                FirebaseAnalytics.addWishList(
                    item.skuId.toString(),
                    item.name ?: "",
                    item.id.toString(),
                    item.firstPrice ?: 0,
                    item.salePrice ?: 0,
                    "noCity"
                )
            } else {
                listenerDell!!.dellProductFavoritesPoularWidget(
                    item.id.toString(),
                    item.skuId.toString()
                )
            }
        }

        // This is set on every bind because a recycled checkbox may still hold another product's
        // state. Assigning isChecked does not fire the click listener set above.
        if (item.isFavorites) {
            holder.cbFavorite.isChecked = true
        } else {
            holder.cbFavorite.isChecked = false
        }

    }

    fun addList(list: List<ProductPopularResponse>) {
        productsList.clear()
        productsList.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBack(listener: AddProductFavoritesListener) {
        this.listener = listener
    }

    fun registerCallBackDellProductFavorites(listenerDell: DellProductFavoritesListener) {
        this.listenerDell = listenerDell
    }
}
