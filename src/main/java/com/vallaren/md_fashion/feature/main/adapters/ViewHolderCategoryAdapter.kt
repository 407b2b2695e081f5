/*
 * Caches the image, title and content container of one category row; each lookup runs once when
 * the holder is created, and the declared types fix which widget class each id must be.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCategoryAdapter(view: View) : RecyclerView.ViewHolder(view) {
    val ivCategoryImage: AppCompatImageView =
        view.findViewById(R.id.ivCategoryImage)
    val tvCategoryTitle: AppCompatTextView =
        view.findViewById(R.id.tvCategoryTitle)
    val clContent: ConstraintLayout =
        view.findViewById(R.id.clContent)
}
