/*
 * Shows brand filter rows as checkboxes and reports taps to one registered SetFilterValueListener.
 * showList replaces the rows, the set of selected slugs and the show-all flag together, then
 * redraws everything, and binding reads that shared state. Two slugs are special: a divider row
 * drawn as a thin line, and an all-brands row whose check and click follow the show-all flag.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.FilterValueItemResponse
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class BrandFilterAdapter : RecyclerView.Adapter<ViewHolderBrandFilter>(), AnkoLogger {

    /**
     * Rows in display order, filled only by showList.
     */
    private val list: ArrayList<FilterValueItemResponse> = ArrayList()
    /**
     * A row is checked when its slug, or "" if the slug is null, is in this list.
     */
    private val selectSlugAll: ArrayList<String> = ArrayList()
    private var isShowAll: Boolean = false
    /**
     * Only one listener is held; while it is null, taps do nothing.
     */
    private var setFilterValueListener: SetFilterValueListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBrandFilter {
        return ViewHolderBrandFilter(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_brand_filter,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderBrandFilter, pos: Int) {
        val item = list[pos]
        val valueList = item.value ?: arrayListOf()
        val slug = item.slug ?: ""
        holder.cbBrand.text = item.title ?: ""
        holder.cbBrand.isChecked = selectSlugAll.contains(slug)

        // Reports the checkbox state as drawn at the moment of the tap, before anything changes
        // it, together with the row's slug and its non-null values; a null value list is sent as
        // an empty one.
        holder.itemView.setOnClickListener {
            setFilterValueListener?.setValue(
                holder.cbBrand.isChecked,
                false,
                arrayListOf(slug),
                valueList.filterNotNull()
            )
        }

        // Divider rows collapse to a thin line, all other rows wrap their content
        val isDivider = slug == "filter_border_line"
        // This is set on every bind because a recycled divider holder would
        // otherwise stay 2 px tall.
        holder.itemView.layoutParams.height = if (isDivider) 2 else ViewGroup.LayoutParams.WRAP_CONTENT
        holder.line.visible(isDivider)

        val isAllBrandItem = slug == "filter_all_brand"
        if (isAllBrandItem) {
            // Overrides the slug-based check set above, so this row shows the show-all flag
            // instead.
            holder.cbBrand.isChecked = isShowAll
            // Replaces the listener set above, because a view keeps only one click listener; it
            // differs only in passing true as the second argument, since this row is never the
            // divider.
            holder.itemView.setOnClickListener {
                setFilterValueListener?.setValue(
                    holder.cbBrand.isChecked,
                    isDivider.not(),
                    arrayListOf(slug),
                    valueList.filterNotNull()
                )
            }
        }


    }

    override fun getItemCount(): Int = list.size

    fun showList(
        valueList: List<FilterValueItemResponse>,
        selectSlugList: List<String>,
        isShowAll: Boolean
    ) {
        this.isShowAll = isShowAll
        selectSlugAll.clear()
        selectSlugAll.addAll(selectSlugList)
        list.clear()
        list.addAll(valueList)
        // The whole list is refreshed because every row depends on the replaced selection and
        // flag.
        notifyDataSetChanged()
    }

    interface SetFilterValueListener {
        fun setValue(
            isSelected: Boolean, isAllBrandItem: Boolean = false,
            selectSlug: List<String>,
            value: List<String>
        )
    }

    fun registerCallBackSetFilterValueListener(listener: SetFilterValueListener) {
        this.setFilterValueListener = listener
    }
}
