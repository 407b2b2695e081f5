/*
 * Caches the views of one catalog product card, found once in the constructor so an adapter's bind
 * step can set text, images and the favorite check directly each time the holder is reused.
 */
package com.vallaren.md_fashion.feature.main.adapters.catalog

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.view.ImageViewProductCard

class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    var tvProductName: AppCompatTextView = view.findViewById(R.id.tvProductName)
    var tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    /**
     * The view under this id must be an ImageViewProductCard, or construction fails with a cast
     * error.
     */
    var ivProductIcon: ImageViewProductCard = view.findViewById(R.id.ivProductIcon)
    var tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    var tvSalePrisePercent: AppCompatTextView = view.findViewById(R.id.tvSalePrisePercent)
    var tvSkuLists: AppCompatTextView = view.findViewById(R.id.tvSkuLists)
    var ivNew: AppCompatImageView = view.findViewById(R.id.ivNew)
    var cbFavorite: AppCompatCheckBox = view.findViewById(R.id.cbFavorite)
    var tvFirstWobbler: AppCompatTextView = view.findViewById(R.id.tvFirstWobbler)
    var tvSecondWobbler: AppCompatTextView = view.findViewById(R.id.tvSecondWobbler)
}
