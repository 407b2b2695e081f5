package com.vallaren.md_fashion.feature.main.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatImageView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Color
import com.squareup.picasso.Picasso

/**
 * The colours of a product on the product screen, one cell per colour showing the product's
 * picture in that colour. The colour of the product being shown (selected) is marked. Taps are
 * handled by the grid's item click listener, by position in the list given to addList.
 */
class ProductColorGridViewAdapter(private val context: Context) : BaseAdapter() {

    private val list = ArrayList<Color>()

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Replaces the colours and redraws the grid.
     */
    fun addList(list1: List<Color>) {
        list.clear()
        list.addAll(list1)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = list[position]
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_product_color, parent, false)
        val ivProductColor = view.findViewById<AppCompatImageView>(R.id.ivProductColor)
        ivProductColor.contentDescription = item.name ?: ""
        val image = item.productImageSrc ?: ""
        // A recycled cell must not keep the previous colour's picture while the new one loads.
        if (image.isNotEmpty()) {
            Picasso.get()
                .load(image)
                .placeholder(R.drawable.load_shape_racycler)
                .centerCrop()
                .fit()
                .into(ivProductColor)
        } else {
            Picasso.get().cancelRequest(ivProductColor)
            ivProductColor.setImageResource(R.drawable.load_shape_racycler)
        }
        view.findViewById<View>(R.id.vSelectedColor).visibility =
            if (item.selected == true) View.VISIBLE else View.INVISIBLE
        return view
    }
}
