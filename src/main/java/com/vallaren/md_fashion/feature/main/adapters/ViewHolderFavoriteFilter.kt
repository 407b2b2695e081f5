/*
 * Keeps the label and check-mark of one favorite-filter row, found once per row view.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderFavoriteFilter(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Named tvFilter but bound to the tvFavorite id in the layout.
     */
    val tvFilter: AppCompatTextView = view.findViewById(R.id.tvFavorite)
    val ivChecked: AppCompatImageView = view.findViewById(R.id.ivChecked)
}
