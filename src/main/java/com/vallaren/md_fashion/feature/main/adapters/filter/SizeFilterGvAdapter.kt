/*
 * Backs a grid of size choices. addList loads the selected keys, a title slug, the items and a
 * level in one step, and getView draws each cell with a selected or plain background. A cell's
 * selection key is built from its values and slug. A tap sends the listener the cell's old state,
 * that key, its values, the stored level and title slug, and the selection count after the toggle.
 * The adapter never updates its own selection, so cells change only when addList is called again.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse

class SizeFilterGvAdapter(context: Context) : BaseAdapter() {
    private var list: ArrayList<FilterValueItemResponse> = arrayListOf()
    private var listenerSelectSize: SelectSizeGvAdapter? = null
    private var context: Context? = context
    private var level: Int = 0
    private var titleSlugList: String = ""
    private val selectSlug = ArrayList<String>()

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any {
        return list[position]
    }

    /**
     * Ids are plain positions, so they are stable only until the list is replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Triple order: first is the selected keys, second is the title slug, third is the items.
     * level and titleSlugList are only passed on to the listener.
     */
    fun addList(children: Triple<List<String>, String, List<FilterValueItemResponse>>, level: Int) {
        this.level = level
        this.titleSlugList = children.second
        selectSlug.clear()
        selectSlug.addAll(children.first)
        list.clear()
        list.addAll(children.third)
        notifyDataSetChanged()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // Reuses the recycled cell when one is given; otherwise inflates with no parent.
        val convertView = convertView ?: (context?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater)
            .inflate(
                R.layout.item_size_filter,
                null
            )
        val item = list[position]
        val title = item.title ?: ""
        // Unique key: joined values followed by the slug
        val slug = "${item.value?.joinToString()}${item.slug ?: ""}"
        val value = item.value ?: ArrayList()
        val isSelected = selectSlug.contains(slug)
        val tvItemName = convertView.findViewById<AppCompatTextView>(R.id.tvProductSizeItem)
        tvItemName?.text = title
        convertView.background =
            if (isSelected) context?.resources?.getDrawable(R.drawable.background_product_size_select_2) else context?.resources?.getDrawable(
                R.drawable.background_product_size
            )
        // Number of selected sizes once this item is toggled
        var selectItemCount= selectSlug.size
        // For example, with 3 selected keys, tapping a selected cell reports 2 and tapping an
        // unselected one reports 4.
        selectItemCount = if (isSelected) selectItemCount.dec() else selectItemCount.inc()
        // Every argument is captured at bind time, so the report reflects the state from the last
        // addList.
        convertView.setOnClickListener {
            listenerSelectSize?.selectSize(
                isSelected,
                arrayListOf(slug),
                value.filterNotNull(), level,
                titleSlugList,
                    selectItemCount
                )
        }
        return convertView
    }

    fun registerCallBackSelectSize(Listener: SelectSizeGvAdapter) {
        this.listenerSelectSize = Listener
    }

    interface SelectSizeGvAdapter {
        fun selectSize(
            isSelected: Boolean,
            selectSlug:List<String>,
            value: List<String>,
            level: Int,
            titleSlug: String,
            selectItemCount:Int
        )
    }

}
