package com.vallaren.md_fashion.utils.ktx

import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * false means GONE, so the view gives up its space.
 */
fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * Call form of the extension above; its JVM name differs because both compile to the same
 * static method signature.
 */
@JvmName("visibleOf")
fun visible(view: View, show: Boolean) {
    view.visible(show)
}

/**
 * Same as visible, with the parent animating the change.
 */
fun View.visibleAnimation(show: Boolean) {
    (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    visible(show)
}

fun View.dpToPx(dp: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

/**
 * Values are in dp. A side left out keeps its current margin. Does nothing when the layout
 * params carry no margins.
 */
fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
        left?.let { params.leftMargin = dpToPx(it) }
        top?.let { params.topMargin = dpToPx(it) }
        right?.let { params.rightMargin = dpToPx(it) }
        bottom?.let { params.bottomMargin = dpToPx(it) }
        layoutParams = params
    }
}

fun margin(view: View, left: Float, top: Float, right: Float, bottom: Float) {
    view.margin(left, top, right, bottom)
}

/**
 * Values are in dp. A side left out keeps its current padding.
 */
fun View.padding(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
    setPadding(
        left?.let { dpToPx(it) } ?: paddingLeft,
        top?.let { dpToPx(it) } ?: paddingTop,
        right?.let { dpToPx(it) } ?: paddingRight,
        bottom?.let { dpToPx(it) } ?: paddingBottom
    )
}

fun padding(view: View, left: Float, top: Float, right: Float, bottom: Float) {
    view.padding(left, top, right, bottom)
}
