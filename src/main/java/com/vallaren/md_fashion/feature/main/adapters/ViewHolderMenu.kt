/*
 * Caches the single menu text view of a row, found by id once when the holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderMenu(view: View) : RecyclerView.ViewHolder(view) {
    val tvMenu: AppCompatTextView = view.findViewById(R.id.tvMenu)
}
