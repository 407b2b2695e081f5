/*
 * Binds purchased Product entries from order history into item_order_detailed rows with name,
 * brand, lowercased color, size, image and price. If the first price differs from the sale price,
 * the first price is struck through and the sale price is shown in red. Otherwise the sale view is
 * hidden and the first price is restored to plain dark text. Each branch resets what the other one
 * changes, so a recycled holder does not keep a strike-through or red price from a previous item.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.Product
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoLogger

class OrderDetailedAdapter : RecyclerView.Adapter<ViewHolderOrderDetailed>(), AnkoLogger {

    private val historyList: ArrayList<Product> = arrayListOf()


    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderOrderDetailed {
        return ViewHolderOrderDetailed(LayoutInflater.from(p0.context).inflate(R.layout.item_order_detailed, p0, false))
    }

    override fun onBindViewHolder(holder: ViewHolderOrderDetailed, pos: Int) {

        historyList[pos].apply {

            holder.tvNameProduct.text = name

            // For example, firstPrice 100 and salePrice 80 show the masked "100" plus the currency
            // string struck through, next to the masked "80" in red. With 100 and 100, only the
            // plain first price shows.
            if(firstPrice != salePrice){
                holder.tvFirstPrice.text = HelperUtils.sumMask(firstPrice.toString())+holder.itemView.context.resources.getString(R.string.currency)
                holder.tvFirstPrice.setPaintFlags(holder.tvFirstPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                holder.tvSalePrice.text = HelperUtils.sumMask(salePrice.toString())+holder.itemView.context.resources.getString(R.string.currency)
                holder.tvSalePrice.setTextColor(holder.itemView.context.resources.getColor(R.color.colorRed))
                visible(holder.tvSalePrice, true)
            }else{
                visible(holder.tvSalePrice, false)
                // Masking with the inverted flag clears only the strike-through and keeps all
                // other paint flags.
                holder.tvFirstPrice.setPaintFlags(holder.tvFirstPrice.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
                holder.tvFirstPrice.setTextColor(holder.itemView.context.resources.getColor(R.color.colorDarkText))
                holder.tvFirstPrice.text = HelperUtils.sumMask(firstPrice.toString())+holder.itemView.context.resources.getString(R.string.currency)
            }

            holder.tvBrand.text = brand
            holder.tvColor.text = color.toLowerCase()
            holder.tvSize.text = size

            // If the URL is empty, any pending load for the recycled view is cancelled and the
            // image is cleared, so no earlier item's picture remains.
            if(imageUrl != "")
                Picasso.get().load(imageUrl).centerCrop().fit().into(holder.ivIconLogo)
            else {
                Picasso.get().cancelRequest(holder.ivIconLogo)
                holder.ivIconLogo.setImageDrawable(null)
            }

        }
    }

    override fun getItemCount(): Int = historyList.size

    fun addList(list: List<Product>) {
        historyList.clear()
        historyList.addAll(list)
        notifyDataSetChanged()
    }

}
