/*
 * Shows a nested list of matching-parameter rows, each drawn by a MatchingParametersView. addList
 * replaces the items and a set of selected values and then redraws everything. Every row gets the
 * same selected set and the isShowAllDot flag from the constructor, so each row marks its own
 * values from one shared selection.
 */
package com.vallaren.md_fashion.feature.main.adapters.reviews

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.reviews.MatchingParametersItemResponse

import org.jetbrains.anko.AnkoLogger

class MatchingParametersReviewsAdapter(val isShowAllDot: Boolean = false) : RecyclerView.Adapter<ViewHolderMatchingParametersReviews>(), AnkoLogger {

    private val list = arrayListOf<MatchingParametersItemResponse>()
    /**
     * Holds the selected values shared by all rows. It is cleared before refilling, so values from
     * an earlier addList call never carry over.
     */
    private val selectValue = mutableSetOf<Int>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderMatchingParametersReviews {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_matching_parameters, parent, false)
        return ViewHolderMatchingParametersReviews(view)
    }

    override fun onBindViewHolder(holder: ViewHolderMatchingParametersReviews, pos: Int) {
        holder.matchingParametersItem.apply {
            isShowAllDot = this@MatchingParametersReviewsAdapter.isShowAllDot
            setValue(list[pos], selectValue)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Defaults to an empty selection, so calling this with only the items leaves every value
     * unselected.
     */
    fun addList(list: List<MatchingParametersItemResponse>, selectValue: Set<Int> = setOf()) {
        this.selectValue.apply {
            clear()
            addAll(selectValue)
        }

        this.list.apply {
            clear()
            addAll(list)
        }
        notifyDataSetChanged()
    }
}
