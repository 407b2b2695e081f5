/*
 * Looks up a segment row's title and divider views once, when the holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R

class ViewHolderBrandSegmentAdapter(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The field name differs from the id it reads, tvSegmentTitle.
     */
    val tvNameSegment = view.findViewById(R.id.tvSegmentTitle) as AppCompatTextView

    val vLine  = view.findViewById(R.id.vLine) as View

}
