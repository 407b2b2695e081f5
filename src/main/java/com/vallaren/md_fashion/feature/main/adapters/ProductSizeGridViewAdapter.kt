/*
 * Supplies size cells for a grid of product SKUs, one cell per Sku showing its size text. addList
 * replaces the data and redraws. getView inflates a fresh cell for every position and ignores the
 * recycled view it is given. When the list holds exactly one size, that cell is drawn in the
 * selected style.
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

class ProductSizeGridViewAdapter(context: Context) : BaseAdapter() {

    private val list = ArrayList<Sku>()
    // The context is nullable and can be replaced through setContext. getView dereferences it with
    // !!, so it must be non-null whenever the grid draws.
    private var context: Context? = context

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }


    // getView reads count, so the selected style depends on the size of the whole list rather than
    // on the position being drawn.
    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun addList(list1: List<Sku>) {
        this.list.clear()
        this.list.addAll(list1)
        this.notifyDataSetChanged()
    }

    override fun getView(p: Int, view: View?, vg: ViewGroup?): View {
        val item = list[p]
        val v =
            (context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.item_product_size,
                null
            )
        v.tvProductSizeItem.text = item.size
        // A single available size is shown as already selected
        if (count == 1) {
            v.tvProductSizeItem.setTextColor(v.tvProductSizeItem.context.resources.getColor(R.color.colorWhite))
            v.background = context!!.resources.getDrawable(R.drawable.background_button_black)
        } else {
            v.tvProductSizeItem.setTextColor(v.tvProductSizeItem.context.resources.getColor(R.color.colorDarkTextTransparent25))
            v.background = context!!.resources.getDrawable(R.drawable.background_product_size)
        }

        return v
    }
}
