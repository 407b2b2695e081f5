/*
 * Caches the image and four text views of one search result row, so binding reaches them without
 * another layout search. All lookups run once in the constructor, and a missing id throws there.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderSearchItem(view: View) : RecyclerView.ViewHolder(view) {

    val ivProduct: AppCompatImageView = view.findViewById(R.id.ivProduct)
    val tvBrandName: AppCompatTextView = view.findViewById(R.id.tvBrandName)
    val tvProductName: AppCompatTextView = view.findViewById(R.id.tvProductName)
    /**
     * The sale and first prices are separate views, so each one is filled on its own.
     */
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
}
