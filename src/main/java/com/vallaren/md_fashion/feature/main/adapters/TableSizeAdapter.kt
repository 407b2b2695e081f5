/*
 * Shows a size table as a vertical list of rows, each row being a list of cells. Every bind gives
 * its row a fresh TableSizeChildrenAdapter with a vertical layout, fed that row's cells.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import org.jetbrains.anko.AnkoLogger

class TableSizeAdapter : RecyclerView.Adapter<ViewHolderTableSize>(), AnkoLogger {

    /**
     * Holds only the child adapter from the most recent bind; each row's own copy lives on its
     * RecyclerView.
     */
    private lateinit var adapterTableSizeHeader: TableSizeChildrenAdapter
    private val list = ArrayList<ArrayList<Any>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTableSize {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_table_size, parent, false)
        return ViewHolderTableSize(view)
    }

    override fun onBindViewHolder(holder: ViewHolderTableSize, pos: Int) {
        val item = list[pos]
        // A new child adapter per bind means a reused row never keeps cells from its previous
        // data.
        adapterTableSizeHeader = TableSizeChildrenAdapter()
        holder.apply {
            rvTableSize.layoutManager = LinearLayoutManager(itemView.context)
            rvTableSize.adapter = adapterTableSizeHeader
        }
        adapterTableSizeHeader.addList(item)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * removeAt works on the caller's own list, which therefore also loses its first row; an empty
     * list throws IndexOutOfBoundsException.
     */
    fun addList(list1: ArrayList<ArrayList<Any>>) {
        list.clear()
        // the first row is dropped before display
        list1.removeAt(0)
        list.addAll(list1)
        notifyDataSetChanged()
    }
}
