/*
 * Shows a single dismissible announcement banner built from an AnnouncementResponse, as a
 * RecyclerView with exactly one row. addValue swaps in new data and the hidden flag, then redraws.
 * On each bind the banner is collapsed when the message is empty or the flag is set; otherwise it
 * is coloured, filled with converted HTML text and given a hide button. The hide button reports to
 * the registered listener and collapses the view, but it leaves isHidden unchanged.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.utils.linkMovement.LinkMovementListener
import org.jetbrains.anko.AnkoLogger

class AnnouncementWidgetAdapter : RecyclerView.Adapter<ViewAnnouncementWidget>(), AnkoLogger {
    private var listener: AnnouncementWidgetListener? = null
    private var announcement = AnnouncementResponse()
    /**
     * Starts true, so nothing shows until addValue supplies data with hidden set to false.
     */
    private var isHidden = true

    interface AnnouncementWidgetListener {
        fun setAnnouncementHidden(value: Boolean)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewAnnouncementWidget {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.announcement_fragment, parent, false)
        return ViewAnnouncementWidget(v)
    }

    override fun getItemCount(): Int {
        // The row always exists; when there is nothing to show, the banner inside it is collapsed
        // instead of the row being removed.
        return 1
    }

    override fun onBindViewHolder(holder: ViewAnnouncementWidget, position: Int) {
        val message = announcement.message
        val backgroundColor = announcement.backgroundColor
        val textColor = announcement.textColor

        if (message.isNullOrEmpty() || isHidden) {
            visible(holder.clHeadInfo, false)
            return
        }

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // colour fields must hold valid colour strings once a message is shown.
        holder.clHeadInfo.setBackgroundColor(Color.parseColor(backgroundColor))
        visible(holder.clHeadInfo, true)
        holder.tvTitle.setOnTouchListener(LinkMovementListener())
        holder.tvTitle.text = HelperUtils.staticInfoHtmlToText(message)
        holder.tvTitle.isScrollContainer = false
        holder.tvTitle.isNestedScrollingEnabled = false
        holder.tvTitle.setTextColor(Color.parseColor(textColor))
        holder.btHideAnnouncement.setOnClickListener {
            // Only the view and the listener are updated here; isHidden changes only through
            // addValue.
            listener?.setAnnouncementHidden(true)
            visible(holder.clHeadInfo, false)
        }
    }

    fun addValue(value: AnnouncementResponse, hidden: Boolean) {
        announcement = value
        isHidden = hidden
        notifyDataSetChanged()
    }

    fun registerCallBack(listener: AnnouncementWidgetListener) {
        this.listener = listener
    }
}
