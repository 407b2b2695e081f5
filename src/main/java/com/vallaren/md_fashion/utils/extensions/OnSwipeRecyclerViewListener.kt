/*
 * Callback that receives SwipeEvent values from a swipe gesture.
 */
package com.vallaren.md_fashion.utils.extensions

interface OnSwipeRecyclerViewListener {
    fun swipe(swipeEvent: SwipeEvent)
}
