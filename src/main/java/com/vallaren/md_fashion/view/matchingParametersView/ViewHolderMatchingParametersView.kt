/*
 * Holds the dot, title and frame views of one cell so the adapter can resize and restyle them on
 * each bind. The non-null assertions fail at creation if the layout lacks any of these ids.
 */
package com.vallaren.md_fashion.view.matchingParametersView

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderMatchingParametersView(view: View) : RecyclerView.ViewHolder(view) {
    val ivDot = view.findViewById<AppCompatImageView>(R.id.ivDot)!!
    val tvTitle = view.findViewById<AppCompatTextView>(R.id.tvTitle)!!
    val flItem = view.findViewById<FrameLayout>(R.id.flItem)!!
}
