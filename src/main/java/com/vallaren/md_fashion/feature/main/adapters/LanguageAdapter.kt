/*
 * Lists language names and marks one as selected, showing a check icon, dark text and a demi-bold
 * font on that row and a regular, lighter style on the others. The selection is a single position
 * held by the adapter and set only through addList, which replaces the list and redraws every row.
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

class LanguageAdapter() : RecyclerView.Adapter<ViewHolderLanguage>(), AnkoLogger {

    private val listLanguage = arrayListOf<String>()
    /**
     * Starts at 0, so the first row is marked until addList passes another position; a value
     * outside the list marks no row.
     */
    private var posSelectedItem = 0

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderLanguage {
        val itemCategory =
            LayoutInflater.from(p0.context).inflate(R.layout.item_language, p0, false)
        return ViewHolderLanguage(itemCategory)
    }

    override fun onBindViewHolder(holder: ViewHolderLanguage, pos: Int) {

        val language = listLanguage[pos]
        holder.tvLanguage.text = language
        if (posSelectedItem == pos) {
            visible(holder.ivChecked, true)
            holder.tvLanguage.setTextColor(holder.itemView.context.color(R.color.colorDarkText))
            holder.tvLanguage.typeface =
                ResourcesCompat.getFont(holder.itemView.context, R.font.pts_demi_bold)
        } else {
            // Every style property is set in both branches, so a recycled row never keeps the
            // selected look from a row bound earlier.
            visible(holder.ivChecked, false)
            holder.tvLanguage.setTextColor(holder.itemView.context.color(R.color.colorCategoryFilterText))
            holder.tvLanguage.typeface =
                ResourcesCompat.getFont(holder.itemView.context, R.font.pts_regular)
        }
    }

    override fun getItemCount(): Int {
        return listLanguage.size
    }

    fun addList(list: List<String>, posSelected: Int) {
        listLanguage.clear()
        listLanguage.addAll(list)
        posSelectedItem = posSelected
        this.notifyDataSetChanged()
    }

}
