/*
 * Shows one row per size filter group, each with a title and its own grid of size values. Each
 * bind builds a new SizeFilterGvAdapter and gives it the shared selected slugs, the group slug,
 * the group's children and its level. Size picks from every grid come back through selectSize and
 * go unchanged to the listener set in registerCallBackSelectSize. addList replaces both the rows
 * and the selected slugs, then rebinds everything.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import org.jetbrains.anko.AnkoLogger

class SizeFilterRvAdapter : RecyclerView.Adapter<ViewHolderSizeFilterRvAdapter>(), SizeFilterGvAdapter.SelectSizeGvAdapter,
    AnkoLogger {

    private var list: ArrayList<FilterValueItemResponse> = arrayListOf()
    /**
     * Holds only the grid adapter from the latest bind, because every bind replaces it.
     */
    private lateinit var filterAdapter: SizeFilterGvAdapter
    /**
     * Stays null until registerCallBackSelectSize is called, and until then the safe call drops
     * grid selections.
     */
    private var listenerSelectSize: SelectSizeRvAdapter? = null
    /**
     * This one list instance is passed to every grid adapter inside the Triple, so addList's
     * clear-and-refill is what later binds see.
     */
    private val selectSlug = arrayListOf<String>()
    interface SelectSizeRvAdapter {
        fun selectSize(isSelected: Boolean, selectSlug: List<String>, value: List<String>, level: Int, titleSlug: String, selectItemCount: Int)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSizeFilterRvAdapter {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_size_filter_rv, parent, false)
        return ViewHolderSizeFilterRvAdapter(view)
    }

    override fun onBindViewHolder(holder: ViewHolderSizeFilterRvAdapter, pos: Int) {
        val item = list[pos]
        val context = holder.itemView.context

        // A fresh grid adapter per bind keeps a recycled holder from showing the previous group's
        // sizes.
        filterAdapter = SizeFilterGvAdapter(context)
        holder.gvProductSizeFilter.adapter = filterAdapter
        holder.gvProductSizeFilter.isVerticalScrollBarEnabled = false

        holder.tvTitle.text = item.title ?: ""

        val slugItemTitle = item.slug ?: ""

        // A group with null children gets an empty grid adapter, and level falls back to 0 when
        // extra or level is missing.
        item.children?.let {
            val level =  item.extra?.level ?: 0
            filterAdapter.addList(Triple(selectSlug, slugItemTitle, it), level)
        }

        // Registering this adapter is what routes the grid's picks into selectSize below.
        filterAdapter.registerCallBackSelectSize(this)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Both lists are refilled before notifying, so no bind pairs new rows with old selections.
     */
    fun addList(valueList: List<FilterValueItemResponse> , selectSlugList: List<String>){
        selectSlug.clear()
        selectSlug.addAll(selectSlugList)
        list.clear()
        list.addAll(valueList)
        notifyDataSetChanged()
    }

    override fun selectSize(
        isSelected: Boolean,
        selectSlug: List<String>,
        value: List<String>,
        level: Int,
        titleSlug: String,
        selectItemCount: Int
    ) {
        listenerSelectSize?.selectSize(isSelected, selectSlug, value, level, titleSlug, selectItemCount)
    }

    fun registerCallBackSelectSize(listenerSelectSize: SelectSizeRvAdapter) {
        this.listenerSelectSize = listenerSelectSize
    }
}
