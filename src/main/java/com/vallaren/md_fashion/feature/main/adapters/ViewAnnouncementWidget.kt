/*
 * Holds the views of one announcement row: a title, a hide button and a header container. They are
 * looked up once when the holder is created, so binding code can reuse them.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewAnnouncementWidget (view: View) : RecyclerView.ViewHolder(view) {

    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
    val btHideAnnouncement: AppCompatImageView = view.findViewById(R.id.btHideButton)
    val clHeadInfo: ConstraintLayout = view.findViewById(R.id.clHeadInfo)
}
