/*
 * Shows catalog categories as tappable rows whose background, text colour and check icon follow
 * each item's selected flag. addList replaces the rows and redraws them; a tap asks the registered
 * CatalogCategoryFilterListener to add or remove that category, then repaints the row in the
 * opposite state at once. The adapter never writes item.selected, so after a later bind the row
 * shows whatever state the data from the last addList holds.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor

class CatalogCategoryFilterAdapter : RecyclerView.Adapter<ViewHolderCatalogCategoryFilterAdapter>(),
    AnkoLogger {

    private val list: ArrayList<FilterValueItemResponse> = ArrayList()
    private var listenerSelectCategory: CatalogCategoryFilterListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderCatalogCategoryFilterAdapter {
        return ViewHolderCatalogCategoryFilterAdapter(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_catalog_category_filter_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderCatalogCategoryFilterAdapter, pos: Int) {
        val item = list[pos]
        val title = item.title ?: ""
        val slug = item.slug ?: ""
        val isSelected = item.selected ?: false
        // Only the last entry of the value list is sent, e.g. ["a","b"] sends "b"; for a null or
        // empty list this is null and the callbacks get "" instead.
        val value = item.value?.lastOrNull()

        holder.tvTitle.text = title

        holder.itemView.background = if (isSelected) holder.itemView.context.getDrawable(R.drawable.background_catalog_category_selected)
        else holder.itemView.context.getDrawable(R.drawable.background_catalog_category_unselected)

        holder.icCheckBox.visible(isSelected)

        holder.tvTitle.textColor = if (isSelected) ContextCompat.getColor(
            holder.itemView.context,
            R.color.colorWhite
        ) else ContextCompat.getColor(
            holder.itemView.context,
            R.color.colorDarkText
        )

        // isSelected was captured at bind time, so each tap chooses add or remove from the bound
        // state, not from the repainted look.
        holder.itemView.setOnClickListener {
            if (isSelected.not()) listenerSelectCategory?.addValue(
                arrayListOf(slug),
                arrayListOf(value ?: "")
            )
            else listenerSelectCategory?.removeValue(arrayListOf(slug), arrayListOf(value ?: ""))
            // Mirrors the bind styling with the state inverted; this is visual only and does not
            // notify the adapter.
            holder.itemView.background =
                if (isSelected.not()) holder.itemView.context.getDrawable(R.drawable.background_catalog_category_selected)
                else holder.itemView.context.getDrawable(R.drawable.background_catalog_category_unselected)
            holder.tvTitle.textColor = if (isSelected.not()) ContextCompat.getColor(
                holder.itemView.context,
                R.color.colorWhite
            ) else ContextCompat.getColor(
                holder.itemView.context,
                R.color.colorDarkText
            )
            holder.icCheckBox.visible(isSelected.not())

        }

    }

    override fun getItemCount(): Int = list.size

    /**
     * Replaces rather than appends, then redraws all rows.
     */
    fun addList(valueList: List<FilterValueItemResponse>) {
        list.clear()
        list.addAll(valueList)
        notifyDataSetChanged()
    }

    /**
     * Both calls receive one-element lists: the tapped row's slug, or "" if it is null, and its
     * last value.
     */
    interface CatalogCategoryFilterListener {
        fun addValue(selectSlug: List<String>, value: List<String>)
        fun removeValue(selectSlug: List<String>, value: List<String>)
    }

    /**
     * Holds one listener; a later call replaces it, and until one is set, taps only repaint the
     * row.
     */
    fun registerCallBack(listener: CatalogCategoryFilterListener) {
        this.listenerSelectCategory = listener
    }
}
