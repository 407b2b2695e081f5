/*
 * Shows a list of size label/value pairs in a RecyclerView, one row per UnifiedSizes entry. The
 * caller replaces the whole data set through addList, which redraws every row. onCreateViewHolder
 * inflates item_unified_sizes rows and onBindViewHolder fills them. The first row is drawn in
 * colorDarkText and every later row in colorDarkTextTransparent50.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productCard.UnifiedSizes
import org.jetbrains.anko.AnkoLogger

class UnifiedSizesAdapter : RecyclerView.Adapter<ViewHolderUnifiedSizes>(), AnkoLogger {

    /**
     * The adapter keeps its own copy of the rows, and only addList changes it.
     */
    private val unifiedSizes = ArrayList<UnifiedSizes>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUnifiedSizes {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolderUnifiedSizes(
            layoutInflater.inflate(
                R.layout.item_unified_sizes,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderUnifiedSizes, pos: Int) {
        val unifiedSize = unifiedSizes[pos]
        // A null label or value becomes an empty string, so the row shows blank text instead of
        // failing.
        val label = unifiedSize.label ?: ""
        val value = unifiedSize.value ?: ""

        // Both branches set both colors because holders are recycled: a holder that last showed
        // row 0 must be reset when it is reused at a later position.
        if (pos == 0) {
            holder.tvUnifiedSizesTitle.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.colorDarkText
                )
            )
            holder.tvUnifiedSizes.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.colorDarkText
                )
            )
        } else {
            holder.tvUnifiedSizesTitle.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.colorDarkTextTransparent50
                )
            )
            holder.tvUnifiedSizes.setTextColor(
                holder.itemView.context.resources.getColor(
                    R.color.colorDarkTextTransparent50
                )
            )
        }
        // Leading and trailing whitespace in the data is dropped before display.
        holder.tvUnifiedSizesTitle.text = label.trim()
        holder.tvUnifiedSizes.text = value.trim()
    }

    override fun getItemCount() = unifiedSizes.size

    @SuppressLint("NotifyDataSetChanged")
    fun addList(list: List<UnifiedSizes>) {
        // Clearing before adding makes this a replacement, not an append, and an empty list leaves
        // the adapter with no rows.
        unifiedSizes.clear()
        unifiedSizes.addAll(list)
        notifyDataSetChanged()
    }
}
