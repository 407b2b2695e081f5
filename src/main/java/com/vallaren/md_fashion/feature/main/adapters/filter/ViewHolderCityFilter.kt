/*
 * Caches the single text view of a RecyclerView row, looked up by id once when the holder is
 * built.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCityFilter(view: View) : RecyclerView.ViewHolder(view) {
    val tvCity: AppCompatTextView = view.findViewById(R.id.tvCity)
}
