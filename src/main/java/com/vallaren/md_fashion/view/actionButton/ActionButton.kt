package com.vallaren.md_fashion.view.actionButton

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.data.remote.dto.main.chat.ChatItemResponse

/**
 * The floating "contact us" button of the home screen. Collapsed it is one round icon (the first
 * chat item); expandButtonView opens it into the list of all chat items, growing upwards from that
 * icon, and closes it again on the next call. Taps on the items reach the screen through
 * ActionButtonAdapter's OpenChatListener.
 */
class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var isExpanded: Boolean = false
        private set

    private val adapter = ActionButtonAdapter()

    init {
        addView(
            RecyclerView(context).also {
                // Reversed, so the first item stays at the bottom, where the collapsed button is.
                it.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
                it.adapter = adapter
                it.itemAnimator = null
                it.overScrollMode = OVER_SCROLL_NEVER
            },
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        )
    }

    /**
     * Shows the given chat items; the button goes back to its collapsed state.
     */
    fun setActionButtonList(list: List<ChatItemResponse>) {
        isExpanded = false
        adapter.setExpanded(false)
        adapter.addList(list)
    }

    /**
     * Opens a collapsed button and closes an open one; isExpanded tells which happened.
     */
    fun expandButtonView() {
        isExpanded = !isExpanded
        adapter.setExpanded(isExpanded)
    }
}
