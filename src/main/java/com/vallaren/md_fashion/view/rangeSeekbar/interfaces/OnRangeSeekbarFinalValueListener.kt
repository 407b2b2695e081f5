package com.vallaren.md_fashion.view.rangeSeekbar.interfaces

/**
 * Told the selected range once, when the finger leaves a thumb. The values are whole numbers.
 */
fun interface OnRangeSeekbarFinalValueListener {
    fun finalValue(minValue: Number, maxValue: Number)
}
