package com.vallaren.md_fashion.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose box keeps the proportion ratioWidth:ratioHeight whatever picture it shows,
 * so lists keep their layout before (and while) Picasso or Glide load the pictures into it.
 *
 * The side the parent fixes decides the other: normally the width (match_parent or a weight in a
 * column or grid cell) gives the height; when only the height is fixed (a row of a horizontal
 * list), the height gives the width.
 */
abstract class FixedRatioImageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val ratioWidth: Int,
    private val ratioHeight: Int
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            val height = MeasureSpec.getSize(heightMeasureSpec)
            var width = height * ratioWidth / ratioHeight
            if (widthMode == MeasureSpec.AT_MOST) width = width.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec))
            setMeasuredDimension(width, height)
        } else {
            val width =
                if (widthMode == MeasureSpec.UNSPECIFIED) measuredWidth else MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(width, width * ratioHeight / ratioWidth)
        }
    }
}
