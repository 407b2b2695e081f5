/*
 * Lists category filter options with a label, drawing a check mark only on selected ones. It
 * reports no taps, so changing a selection means building a new list and passing it to addList,
 * which replaces everything.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.filter.filterList.CategoryOption
import org.jetbrains.anko.AnkoLogger

class CategoryFilterChildrenAdapter : RecyclerView.Adapter<ViewHolderCategoryChildrenFilter>(),
    AnkoLogger {

    private val categoryList: ArrayList<CategoryOption> = ArrayList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderCategoryChildrenFilter {
        return ViewHolderCategoryChildrenFilter(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_category_filter, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderCategoryChildrenFilter, pos: Int) {
        val category = categoryList[pos]

        holder.tvCategory.text = category.label
        // The else branch clears the image so a recycled holder that showed a selected option does
        // not keep its check mark.
        if (category.selected) {
            val imgResource = holder.itemView.context.resources.getDrawable(R.drawable.ic_checked_2)
            holder.ivChecked.setImageDrawable(imgResource)
        } else {
            holder.ivChecked.setImageDrawable(null)
        }
    }

    override fun getItemCount() = categoryList.size

    /**
     * Replaces the whole list; an empty list leaves no rows.
     */
    fun addList(list: List<CategoryOption>) {
        categoryList.clear()
        categoryList.addAll(list)
        notifyDataSetChanged()
    }
}
