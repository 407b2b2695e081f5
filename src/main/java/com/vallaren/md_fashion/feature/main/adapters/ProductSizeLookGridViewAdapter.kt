/*
 * Supplies size cells for a grid of SKUs and highlights the one whose skuId equals selectedSku.
 * addList sets the selection together with the data, while selectItem changes only the selection.
 * Both redraw every cell.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Sku
import kotlinx.android.synthetic.main.item_product_size.view.*

class ProductSizeLookGridViewAdapter(val context: Context) : BaseAdapter() {

    private val list = ArrayList<Sku>()
    // This holds a skuId, not a position. The default of 0 highlights no cell unless some Sku has
    // skuId 0.
    private var selectedSku = 0

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun addList(sizes: List<Sku>, selectSku: Int = 0) {
        selectedSku = selectSku
        list.clear()
        list.addAll(sizes)
        notifyDataSetChanged()
    }

    fun selectItem(selectSku: Int = 0) {
        selectedSku = selectSku
        notifyDataSetChanged()
    }

    override fun getView(p: Int, view: View?, vg: ViewGroup?): View {
        val item = list[p]
        val v =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.item_product_size,
                null
            )

        // A null size shows as empty text. Each call inflates a new cell rather than reusing the
        // view passed in.
        v.tvProductSizeItem.text = item.size ?: ""

        if (selectedSku == item.skuId) {
            v.background = context.resources.getDrawable(R.drawable.background_product_size_select_2)
        } else v.background = context.resources.getDrawable(R.drawable.background_product_size)
        return v
    }
}
