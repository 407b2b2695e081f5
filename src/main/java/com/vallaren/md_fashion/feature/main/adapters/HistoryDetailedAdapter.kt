/*
 * Lists the products of one order, binding name, color, size, image and price for each Product.
 * When firstPrice differs from salePrice, the first price is struck through and the sale price is
 * shown in red; otherwise only the first price is shown, in the normal text color. Images load
 * through Picasso, and addList replaces the whole list and redraws every row.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.user.userDetailedHistory.Product
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso

import java.util.Locale

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class HistoryDetailedAdapter() : RecyclerView.Adapter<ViewHolderHistoryDetailed>(), AnkoLogger {

    private val historyList = arrayListOf<Product>()

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderHistoryDetailed {
        val itemCategory =
            LayoutInflater.from(p0.context)
                .inflate(R.layout.item_history_detailed, p0, false)
        return ViewHolderHistoryDetailed(itemCategory)
    }

    override fun onBindViewHolder(holder: ViewHolderHistoryDetailed, pos: Int) {

        val data = historyList[pos]

        holder.tvNameProduct.text = data.name
        // For example, firstPrice 1000 and salePrice 800 take this branch and show both prices,
        // while 1000 and 1000 show only one price.
        if (data.firstPrice != data.salePrice) {
            holder.tvFirstPrice.text =
                HelperUtils.sumMask(data.firstPrice.toString()) + holder.itemView.context.resources.getString(
                    R.string.currency
                )
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvSalePrice.text =
                HelperUtils.sumMask(data.salePrice.toString()) + holder.itemView.context.resources.getString(
                    R.string.currency
                )
            holder.tvSalePrice.textColor = holder.itemView.context.resources.getColor(R.color.colorRed)
            visible(holder.tvSalePrice, true)
        } else {
            visible(holder.tvSalePrice, false)
            // Clears the strike-through flag and resets the color, because a recycled row may
            // still carry them from a discounted product bound earlier.
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.tvFirstPrice.textColor = holder.itemView.context.resources.getColor(R.color.colorDarkText)
            holder.tvFirstPrice.text =
                HelperUtils.sumMask(data.firstPrice.toString()) + holder.itemView.context.resources.getString(
                    R.string.currency
                )
        }
        // Lowercased with the device's default locale, so the result can vary with the locale for
        // some letters.
        holder.tvColor.text = data.color.toLowerCase(Locale.getDefault())
        holder.tvSize.text = data.size
        // An empty URL cancels any pending load and clears the image. fit() is needed alongside
        // centerCrop so the image is scaled to the view's size.
        if (data.imageUrl != "") {
            Picasso.get()
                .load(data.imageUrl)
                .centerCrop()
                .fit()
                .into(holder.ivIconLogo)
        } else {
            Picasso.get().cancelRequest(holder.ivIconLogo)
            holder.ivIconLogo.setImageDrawable(null)
        }
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    /**
     * Replaces the current items instead of appending, then refreshes all rows at once.
     */
    fun addList(list: List<Product>) {
        historyList.clear()
        historyList.addAll(list)
        this.notifyDataSetChanged()
    }
}
