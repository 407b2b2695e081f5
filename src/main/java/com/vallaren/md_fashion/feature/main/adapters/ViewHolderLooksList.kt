/*
 * Holds the image, title, product-count text and content container of one looks-list row, each
 * looked up by id once in the constructor so binding code does not search the layout again.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderLooksList(view: View) : RecyclerView.ViewHolder(view) {
    val ivLookIcon: AppCompatImageView = view.findViewById(R.id.ivLookIcon)
    val tvLookTitle: AppCompatTextView = view.findViewById(R.id.tvLookTitle)
    val tvLookProductCount: AppCompatTextView = view.findViewById(R.id.tvLookProductCount)
    val clContent: ConstraintLayout = view.findViewById(R.id.clContent)
}
