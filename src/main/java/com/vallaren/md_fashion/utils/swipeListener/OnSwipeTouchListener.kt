package com.vallaren.md_fashion.utils.swipeListener

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Tells a tap from a horizontal swipe on the view it is set on. Subclasses override what they
 * handle; the defaults do nothing.
 *
 * A swipe is a fling that travels farther sideways than up or down, by more than the touch slop,
 * at more than the system's minimum fling velocity. A left swipe moves the finger to the left.
 */
@SuppressLint("ClickableViewAccessibility")
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

    private val swipeDistance = ViewConfiguration.get(context).scaledTouchSlop * SWIPE_SLOP_FACTOR
    private val swipeVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

        // Claiming the down event is what lets the detector see the rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val start = e1 ?: return false
            val dx = e2.x - start.x
            val dy = e2.y - start.y
            if (abs(dx) > abs(dy) && abs(dx) > swipeDistance && abs(velocityX) > swipeVelocity) {
                if (dx < 0) onSwipeLeft() else onSwipeRight()
                return true
            }
            return false
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    open fun onSwipeLeft() {}

    open fun onSwipeRight() {}

    open fun onClick() {}

    companion object {
        private const val SWIPE_SLOP_FACTOR = 2
    }
}
