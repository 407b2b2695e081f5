/*
 * Caches the size label, its item container and a plain separator View for one size table cell,
 * each looked up once when the holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderTableSizeChildren(view: View) : RecyclerView.ViewHolder(view)  {

    val tvSize: AppCompatTextView = view.findViewById(R.id.tvSize)
    val clItem: ConstraintLayout = view.findViewById(R.id.clItem)
    val vLine: View = view.findViewById(R.id.vLine)
}
