/*
 * Lists review sort options, each drawn from a SortingItemResponse: the label as text, a check
 * icon, and a color and font chosen by isSelect. A tap sends the row's sort value to the single
 * registered ReviewsSortingListener. Nothing here changes isSelect, so the highlight moves only
 * when new items are supplied through addList and rebound.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import com.vallaren.md_fashion.utils.ktx.color
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class ReviewsSortingAdapter : RecyclerView.Adapter<ViewHolderReviewsSorting>(), AnkoLogger {

    /**
     * Holds at most one listener; a later registration replaces the earlier one, and taps are
     * ignored while it is null.
     */
    private var reviewsSortingListener: ReviewsSortingListener? = null

    private val listSort = ArrayList<SortingItemResponse>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderReviewsSorting {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reviews_sorting, parent, false)
        return ViewHolderReviewsSorting(view)
    }

    override fun onBindViewHolder(holder: ViewHolderReviewsSorting, pos: Int) {
        val item = listSort[pos]
        // A null label or value becomes an empty string, so a row with no label shows blank text
        // and a tap sends an empty sort value.
        val label = item.label ?: ""
        val isSelect = item.isSelect
        val sortValue = item.value ?: ""

        holder.apply {
            tvReviewsSort.text = label
            ivChecked.visible(isSelect)
            // Selected rows use the dark text color and the demi-bold font; all others use the
            // filter text color and the regular font.
            tvReviewsSort.setTextColor(
                when (isSelect) {
                    true -> itemView.context.color(R.color.colorDarkText)
                    false -> itemView.context.color(R.color.colorCategoryFilterText)
                }
            )
            tvReviewsSort.typeface = when (isSelect) {
                true -> ResourcesCompat.getFont(itemView.context, R.font.pts_demi_bold)
                false -> ResourcesCompat.getFont(itemView.context, R.font.pts_regular)
            }
            // The value is read at bind time, so the click reports whatever item this holder was
            // last bound to.
            itemView.setOnClickListener {
                reviewsSortingListener?.let {
                    it.setSorting(sortValue)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return listSort.size
    }

    /**
     * The new list replaces the old one in full and every row is rebound.
     */
    fun addList(list: List<SortingItemResponse>) {
        listSort.clear()
        listSort.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Must be called for taps to reach the caller.
     */
    fun registerCallBackReviewsSortingListener(reviewsSortingListener: ReviewsSortingListener) {
        this.reviewsSortingListener = reviewsSortingListener
    }

    interface ReviewsSortingListener {
        fun setSorting(value: String)
    }

}
