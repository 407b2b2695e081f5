/*
 * Holds the views of a brand row with a top-brand name, logo, letter, divider and a favorite
 * checkbox, all looked up once when the holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R

class ViewHolderAllBrandAdapter(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Each lookup is cast to a non-null type, so creating the holder fails if the inflated layout
     * lacks any of these ids.
     */
    val tvNameTopBrand = view.findViewById(R.id.tvNameTopBrand) as AppCompatTextView
    val ivIconTopBrand = view.findViewById(R.id.ivIconTopBrand) as AppCompatImageView
    val tvNameIconTopBrand = view.findViewById(R.id.tvNameIconTopBrand) as AppCompatTextView
    val vLine = view.findViewById(R.id.vLine) as View
    val cbFavorite = view.findViewById(R.id.cbFavorite) as AppCompatCheckBox

}
