package com.vallaren.md_fashion.feature.main.fragments

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Layout of the products of the home screen's selections widget: one row, side by side, that does
 * not scroll by itself. The widget's scroll view (svSelectionsWidgetScroll) moves the selection's
 * picture and its products together, and a new selection is shown by scrolling it back to the
 * start; left inside that scroll view without a width limit, the list lays out all its products.
 */
class SelectionsWidgetLayoutManager(context: Context?) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
}
