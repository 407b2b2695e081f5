package com.vallaren.md_fashion.view

import android.content.Context
import android.util.AttributeSet

/**
 * One page of the product picture slider on the product screen: as wide as the slider and 4/3 of
 * that as tall, the 3:4 portrait proportion of the product photos.
 */
class BannerSliderProductImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FixedRatioImageView(context, attrs, defStyleAttr, ratioWidth = 3, ratioHeight = 4)
