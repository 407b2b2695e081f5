package com.vallaren.md_fashion.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * A GridView that sits inside a scrolling list (the size filter rows) and shows all its rows:
 * it measures itself as tall as its content, instead of the one row a GridView gets when the
 * parent leaves its height open, and leaves the scrolling to the parent.
 */
class ScrollableGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest size a measure spec can carry, as AT_MOST: GridView then adds up the
        // heights of all its rows.
        val allRows = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, allRows)
    }
}
