/*
 * Removes every item decoration from a RecyclerView.
 */
package com.vallaren.md_fashion.utils.extensions

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.onScrollToEnd() {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        }
    })
}

fun <T : RecyclerView> T.removeItemDecorations() {
    // Always removing index 0 while the count is positive avoids the index shifts a forward loop
    // over a shrinking list would hit.
    while (itemDecorationCount > 0) {
        this.removeItemDecorationAt(0)
    }
}
