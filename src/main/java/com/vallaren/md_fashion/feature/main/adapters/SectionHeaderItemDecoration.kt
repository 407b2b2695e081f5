package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Canvas
import android.graphics.Rect
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

/**
 * Section headers for a vertical list: above each row that starts a section it leaves headerHeight
 * pixels of room and draws a header line there with the section's title. With sticky set, the
 * header of the section at the top of the list also stays pinned to the top while its rows scroll
 * under it, and the next section's header pushes it out.
 *
 * Subclasses say which rows start a section and the title of any row's section.
 */
abstract class SectionHeaderItemDecoration(
    private val headerHeight: Int,
    private val sticky: Boolean,
    private val headerTextSizeSp: Float
) : RecyclerView.ItemDecoration() {

    private var headerView: AppCompatTextView? = null

    protected abstract fun isSection(position: Int): Boolean

    protected abstract fun getSectionHeader(position: Int): String

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && isSection(position)) {
            outRect.top = headerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (parent.childCount == 0) return
        val header = headerView(parent)

        // The header above every section start on screen.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !isSection(position)) continue
            drawHeader(c, parent, header, getSectionHeader(position), rowTop(child) - headerHeight)
        }

        if (!sticky) return
        val first = parent.getChildAt(0)
        val firstPosition = parent.getChildAdapterPosition(first)
        if (firstPosition == RecyclerView.NO_POSITION) return
        val top = parent.paddingTop
        // Drawn in place above already, while all of it is still on screen.
        if (isSection(firstPosition) && rowTop(first) - headerHeight >= top) return
        var pinnedTop = top
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !isSection(position)) continue
            val nextHeaderTop = rowTop(child) - headerHeight
            if (nextHeaderTop < top + headerHeight) pinnedTop = nextHeaderTop - headerHeight
            break
        }
        drawHeader(c, parent, header, getSectionHeader(firstPosition), pinnedTop)
    }

    private fun rowTop(child: View): Int = child.top + child.translationY.toInt()

    private fun drawHeader(c: Canvas, parent: RecyclerView, header: AppCompatTextView, title: String, top: Int) {
        header.text = title
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        header.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        c.save()
        c.translate(parent.paddingLeft.toFloat(), top.toFloat())
        header.draw(c)
        c.restore()
    }

    private fun headerView(parent: RecyclerView): AppCompatTextView =
        headerView ?: AppCompatTextView(parent.context).also { view ->
            val context = parent.context
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, HEADER_PADDING_DP, context.resources.displayMetrics
            ).toInt()
            // Laid out by hand, but TextView needs layout params once its text changes.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight)
            view.setPadding(padding, 0, padding, 0)
            view.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            view.setSingleLine()
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSizeSp)
            view.setTextColor(ContextCompat.getColor(context, R.color.colorDarkText))
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
            try {
                ResourcesCompat.getFont(context, R.font.pts_demi_bold)?.let { view.typeface = it }
            } catch (e: Exception) {
                // The platform font stays.
            }
            headerView = view
        }

    companion object {
        private const val HEADER_PADDING_DP = 16f
    }
}
