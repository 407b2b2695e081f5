/*
 * Shows the cells of one size-table row, one per item. Each cell's text comes from the item's
 * string form with square brackets stripped, and only the first cell shows the divider line vLine.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class TableSizeChildrenAdapter : RecyclerView.Adapter<ViewHolderTableSizeChildren>(), AnkoLogger {

    private val list = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTableSizeChildren {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_table_size_children, parent, false)
        return ViewHolderTableSizeChildren(view)
    }

    override fun onBindViewHolder(holder: ViewHolderTableSizeChildren, pos: Int) {
        val item = list[pos]
        holder.apply {
            // Every bracket is removed, not just the outer pair: a list item prints as "[S, M]"
            // and shows as "S, M".
            tvSize.text = item.toString().replace("[", "").replace("]", "")
            // True only for position 0, so vLine is visible on the first cell alone.
            if (pos + 1 == 1) {
                vLine.visible(true)
            } else {
                vLine.visible(false)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The cells are copied into this adapter's own list and every cell is redrawn.
     */
    fun addList(list1: ArrayList<Any>) {
        list.clear()
        list.addAll(list1)
        notifyDataSetChanged()
    }
}
