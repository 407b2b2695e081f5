/*
 * Caches a check box and a text view from one RecyclerView row, found by id once when the holder
 * is created.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderStoreFilter(view: View) : RecyclerView.ViewHolder(view) {
    val cbStore: AppCompatCheckBox = view.findViewById(R.id.cbStore)
    val tvStreet: AppCompatTextView = view.findViewById(R.id.tvStreet)
}
