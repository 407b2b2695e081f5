package com.vallaren.md_fashion.utils.linkMovement

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Touch listener for a TextView showing HTML text: a tap on a link (a ClickableSpan, such as the
 * URLSpan of an <a href>) opens it, while touches outside links are left to the view (the method
 * returns false for them), so the text does not take the scrolling and click handling of a
 * LinkMovementMethod.
 */
class LinkMovementListener : View.OnTouchListener {

    private var pressedSpan: ClickableSpan? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val textView = v as? TextView ?: return false
        val text = textView.text as? Spanned ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = findSpan(textView, text, event)
                return pressedSpan != null
            }
            MotionEvent.ACTION_UP -> {
                val span = pressedSpan
                pressedSpan = null
                // The link opens only when the finger is lifted over the link it went down on.
                if (span != null && span == findSpan(textView, text, event)) {
                    span.onClick(textView)
                    return true
                }
                return span != null
            }
            MotionEvent.ACTION_MOVE -> return pressedSpan != null
            MotionEvent.ACTION_CANCEL -> {
                val wasPressed = pressedSpan != null
                pressedSpan = null
                return wasPressed
            }
        }
        return false
    }

    private fun findSpan(textView: TextView, text: Spanned, event: MotionEvent): ClickableSpan? {
        val layout = textView.layout ?: return null
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        if (y < 0 || y > layout.height) return null
        val line = layout.getLineForVertical(y)
        // Touches left or right of the text of the line are not on a link.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        return text.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
