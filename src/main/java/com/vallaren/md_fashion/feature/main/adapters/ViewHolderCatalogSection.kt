/*
 * Keeps the name text and icon image of one catalog section row, resolved by id once when
 * RecyclerView creates the holder.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCatalogSection(view: View) : RecyclerView.ViewHolder(view) {
    val tvNameSection: AppCompatTextView = view.findViewById(R.id.tvNameSection)
    val ivIconSection: AppCompatImageView = view.findViewById(R.id.ivIconSection)
}
