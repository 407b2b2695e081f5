/*
 * Shows one titled matching parameter as a horizontal row of value dots. setValue writes the name
 * into the title and builds a new adapter over the parameter's values. The selection set passed to
 * setValue goes into the adapter by reference, so when a dot is tapped the adapter clears and
 * refills the caller's own set.
 */
package com.vallaren.md_fashion.view.matchingParametersView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.reviews.MatchingParametersItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ValueItemResponse

class MatchingParametersView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Read only when setValue builds the adapter, so it must be set before that call; changing it
     * later leaves the current row as it is.
     */
    var isShowAllDot: Boolean = false

    init {
        inflate(context, R.layout.matching_parameters_view, this)
    }

    fun setValue(
        matchingParameters: MatchingParametersItemResponse,
        selectValue: MutableSet<Int> = mutableSetOf()
    ) {
        with(findViewById<AppCompatTextView>(R.id.tvTitle)) {
            text = matchingParameters.name ?: ""
        }
        // Null name or values fall back to empty, and an empty list yields a row with no cells.
        initMatchingParametersView(
            list = matchingParameters.values ?: listOf(),
            selectValue = selectValue,
            title = matchingParameters.name ?: ""
        )
    }

    private fun initMatchingParametersView(
        list: List<ValueItemResponse>,
        selectValue: MutableSet<Int> = mutableSetOf(),
        title: String
    ) {
        with(findViewById<RecyclerView>(R.id.rvMatchingParametersView)) {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = MatchingParametersViewAdapter(isShowAllDot, selectValue, title).apply {
                addList(list)
            }
            isNestedScrollingEnabled = false
        }
    }

}
