/*
 * Holds a catalog category filter row's check image and title text, looked up once when the holder
 * is created so binding code can reuse them on every bind.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCatalogCategoryFilterAdapter(view: View): RecyclerView.ViewHolder(view){
    val icCheckBox: AppCompatImageView = view.findViewById(R.id.ivCheckImage)
    val tvTitle: AppCompatTextView = view.findViewById(R.id.tvTitle)
}
