/*
 * Lists filter labels and highlights the one at the selected index with a check icon, dark text
 * and a demi-bold font; the others get a hidden icon, lighter text and the regular font. addList
 * supplies the labels and the selected index together. The adapter has no click handling, so
 * changing the highlight means calling addList again.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.utils.ktx.color
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class FavoriteFilterAdapter : RecyclerView.Adapter<ViewHolderFavoriteFilter>(), AnkoLogger {

    private val listFilter = ArrayList<String>()
    /**
     * Index into listFilter of the highlighted row; it starts at the first entry, and a value
     * outside the list leaves every row plain.
     */
    private var posSelectedItem = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderFavoriteFilter {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_favorite_filter, parent, false)
        return ViewHolderFavoriteFilter(view)
    }

    override fun onBindViewHolder(holder: ViewHolderFavoriteFilter, pos: Int) {
        val response = listFilter[pos]

        holder.tvFilter.text = response

        // Both branches set icon, colour and font, because a recycled holder keeps the styling of
        // the row it last showed.
        if (posSelectedItem == pos) {
            holder.ivChecked.visible(true)
            holder.tvFilter.setTextColor(holder.itemView.context.color(R.color.colorDarkText))
            holder.tvFilter.typeface =
                ResourcesCompat.getFont(holder.itemView.context, R.font.pts_demi_bold)
        } else {
            holder.ivChecked.visible(false)
            holder.tvFilter.setTextColor(holder.itemView.context.color(R.color.colorCategoryFilterText))
            holder.tvFilter.typeface =
                ResourcesCompat.getFont(holder.itemView.context, R.font.pts_regular)
        }
    }

    override fun getItemCount(): Int = listFilter.size

    /**
     * Example: addList(listOf("A", "B", "C"), 1) shows B checked and bold while A and C stay
     * plain.
     */
    fun addList(list: List<String>, posSelected: Int) {
        listFilter.clear()
        listFilter.addAll(list)
        posSelectedItem = posSelected
        notifyDataSetChanged()
    }

}
