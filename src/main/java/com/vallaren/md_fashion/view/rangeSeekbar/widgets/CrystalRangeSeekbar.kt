package com.vallaren.md_fashion.view.rangeSeekbar.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.view.rangeSeekbar.interfaces.OnRangeSeekbarChangeListener
import com.vallaren.md_fashion.view.rangeSeekbar.interfaces.OnRangeSeekbarFinalValueListener
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * A seek bar with two thumbs that select a range (a price from .. to) between a minimum and a
 * maximum.
 *
 * The setters only record the new settings and return the bar, so they chain; apply() takes them
 * over: the bounds become setMinValue..setMaxValue, the thumbs go to setMinStartValue and
 * setMaxStartValue (kept inside the bounds, the left thumb never right of the right one), and the
 * change listener is told the new range.
 *
 * Dragging moves the thumb nearest to the finger; the thumbs cannot pass each other. The change
 * listener follows every move, the final value listener is told once when the finger is lifted.
 * Reported values are rounded to whole numbers.
 */
class CrystalRangeSeekbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var minValue = 0f
    private var maxValue = 100f
    private var minStartValue: Float? = null
    private var maxStartValue: Float? = null

    private var absoluteMinValue = 0f
    private var absoluteMaxValue = 100f
    private var selectedMinValue = 0f
    private var selectedMaxValue = 100f

    private var pressedThumb = Thumb.NONE

    private var onRangeSeekbarChangeListener: OnRangeSeekbarChangeListener? = null
    private var onRangeSeekbarFinalValueListener: OnRangeSeekbarFinalValueListener? = null

    private val thumbRadius = dp(THUMB_RADIUS_DP)
    private val barHeight = dp(BAR_HEIGHT_DP)

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = BAR_COLOR
        style = Paint.Style.FILL
    }
    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorDarkText)
        style = Paint.Style.FILL
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorDarkText)
        style = Paint.Style.FILL
    }

    fun setMinValue(value: Float): CrystalRangeSeekbar {
        minValue = value
        return this
    }

    fun setMaxValue(value: Float): CrystalRangeSeekbar {
        maxValue = value
        return this
    }

    fun setMinStartValue(value: Float): CrystalRangeSeekbar {
        minStartValue = value
        return this
    }

    fun setMaxStartValue(value: Float): CrystalRangeSeekbar {
        maxStartValue = value
        return this
    }

    /**
     * Takes over the values set since the last call. A maximum below the minimum is raised to the
     * minimum; a start value that was never set puts its thumb at its end of the bar.
     */
    fun apply() {
        absoluteMinValue = minValue
        absoluteMaxValue = maxOf(minValue, maxValue)
        selectedMinValue = (minStartValue ?: absoluteMinValue).coerceIn(absoluteMinValue, absoluteMaxValue)
        selectedMaxValue = (maxStartValue ?: absoluteMaxValue).coerceIn(selectedMinValue, absoluteMaxValue)
        invalidate()
        notifyChange()
    }

    /**
     * The listener is told the current range at once, so fields showing it are filled right away.
     */
    fun setOnRangeSeekbarChangeListener(listener: OnRangeSeekbarChangeListener) {
        onRangeSeekbarChangeListener = listener
        notifyChange()
    }

    fun setOnRangeSeekbarFinalValueListener(listener: OnRangeSeekbarFinalValueListener) {
        onRangeSeekbarFinalValueListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wantedWidth = dp(DEFAULT_WIDTH_DP).toInt() + paddingLeft + paddingRight
        val wantedHeight = (2 * thumbRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(wantedWidth, widthMeasureSpec),
            resolveSize(wantedHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val left = barLeft()
        val right = barRight()
        val barTop = centerY - barHeight / 2f
        val barBottom = centerY + barHeight / 2f
        canvas.drawRoundRect(left, barTop, right, barBottom, barHeight / 2f, barHeight / 2f, barPaint)

        val minX = valueToX(selectedMinValue)
        val maxX = valueToX(selectedMaxValue)
        canvas.drawRect(minX, barTop, maxX, barBottom, rangePaint)
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint)
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressedThumb = nearestThumb(event.x)
                isPressed = true
                // The list or page around the bar must not take over a sideways drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> if (pressedThumb != Thumb.NONE) moveThumb(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pressedThumb != Thumb.NONE) {
                    if (event.actionMasked == MotionEvent.ACTION_UP) moveThumb(event.x)
                    pressedThumb = Thumb.NONE
                    isPressed = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                    onRangeSeekbarFinalValueListener?.finalValue(
                        selectedMinValue.roundToLong(),
                        selectedMaxValue.roundToLong()
                    )
                }
            }
        }
        return true
    }

    /**
     * When the thumbs lie on top of each other, the one that can still move towards the finger is
     * taken.
     */
    private fun nearestThumb(x: Float): Thumb {
        val minX = valueToX(selectedMinValue)
        val maxX = valueToX(selectedMaxValue)
        val toMin = abs(x - minX)
        val toMax = abs(x - maxX)
        return when {
            toMin < toMax -> Thumb.MIN
            toMax < toMin -> Thumb.MAX
            x < minX -> Thumb.MIN
            else -> Thumb.MAX
        }
    }

    private fun moveThumb(x: Float) {
        val value = xToValue(x)
        val changed = when (pressedThumb) {
            Thumb.MIN -> {
                val newValue = value.coerceIn(absoluteMinValue, selectedMaxValue)
                (newValue != selectedMinValue).also { selectedMinValue = newValue }
            }
            Thumb.MAX -> {
                val newValue = value.coerceIn(selectedMinValue, absoluteMaxValue)
                (newValue != selectedMaxValue).also { selectedMaxValue = newValue }
            }
            Thumb.NONE -> false
        }
        if (changed) {
            invalidate()
            notifyChange()
        }
    }

    private fun notifyChange() {
        onRangeSeekbarChangeListener?.valueChanged(
            selectedMinValue.roundToLong(),
            selectedMaxValue.roundToLong()
        )
    }

    private fun barLeft() = paddingLeft + thumbRadius

    private fun barRight() = (width - paddingRight - thumbRadius).coerceAtLeast(barLeft())

    private fun valueToX(value: Float): Float {
        val range = absoluteMaxValue - absoluteMinValue
        val fraction = if (range <= 0f) 0f else (value - absoluteMinValue) / range
        return barLeft() + fraction * (barRight() - barLeft())
    }

    private fun xToValue(x: Float): Float {
        val length = barRight() - barLeft()
        val fraction = if (length <= 0f) 0f else ((x - barLeft()) / length).coerceIn(0f, 1f)
        return absoluteMinValue + fraction * (absoluteMaxValue - absoluteMinValue)
    }

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private enum class Thumb { NONE, MIN, MAX }

    companion object {
        private const val THUMB_RADIUS_DP = 10f
        private const val BAR_HEIGHT_DP = 2f
        private const val DEFAULT_WIDTH_DP = 200f
        private val BAR_COLOR = Color.parseColor("#E0E0E0")
    }
}
