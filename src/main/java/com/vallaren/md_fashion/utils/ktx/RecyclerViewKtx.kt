package com.vallaren.md_fashion.utils.ktx

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Jumps to a few rows before the position and scrolls the rest smoothly, so a long list does not
 * animate through every row.
 */
fun RecyclerView.scrollToPositionFast(position: Int) {
    val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: position
    if (first > position + 5) scrollToPosition(position + 5)
    else if (first < position - 5) scrollToPosition(position - 5)
    smoothScrollToPosition(position)
}
