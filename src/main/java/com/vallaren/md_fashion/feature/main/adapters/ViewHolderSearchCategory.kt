/*
 * Holds the one category text view of a search category row, found once when the holder is
 * constructed.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderSearchCategory(view: View) : RecyclerView.ViewHolder(view){
    val tvCategory: AppCompatTextView = view.findViewById(R.id.tvCategory)
}
