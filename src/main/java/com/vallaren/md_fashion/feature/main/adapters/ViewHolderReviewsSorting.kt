/*
 * Caches the label and check-mark image of one reviews sorting row, looked up once when the holder
 * is built; construction fails if either id is absent.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderReviewsSorting(view: View) : RecyclerView.ViewHolder(view) {

    val tvReviewsSort: AppCompatTextView = view.findViewById(R.id.tvReviewsSort)
    val ivChecked: AppCompatImageView = view.findViewById(R.id.ivChecked)
}
