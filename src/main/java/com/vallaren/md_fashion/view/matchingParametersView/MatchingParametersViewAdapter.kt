/*
 * Binds each parameter value to one cell of a horizontal row, sizing every cell to an equal share
 * of the screen width and pinning the first and last dots to the row's edges. In interactive mode
 * every cell is clickable, and a tap replaces the selection, reports the title and value to the
 * shared listener and redraws all cells. Otherwise only dots for selected values are visible.
 */
package com.vallaren.md_fashion.view.matchingParametersView

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ValueItemResponse
import com.vallaren.md_fashion.utils.ktx.dpToPx
import kotlin.Pair
import org.jetbrains.anko.AnkoLogger

class MatchingParametersViewAdapter(
    val isShowAllDot: Boolean = false,
    var selectValue: MutableSet<Int> = mutableSetOf(),
    var title: String,
) : RecyclerView.Adapter<ViewHolderMatchingParametersView>(), AnkoLogger {

    private val list: ArrayList<ValueItemResponse> = ArrayList()


    companion object {
        // Kept in the companion, so one listener serves every adapter instance and the latest
        // registration replaces the earlier one. When it is null, taps still update the selection.
        private var listener: SelectMatchingParametersViewListener? = null

        fun registerCallBackSelectMatchingParametersViewListener(Listener: SelectMatchingParametersViewListener) {
            this.listener = Listener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderMatchingParametersView {
        return ViewHolderMatchingParametersView(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_mathing_parameters_view, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderMatchingParametersView, pos: Int) {
        (list[pos]).run {

            //set width
            val widthForItem: Int =
                (holder.itemView.resources.displayMetrics.widthPixels - holder.itemView.dpToPx(
                    20f
                )) / itemCount
            holder.flItem.layoutParams = FrameLayout.LayoutParams(
                widthForItem, holder.flItem.dpToPx(60f)
            )

            //title
            holder.tvTitle.text = name
            holder.tvTitle.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = when (pos) {
                        0 -> Gravity.START or Gravity.BOTTOM
                        itemCount - 1 -> Gravity.END or Gravity.BOTTOM
                        else -> Gravity.CENTER or Gravity.BOTTOM
                    }
                }
            // Once there are more than three values, titles at odd positions are hidden. With five
            // values, only positions 0, 2 and 4 show text.
            holder.tvTitle.isVisible = (list.size > 3 && pos % 2 != 0).not()

            //dot
            holder.ivDot.let {
                // Interactive dots are 16dp and plain dots are 13dp.
                it.layoutParams = FrameLayout.LayoutParams(
                    it.dpToPx(if (isShowAllDot) 16f else 13f),
                    it.dpToPx(if (isShowAllDot) 16f else 13f)
                ).apply {
                    gravity = when (pos) {
                        0 -> Gravity.START or Gravity.CENTER_VERTICAL
                        itemCount - 1 -> Gravity.END or Gravity.CENTER_VERTICAL
                        else -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    }
                }

                if (isShowAllDot) {
                    it.setImageDrawable(
                        AppCompatResources.getDrawable(
                            it.context, if (selectValue.contains(this.id)) {
                                R.drawable.ic_reviews_select_dot
                            } else {
                                R.drawable.ic_reviews_unselect_dot
                            }
                        )
                    )
                    holder.itemView.setOnClickListener {
                        selectItem(this)
                    }
                } else {
                    it.setImageDrawable(
                        AppCompatResources.getDrawable(
                            it.context, R.drawable.ic_reviews_dot
                        )
                    )
                    // In read-only mode a dot shows only for a value already in the selection.
                    it.isVisible = selectValue.contains(this.id)
                }
            }

            if (pos == 0 || pos == list.size - 1) {
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Replaces the whole list and redraws every cell, because each cell's width depends on the
     * item count.
     */
    fun addList(list: List<ValueItemResponse>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    private fun selectItem(item: ValueItemResponse) {
        // Clearing first keeps at most one value selected. A null id is stored as 0, and the full
        // redraw updates every dot's image.
        selectValue.clear()
        selectValue.add(item.id ?: 0)
        listener?.select(title to item)
        notifyDataSetChanged()
    }

    interface SelectMatchingParametersViewListener {
        fun select(value: Pair<String, ValueItemResponse>)
    }

}
