/*
 * Holds the text view of one search suggestion row, resolved once when the holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderSearchSuggest(view: View) : RecyclerView.ViewHolder(view) {

    val tvSuggest: AppCompatTextView = view.findViewById(R.id.tvSuggest)
}
