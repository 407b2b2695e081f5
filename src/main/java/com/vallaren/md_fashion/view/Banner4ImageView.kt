package com.vallaren.md_fashion.view

import android.content.Context
import android.util.AttributeSet

/**
 * Banner picture of a gift entry: as wide as the list and 3/4 of that as tall (a 4:3 banner).
 */
class Banner4ImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FixedRatioImageView(context, attrs, defStyleAttr, ratioWidth = 4, ratioHeight = 3)
