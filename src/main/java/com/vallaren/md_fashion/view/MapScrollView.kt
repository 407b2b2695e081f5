package com.vallaren.md_fashion.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.google.android.gms.maps.MapView
import com.vallaren.md_fashion.R

/**
 * Vertical scroll view of the stores screen that holds the store map: a gesture that starts on the
 * map (the view with id map, where the map fragment sits, or a MapView) is left to the map, so it
 * pans and zooms instead of scrolling the page. Gestures that start anywhere else scroll as usual.
 */
class MapScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var gestureOnMap = false
    private val hitRect = Rect()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            gestureOnMap = isOnMap(this, ev.rawX.toInt(), ev.rawY.toInt())
        }
        if (gestureOnMap) {
            if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                gestureOnMap = false
            }
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun isOnMap(parent: ViewGroup, rawX: Int, rawY: Int): Boolean {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.visibility != View.VISIBLE || !child.getGlobalVisibleRect(hitRect)) continue
            if (!hitRect.contains(rawX, rawY)) continue
            if (child.id == R.id.map || child is MapView) return true
            if (child is ViewGroup && isOnMap(child, rawX, rawY)) return true
        }
        return false
    }
}
