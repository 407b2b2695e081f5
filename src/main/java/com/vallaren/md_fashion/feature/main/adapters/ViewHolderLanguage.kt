/*
 * Keeps the language name text and check-mark image of one language-choice row, found by id once
 * per row view.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderLanguage(view: View) : RecyclerView.ViewHolder(view) {
    val tvLanguage: AppCompatTextView = view.findViewById(R.id.tvLanguage)
    val ivChecked: AppCompatImageView = view.findViewById(R.id.ivChecked)
}
