/*
 * Caches the single brand checkbox of a row, found by id when the holder is built.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderOurStoreBran(view: View): RecyclerView.ViewHolder(view) {
    val cbBrand: AppCompatCheckBox = view.findViewById(R.id.cbBrand)
}
