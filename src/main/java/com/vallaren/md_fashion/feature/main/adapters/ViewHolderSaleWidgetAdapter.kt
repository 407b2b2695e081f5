/*
 * Holds the sale image and its enclosing content layout for one sale widget row, both found once
 * at construction so binding never searches the layout.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderSaleWidgetAdapter(view: View) : RecyclerView.ViewHolder(view){
    val ivSaleImage: AppCompatImageView = view.findViewById(R.id.ivSaleImage)
    val clContent: ConstraintLayout = view.findViewById(R.id.clContent)
}
