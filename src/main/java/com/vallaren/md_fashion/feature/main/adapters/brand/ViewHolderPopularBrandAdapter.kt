/*
 * Caches the name, logo, letter, favorite checkbox and divider views that PopularBrandAdapter
 * fills on each bind and reads in its checkbox click handler.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R

class ViewHolderPopularBrandAdapter(view: View) : RecyclerView.ViewHolder(view) {

    val tvNamePopularBrand = view.findViewById(R.id.tvNamePopularBrand) as AppCompatTextView

    val ivIconPopularBrand = view.findViewById(R.id.ivIconPopularBrand) as AppCompatImageView

    val tvNameIconPopularBrand = view.findViewById(R.id.tvNameIconPopularBrand) as AppCompatTextView

    /**
     * PopularBrandAdapter both sets and reads its checked state, so item_popular_brand must hold a
     * checkable view with this id.
     */
    val cbFavorite = view.findViewById(R.id.cbFavorite) as AppCompatCheckBox

    val vLine  = view.findViewById(R.id.vLine) as View
}
