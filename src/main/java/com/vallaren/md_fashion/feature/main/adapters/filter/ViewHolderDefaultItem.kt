/*
 * Caches two text views of a RecyclerView row; the row layout must hold both ids as text views, or
 * construction throws.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderDefaultItem(view: View) : RecyclerView.ViewHolder(view) {
    val tvDefaultTitle: AppCompatTextView = view.findViewById(R.id.tvDefaultTitle)
    val tvDefaultSelect: AppCompatTextView = view.findViewById(R.id.tvDefaultSelect)
}
