package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

/**
 * Keeps references to every view of one product card: picture, name, two price texts, favorite
 * checkbox, sale percentage, progress bar, marker image and content container. Each is resolved by
 * id at construction, so a layout lacking one of these ids fails as soon as the holder is built
 * rather than later during binding.
 */
class ViewHolderPopular(view: View) : RecyclerView.ViewHolder(view) {
    val ivProductIcon: AppCompatImageView = view.findViewById(R.id.ivProductIcon)
    val tvProductName: AppCompatTextView = view.findViewById(R.id.tvProductName)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val cbFavorite: AppCompatCheckBox = view.findViewById(R.id.cbFavorite)
    val tvSalePrisePercent: AppCompatTextView = view.findViewById(R.id.tvSalePrisePercent)
    /**
     * Exposed only as ProgressBar, so callers reach just ProgressBar members whatever subclass the
     * layout uses.
     */
    val rbProduct: ProgressBar = view.findViewById(R.id.rbProduct)
    val ivNew: AppCompatImageView = view.findViewById(R.id.ivNew)
    val clContent: ConstraintLayout = view.findViewById(R.id.clContent)
}
