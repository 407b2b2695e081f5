/*
 * Supplies the size cells of a grid, one inflated item_product_size row per Sku, showing the size
 * text and a highlighted background when that Sku's skuId equals selectSku. addList replaces the
 * whole list and the selection together, while selectItem changes only the selection. Both end
 * with notifyDataSetChanged, so every cell is rebuilt and only the matching one keeps the
 * highlight.
 */
package com.vallaren.md_fashion.feature.main.adapters.favorites

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.appcompat.widget.AppCompatTextView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.favorites.Sku

class ProductSizeFavoriteGridViewAdapter(val context: Context) :
    BaseAdapter() {

    private var list = ArrayList<Sku>()
    /**
     * Compared against each item's skuId in getView; with the default 0, only a Sku whose skuId is
     * 0 is highlighted.
     */
    var selectSku: Int = 0

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun addList(list1: List<Sku>, selectSku: Int = 0) {
        this.selectSku = selectSku
        // Clearing before addAll makes the call a full replacement; for example, calling it twice
        // with three items leaves three, not six.
        this.list.clear()
        this.list.addAll(list1)
        notifyDataSetChanged()
    }

    fun selectItem(selectSku: Int = 0) {
        this.selectSku = selectSku
        notifyDataSetChanged()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        val item = list[position]
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A fresh row is inflated on every call and the recycled view argument is ignored, which
        // is why the ViewHolder lint warning is suppressed above.
        val rowView: View = inflater.inflate(R.layout.item_product_size, null)
        val tvProductSize: AppCompatTextView = rowView.findViewById(R.id.tvProductSizeItem)

        tvProductSize.text = item.size ?: ""
        val backgroundDrawable =
            if (item.skuId?.let { selectSku == it } == true) {
                context.resources.getDrawable(R.drawable.background_product_size_select_2)
            } else {
                context.resources.getDrawable(R.drawable.background_product_size)
            }
        rowView.background = backgroundDrawable

        return rowView
    }
}
