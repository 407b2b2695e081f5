/*
 * Caches every view of one product row in a look's product list: selection and favorite check
 * boxes, icon, availability note, brand, name, size and color labels with their values, a size
 * arrow, two prices and the content container. All fourteen are looked up by id once when the
 * holder is created, so each id must be present in the inflated row layout with a widget of the
 * declared class.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderLookProductsList(view: View) : RecyclerView.ViewHolder(view) {
    val cbSelected: AppCompatCheckBox = view.findViewById(R.id.cbSelected)
    val ivProductIcon: AppCompatImageView = view.findViewById(R.id.ivProductIcon)
    val tvNotAvailable: AppCompatTextView = view.findViewById(R.id.tvNotAvailable)
    val tvBrandProduct: AppCompatTextView = view.findViewById(R.id.tvBrandProduct)
    val cbFavorite: AppCompatCheckBox = view.findViewById(R.id.cbFavorite)
    val tvNameProduct: AppCompatTextView = view.findViewById(R.id.tvNameProduct)
    val tvSizeLabel: AppCompatTextView = view.findViewById(R.id.tvSizeLabel)
    val tvSize: AppCompatTextView = view.findViewById(R.id.tvSize)
    val ivSizeArrow: AppCompatImageView = view.findViewById(R.id.ivSizeArrow)
    val tvColorLabel: AppCompatTextView = view.findViewById(R.id.tvColorLabel)
    val tvColor: AppCompatTextView = view.findViewById(R.id.tvColor)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val clContent: ConstraintLayout = view.findViewById(R.id.clContent)

}
