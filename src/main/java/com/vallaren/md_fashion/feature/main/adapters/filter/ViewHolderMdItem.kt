/*
 * Holds the one check box of a RecyclerView row, found by id when the holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderMdItem(view: View) : RecyclerView.ViewHolder(view) {
    val cbMdFilter: AppCompatCheckBox = view.findViewById(R.id.cbMdFilter)
}
