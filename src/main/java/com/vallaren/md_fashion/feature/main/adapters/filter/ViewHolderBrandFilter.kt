/*
 * Holds a brand filter row's checkbox and divider line, looked up once when the holder is created
 * so binding code can set them directly.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderBrandFilter(view: View) : RecyclerView.ViewHolder(view) {

    val cbBrand: AppCompatCheckBox = view.findViewById(R.id.cbBrand)
    val line: View = view.findViewById(R.id.line)

}
