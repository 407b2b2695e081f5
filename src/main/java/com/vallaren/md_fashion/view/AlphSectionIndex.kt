package com.vallaren.md_fashion.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.vallaren.md_fashion.R

/**
 * Alphabet index beside the brand list: a column of letters, the letter of the section being
 * looked at in bold. Touching a letter, or sliding the finger along the column, reports each letter
 * reached to the listener set with onSectionIndexClickListener (this view, the letter's index in
 * the alphabet, the letter) and makes that letter bold.
 *
 * With a fixed height the letters share it evenly; with wrap_content each letter gets one line.
 */
class AlphSectionIndex @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var alphabet: Array<String> = arrayOf()
    private var boldIndex = -1
    private var touchedIndex = -1
    private var sectionIndexClickListener: ((view: View, index: Int, letter: String) -> Unit)? = null

    private val regularPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(LETTER_TEXT_SIZE_SP)
        color = ContextCompat.getColor(context, R.color.colorDarkText)
        alpha = REGULAR_LETTER_ALPHA
        typeface = font(R.font.pts_regular, Typeface.DEFAULT)
    }
    private val boldPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(LETTER_TEXT_SIZE_SP)
        color = ContextCompat.getColor(context, R.color.colorDarkText)
        typeface = font(R.font.pts_demi_bold, Typeface.DEFAULT_BOLD)
    }
    private val horizontalPadding = dp(LETTER_HORIZONTAL_PADDING_DP)

    fun setAlphabet(letters: Array<String>) {
        alphabet = letters.copyOf()
        boldIndex = -1
        requestLayout()
        invalidate()
    }

    fun onSectionIndexClickListener(listener: (view: View, index: Int, letter: String) -> Unit) {
        sectionIndexClickListener = listener
    }

    /**
     * Makes the given letter (compared ignoring case) the only bold one. A letter that is not in
     * the alphabet leaves none bold.
     */
    fun setLetterToBold(letter: String) {
        val index = alphabet.indexOfFirst { it.equals(letter, ignoreCase = true) }
        if (index != boldIndex) {
            boldIndex = index
            invalidate()
        }
    }

    /**
     * Whether the index is shown (the brand screen hides it while a search text is typed).
     */
    fun isVisible(): Boolean = visibility == VISIBLE

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val letterWidth = alphabet.maxOfOrNull { boldPaint.measureText(it) } ?: 0f
        val wantedWidth = (letterWidth + 2 * horizontalPadding).toInt() + paddingLeft + paddingRight
        val wantedHeight = (alphabet.size * lineHeight()).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(wantedWidth, widthMeasureSpec),
            resolveSize(wantedHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (alphabet.isEmpty()) return
        val cellHeight = cellHeight()
        val centerX = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        alphabet.forEachIndexed { index, letter ->
            val paint = if (index == boldIndex) boldPaint else regularPaint
            val cellCenterY = paddingTop + cellHeight * index + cellHeight / 2f
            val baseline = cellCenterY - (paint.descent() + paint.ascent()) / 2f
            canvas.drawText(letter, centerX, baseline, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (alphabet.isEmpty() || !isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The page around the list must not scroll while the finger runs along the letters.
                parent?.requestDisallowInterceptTouchEvent(true)
                touchedIndex = -1
                selectLetterAt(event.y)
            }
            MotionEvent.ACTION_MOVE -> selectLetterAt(event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                touchedIndex = -1
            }
        }
        return true
    }

    private fun selectLetterAt(y: Float) {
        val index = ((y - paddingTop) / cellHeight()).toInt().coerceIn(0, alphabet.size - 1)
        // Each letter is reported once per pass of the finger, not on every move over it.
        if (index == touchedIndex) return
        touchedIndex = index
        boldIndex = index
        invalidate()
        sectionIndexClickListener?.invoke(this, index, alphabet[index])
    }

    private fun cellHeight(): Float {
        val available = (height - paddingTop - paddingBottom).toFloat()
        return if (alphabet.isEmpty() || available <= 0f) lineHeight() else available / alphabet.size
    }

    private fun lineHeight(): Float = boldPaint.fontSpacing * LINE_SPACING

    private fun sp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun font(id: Int, fallback: Typeface): Typeface =
        try {
            ResourcesCompat.getFont(context, id) ?: fallback
        } catch (e: Exception) {
            fallback
        }

    companion object {
        private const val LETTER_TEXT_SIZE_SP = 12f
        private const val LETTER_HORIZONTAL_PADDING_DP = 6f
        private const val LINE_SPACING = 1.3f
        private const val REGULAR_LETTER_ALPHA = 0x99
    }
}
