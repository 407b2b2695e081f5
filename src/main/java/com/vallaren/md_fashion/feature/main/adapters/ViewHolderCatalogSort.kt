/*
 * Caches the label and the ivChecked image of one sort-option row, both looked up by id once when
 * the holder is built.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCatalogSort(view: View) : RecyclerView.ViewHolder(view) {
    val tvCatalogSort: AppCompatTextView = view.findViewById(R.id.tvCatalogSort)
    val ivChecked: AppCompatImageView = view.findViewById(R.id.ivChecked)

}
