/*
 * Keeps references to every view of one product card: picture, name, two price texts, sale
 * percentage, progress bar, favorite checkbox, marker image and content container. Each is
 * resolved by id at construction, so a layout lacking one of these ids fails when the holder is
 * built, not later when it is bound.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderNew(view: View) : RecyclerView.ViewHolder(view) {
    val ivProductIcon: AppCompatImageView = view.findViewById(R.id.ivProductIcon)
    val tvProductName: AppCompatTextView = view.findViewById(R.id.tvProductName)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    /**
     * Exposed only as ProgressBar, so callers reach just ProgressBar members whatever subclass the
     * layout declares.
     */
    val rbProductNew: ProgressBar = view.findViewById(R.id.rbProductNew)
    val cbFavorite: AppCompatCheckBox = view.findViewById(R.id.cbFavorite)
    val tvSalePrisePercent: AppCompatTextView = view.findViewById(R.id.tvSalePrisePercent)
    val ivNew: AppCompatImageView = view.findViewById(R.id.ivNew)
    val clContent: ConstraintLayout = view.findViewById(R.id.clContent)
}
