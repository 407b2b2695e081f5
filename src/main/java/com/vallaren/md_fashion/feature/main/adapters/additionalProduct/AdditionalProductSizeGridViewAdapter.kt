/*
 * Supplies size cells for a grid from a list of SKUs and gives the cell whose skuId equals
 * selectSku a highlighted background. addList replaces the SKUs and the selection together, while
 * selectItem changes only the selection; both redraw the whole grid. getView inflates a new cell
 * on every call.
 */
package com.vallaren.md_fashion.feature.main.adapters.additionalProduct

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.Sku

class AdditionalProductSizeGridViewAdapter(val context: Context) : BaseAdapter() {
    /**
     * Holds a skuId, not a position; a SKU whose skuId is null is never highlighted, even when
     * this value matches.
     */
    var selectSku: Int = 0

    private val list = ArrayList<Sku>()

    override fun getCount(): Int = list.size
    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    fun addList(list: List<Sku>, selectSku: Int = 0) {
        this.selectSku = selectSku
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun selectItem(selectSku: Int = 0) {
        this.selectSku = selectSku
        notifyDataSetChanged()
    }

    override fun getView(position: Int, contentView: View?, parent: ViewGroup?): View {
        val sku = list[position]
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_product_size, null)
        val tvSize = view.findViewById<AppCompatTextView>(R.id.tvProductSizeItem)


        tvSize.text = sku.size ?: ""
        if (sku.skuId == selectSku && sku.skuId != null) {
            view.background =
                context.resources.getDrawable(R.drawable.background_product_size_select_2)
        } else {
            view.background = context.resources.getDrawable(R.drawable.background_product_size)
        }
        return view
    }




}
