package com.vallaren.md_fashion.view.rangeSeekbar.interfaces

/**
 * Told the selected range while a thumb moves, after apply() and when it is registered. The values
 * are whole numbers.
 */
fun interface OnRangeSeekbarChangeListener {
    fun valueChanged(minValue: Number, maxValue: Number)
}
