/*
 * Shows sort options in a list, styling each row by its selected flag and passing the tapped
 * option's value to a registered CatalogSortingListener. The only way data gets in is addList,
 * which replaces the backing list and redraws every row. The listener is optional, so a tap before
 * registerCallBackCatalogSortingListener is called does nothing.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.SortingItemResponse
import com.vallaren.md_fashion.utils.ktx.color
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class CatalogSortAdapter : RecyclerView.Adapter<ViewHolderCatalogSort>(), AnkoLogger {
    /**
     * Owned by the adapter; only addList changes it, which keeps getItemCount in step with what
     * onBindViewHolder reads.
     */
    private val listSort: ArrayList<SortingItemResponse> = ArrayList()
    private var catalogSortingListener: CatalogSortingListener? = null

    interface CatalogSortingListener {
        /**
         * Receives the tapped option's value, or an empty string when that value was null.
         */
        fun setSorting(value: String)
    }

    fun registerCallBackCatalogSortingListener(listener: CatalogSortingListener) {
        this.catalogSortingListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCatalogSort {
        return ViewHolderCatalogSort(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.itam_catalog_sort, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolderCatalogSort, pos: Int) {
        val sorting = listSort[pos]

        // Null fields fall back so a partial response still binds: no title shows blank, and no
        // selected flag counts as unselected.
        val strTitle = sorting.title ?: ""
        val strSelected = sorting.selected ?: false
        val strValue = sorting.value ?: ""

        holder.tvCatalogSort.text = strTitle
        holder.ivChecked.visible(strSelected)
        with(holder) {
            // Color and font are set in both branches because a recycled holder would otherwise
            // keep the styling of the row it showed before.
            tvCatalogSort.setTextColor(
                if (strSelected) itemView.context.color(R.color.colorDarkText) else itemView.context.color(
                    R.color.colorCategoryFilterText
                )
            )
            tvCatalogSort.typeface =
                if (strSelected) ResourcesCompat.getFont(itemView.context, R.font.pts_demi_bold) else
                    ResourcesCompat.getFont(itemView.context, R.font.pts_regular)
        }
        // The lambda captures strValue at bind time, so each rebind replaces the listener with one
        // that reports the row now shown.
        holder.itemView.setOnClickListener { catalogSortingListener?.setSorting(strValue) }
    }

    override fun getItemCount() = listSort.size

    /**
     * Clearing first means passing the same list twice does not duplicate rows, and an empty list
     * empties the screen.
     */
    fun addList(list: List<SortingItemResponse>) {
        listSort.clear()
        listSort.addAll(list)
        notifyDataSetChanged()
    }
}
