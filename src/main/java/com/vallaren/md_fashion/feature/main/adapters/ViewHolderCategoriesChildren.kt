/*
 * Caches the name text, icon and separator views of one category-children row, found once by id at
 * construction so binding reuses them instead of searching the tree each time.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCategoriesChildren(view: View) : RecyclerView.ViewHolder(view) {
    val tvNameCategoryChildren: AppCompatTextView =
        view.findViewById(R.id.tvNameCategoriesChildren)
    val ivIconCategoryChildren: AppCompatImageView =
        view.findViewById(R.id.ivIconCategoriesChildren)
    val vLine: View =
        view.findViewById(R.id.vLine)
}
