/*
 * Keeps the icon and name views of one category row, found once at construction so later binds
 * reuse them without another lookup.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCategories(view: View) : RecyclerView.ViewHolder(view) {
    val ivIconCategory: AppCompatImageView = view.findViewById(R.id.ivIconCategory)
    val tvNameCategory: AppCompatTextView = view.findViewById(R.id.tvNameCategory)
}
