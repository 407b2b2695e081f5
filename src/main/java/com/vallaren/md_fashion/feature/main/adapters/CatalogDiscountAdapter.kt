/*
 * Shows discount banners. The entry whose eventId is "allDiscount" gets a bundled banner and a
 * visible label. Every other entry loads imageUrl through Glide with automatic disk caching, or
 * shows no image when imageUrl is empty. Each branch clears the state another branch may have left
 * on a recycled holder.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.discounts.DiscountsResponse
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class CatalogDiscountAdapter : RecyclerView.Adapter<ViewHolderCatalogBrandAdapter>(), AnkoLogger {

    private val list: ArrayList<DiscountsResponse> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCatalogBrandAdapter {
        return ViewHolderCatalogBrandAdapter(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_catalog_discount, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderCatalogBrandAdapter, pos: Int) {
        val response = list[pos]

        // A null eventId becomes "" and so falls to the image branch. For example, eventId "sale1"
        // with imageUrl "" hides the label and clears the image.
        if (response.eventId ?: "" == "allDiscount") { //Скидки на все
            holder.tvAllDiscount.visible(true)
            // The all-discount entry always uses the bundled banner and never loads imageUrl. A
            // load started by an earlier bind is cleared first so it cannot replace the banner.
            Glide.with(holder.ivDiscount.context).clear(holder.ivDiscount)
            holder.ivDiscount.setImageDrawable(
                holder.ivDiscount.context.getDrawable(R.drawable.placeholder_banner_2)
            )
        } else {
            holder.tvAllDiscount.visible(false)
            // An empty imageUrl skips loading and clears the view's current drawable.
            if (response.imageUrl != "") {
                Glide.with(holder.ivDiscount.context)
                    .load(response.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.ivDiscount)
            } else {
                Glide.with(holder.ivDiscount.context).clear(holder.ivDiscount)
                holder.ivDiscount.setImageDrawable(null)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces all entries. Banners are shown in the order given.
     */
    fun addList(discounts: List<DiscountsResponse>) {
        list.clear()
        list.addAll(discounts)
        notifyDataSetChanged()
    }
}
