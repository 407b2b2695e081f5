package com.vallaren.md_fashion.view

import android.content.Context
import android.util.AttributeSet

/**
 * Product picture of a catalog card, in the 3:4 portrait proportion of the product photos, so the
 * cards of a grid row line up before the pictures arrive (Picasso centerCrop().fit() then fills
 * exactly this box).
 */
class ImageViewProductCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FixedRatioImageView(context, attrs, defStyleAttr, ratioWidth = 3, ratioHeight = 4)
