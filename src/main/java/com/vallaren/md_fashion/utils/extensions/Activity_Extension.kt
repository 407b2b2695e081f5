/*
 * Reads the current window's pixel width and height from WindowMetricsCalculator, recomputing the
 * metrics on each access rather than caching them.
 */
package com.vallaren.md_fashion.utils.extensions

import android.app.Activity
import androidx.window.layout.WindowMetricsCalculator

val Activity.displayWidth: Int
    inline get() = WindowMetricsCalculator.getOrCreate()
        .computeCurrentWindowMetrics(this)
        .bounds.width()

val Activity.displayHeight: Int
    inline get() = WindowMetricsCalculator.getOrCreate()
        .computeCurrentWindowMetrics(this)
        .bounds.height()
