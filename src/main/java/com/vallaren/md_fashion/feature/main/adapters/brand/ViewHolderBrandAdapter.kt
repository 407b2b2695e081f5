/*
 * Caches the name, logo, letter and divider views of a top-brand row, which TopBrandAdapter fills
 * on every bind.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R

class ViewHolderBrandAdapter(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Like the other fields, this fails on construction if item_top_brand has no view with this
     * id.
     */
    val tvNameTopBrand = view.findViewById(R.id.tvNameTopBrand) as AppCompatTextView

    val ivIconTopBrand = view.findViewById(R.id.ivIconTopBrand) as AppCompatImageView

    val tvNameIconTopBrand = view.findViewById(R.id.tvNameIconTopBrand) as AppCompatTextView

    val vLine  = view.findViewById(R.id.vLine) as View

}
