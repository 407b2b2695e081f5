/*
 * Caches a grid, a title and a root layout from one RecyclerView row, found by id once at
 * construction.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.view.ScrollableGridView

class ViewHolderSizeFilterRvAdapter(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Looked up as ScrollableGridView but exposed as a plain GridView, so callers see only
     * GridView members.
     */
    val gvProductSizeFilter: GridView = view.findViewById<ScrollableGridView>(R.id.gvProductSizeFilter)
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val llRoot: LinearLayout = view.findViewById(R.id.llRoot)
}
