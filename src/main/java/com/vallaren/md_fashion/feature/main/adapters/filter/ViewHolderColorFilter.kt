/*
 * Caches a check box and an image view from one RecyclerView row, so binding code can reuse them
 * without repeated lookups.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderColorFilter(view: View) : RecyclerView.ViewHolder(view) {
    val cbDefault: AppCompatCheckBox = view.findViewById(R.id.cbDefault)
    val ivChecked: AppCompatImageView = view.findViewById(R.id.ivChecked)
}
