package com.vallaren.md_fashion.view

import android.content.Context
import android.util.AttributeSet

/**
 * Brand logo tile (home brand widget, brand search results): a square, so every logo of the list
 * gets the same box whatever the size of the picture loaded into it.
 */
class HomeBrandImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FixedRatioImageView(context, attrs, defStyleAttr, ratioWidth = 1, ratioHeight = 1)
