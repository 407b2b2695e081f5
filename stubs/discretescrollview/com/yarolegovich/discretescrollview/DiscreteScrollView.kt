/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview, not served): a RecyclerView
 * with a LinearLayoutManager (horizontal unless setOrientation says otherwise) and a PagerSnapHelper,
 * so a scroll always settles on one item, the current item. Members the app calls: setOrientation,
 * setOffscreenItems (items laid out beyond each edge), setOverScrollEnabled, scrollToPosition,
 * addOnItemChangedListener, removeItemChangedListener and addScrollListener (smoothScrollToPosition is RecyclerView's).
 * Item-changed listeners are told when the current item changes: at once on scrollToPosition, when
 * a scroll (swipe, fling or smoothScrollToPosition) settles on another item, and when the first
 * items are laid out. Scroll listeners are told on every scroll step how far the current item has
 * moved towards its neighbour.
 */
package com.yarolegovich.discretescrollview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

open class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Told the holder (null while it is not laid out) and adapter position of the new current item. */
    fun interface OnItemChangedListener<T : RecyclerView.ViewHolder> {
        fun onCurrentItemChanged(viewHolder: T?, adapterPosition: Int)
    }

    /**
     * Told during a scroll: scrollPosition runs from 0 (the current item is centred) to 1 (the next
     * item is centred) or -1 (the previous item is centred); newPosition is the item moving in.
     */
    interface ScrollListener<T : RecyclerView.ViewHolder> {
        fun onScroll(scrollPosition: Float, currentPosition: Int, newPosition: Int, currentHolder: T?, newCurrent: T?)
    }

    private val itemLayoutManager = ItemLayoutManager(context)
    private val snapHelper = PagerSnapHelper()
    private val itemChangedListeners = mutableListOf<OnItemChangedListener<RecyclerView.ViewHolder>>()
    private val scrollListeners = mutableListOf<ScrollListener<RecyclerView.ViewHolder>>()
    private var offscreenItems = 0
    private var currentPosition = NO_POSITION

    init {
        layoutManager = itemLayoutManager
        snapHelper.attachToRecyclerView(this)
    }

    fun setOrientation(orientation: DSVOrientation) {
        itemLayoutManager.orientation = when (orientation) {
            DSVOrientation.HORIZONTAL -> RecyclerView.HORIZONTAL
            DSVOrientation.VERTICAL -> RecyclerView.VERTICAL
        }
    }

    /** Keeps this many items laid out beyond each edge, so they are ready before they scroll in. */
    fun setOffscreenItems(items: Int) {
        require(items >= 0) { "offscreen items must not be negative: $items" }
        offscreenItems = items
        requestLayout()
    }

    fun setOverScrollEnabled(overScrollEnabled: Boolean) {
        overScrollMode = if (overScrollEnabled) OVER_SCROLL_ALWAYS else OVER_SCROLL_NEVER
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : RecyclerView.ViewHolder> addOnItemChangedListener(listener: OnItemChangedListener<T>) {
        itemChangedListeners += listener as OnItemChangedListener<RecyclerView.ViewHolder>
    }

    fun <T : RecyclerView.ViewHolder> removeItemChangedListener(listener: OnItemChangedListener<T>) {
        itemChangedListeners -= listener as OnItemChangedListener<RecyclerView.ViewHolder>
    }

    /** The lambda form, for a listener that needs the holder only as a RecyclerView.ViewHolder. */
    fun addOnItemChangedListener(listener: (viewHolder: RecyclerView.ViewHolder?, adapterPosition: Int) -> Unit) {
        itemChangedListeners += OnItemChangedListener(listener)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : RecyclerView.ViewHolder> addScrollListener(listener: ScrollListener<T>) {
        scrollListeners += listener as ScrollListener<RecyclerView.ViewHolder>
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        currentPosition = NO_POSITION
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        if (position in 0 until itemCount()) changeCurrentItem(position)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (currentPosition == NO_POSITION && itemCount() > 0) {
            val snapped = snapHelper.findSnapView(itemLayoutManager)?.let { getChildAdapterPosition(it) } ?: NO_POSITION
            changeCurrentItem(if (snapped != NO_POSITION) snapped else 0)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != SCROLL_STATE_IDLE) return
        val view = snapHelper.findSnapView(itemLayoutManager) ?: return
        val position = getChildAdapterPosition(view)
        if (position != NO_POSITION) changeCurrentItem(position)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (scrollListeners.isEmpty() || currentPosition == NO_POSITION) return
        val currentView = itemLayoutManager.findViewByPosition(currentPosition) ?: return
        val horizontal = itemLayoutManager.orientation == RecyclerView.HORIZONTAL
        val itemSize = if (horizontal) currentView.width else currentView.height
        if (itemSize == 0) return
        val itemCentre = if (horizontal) (currentView.left + currentView.right) / 2f else (currentView.top + currentView.bottom) / 2f
        val centre = if (horizontal) paddingLeft + (width - paddingLeft - paddingRight) / 2f
        else paddingTop + (height - paddingTop - paddingBottom) / 2f
        val scrollPosition = ((centre - itemCentre) / itemSize).coerceIn(-1f, 1f)
        val toward = if (scrollPosition >= 0f) currentPosition + 1 else currentPosition - 1
        val newPosition = if (toward in 0 until itemCount()) toward else currentPosition
        val currentHolder = findViewHolderForAdapterPosition(currentPosition)
        val newHolder = findViewHolderForAdapterPosition(newPosition)
        scrollListeners.toList().forEach {
            it.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newHolder)
        }
    }

    private fun itemCount(): Int = adapter?.itemCount ?: 0

    private fun changeCurrentItem(position: Int) {
        if (position == currentPosition) return
        currentPosition = position
        val holder = findViewHolderForAdapterPosition(position)
        itemChangedListeners.toList().forEach { it.onCurrentItemChanged(holder, position) }
    }

    /** A LinearLayoutManager that also lays out offscreenItems items' worth of space beyond each edge. */
    private inner class ItemLayoutManager(context: Context) :
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

        override fun calculateExtraLayoutSpace(state: State, extraLayoutSpace: IntArray) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
            val page = if (orientation == RecyclerView.HORIZONTAL) width - paddingLeft - paddingRight
            else height - paddingTop - paddingBottom
            val extra = page * offscreenItems
            extraLayoutSpace[0] = maxOf(extraLayoutSpace[0], extra)
            extraLayoutSpace[1] = maxOf(extraLayoutSpace[1], extra)
        }
    }
}
