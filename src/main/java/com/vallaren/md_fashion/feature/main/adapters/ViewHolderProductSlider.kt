/*
 * Holds the product image and progress bar of a slider item, both found by id once when the holder
 * is created.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.view.BannerSliderProductImageView

class ViewHolderProductSlider(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Fetched with the slider image subclass type but stored as AppCompatImageView, so only
     * base-class members are reachable.
     */
    val ivProduct: AppCompatImageView = view.findViewById<BannerSliderProductImageView>(R.id.ivProduct)
    val rbProduct: ProgressBar = view.findViewById(R.id.rbProduct)
}
