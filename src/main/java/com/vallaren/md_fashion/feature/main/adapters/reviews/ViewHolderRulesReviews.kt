/*
 * Keeps the one text view of a reviews-rules row, found by id once when the holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters.reviews

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderRulesReviews(view: View) : RecyclerView.ViewHolder(view) {
    val tvRules: AppCompatTextView = view.findViewById(R.id.tvRules)
}
