/*
 * Holds a category filter row's title text and checked image, looked up once when the holder is
 * created so binding code can reuse them on every bind.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCategoryFilter(view: View): RecyclerView.ViewHolder(view) {
    val tvCategory: AppCompatTextView = view.findViewById(R.id.tvCategory)
    val ivChecked: AppCompatImageView = view.findViewById(R.id.ivChecked)
}
