/*
 * Lists brand segments by name, one row per item, with no click handling. addList replaces the
 * whole list and rebinds every row; a null name shows as empty text, and each row passes its vLine
 * to visible with true.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.BrandSegmentResponse
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class BrandSegmentAdapter : RecyclerView.Adapter<ViewHolderBrandSegmentAdapter>(), AnkoLogger {

    private val list = ArrayList<BrandSegmentResponse>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBrandSegmentAdapter {
        val holder = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_segment_brand, parent, false)
        return ViewHolderBrandSegmentAdapter(holder)
    }

    override fun onBindViewHolder(holder: ViewHolderBrandSegmentAdapter, pos: Int) {
        val obj = list[pos]
        val name = obj.name ?: ""
        holder.tvNameSegment.text = name
        visible(holder.vLine, true)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Clears before adding, so passing an empty list empties the view; notifyDataSetChanged
     * refreshes all rows without item animations.
     */
    fun addList(items: List<BrandSegmentResponse>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }
}
