/*
 * Keeps the label and check-mark image of one filter row in a category-children list, looked up by
 * id once per inflated row view.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCategoryChildrenFilter(view: View) : RecyclerView.ViewHolder(view) {
    val tvCategory: AppCompatTextView = view.findViewById(R.id.tvCategory)
    val ivChecked: AppCompatImageView = view.findViewById(R.id.ivChecked)
}
