/*
 * Caches the views of one item_low_price row so that LowPriceAdapter can bind a product without
 * searching the view tree on every bind. Each lookup runs once, when onCreateViewHolder builds the
 * holder. Each declared type must match the view in the layout, or the cast fails with a
 * ClassCastException as the holder is constructed.
 */
package com.vallaren.md_fashion.feature.main.adapters.lowPrice

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderLowPrice(view: View) : RecyclerView.ViewHolder(view) {
    val tvNameProduct: AppCompatTextView = view.findViewById(R.id.tvNameProduct)
    val ivIconLogo: AppCompatImageView = view.findViewById(R.id.ivIconLogo)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val tvColor: AppCompatTextView = view.findViewById(R.id.tvColor)
    val clProduct = view.findViewById<ConstraintLayout>(R.id.clProduct)
    val clRoot = view.findViewById<ConstraintLayout>(R.id.clRoot)
    val tvSize: AppCompatTextView = view.findViewById(R.id.tvSize)
    /**
     * tvSizeTitle and ivIconSize are looked up by the ids textView31 and imageView25. The adapter
     * enables and disables them together with tvSize as one size picker, and all three open the
     * size choice when tapped.
     */
    val tvSizeTitle = view.findViewById<AppCompatTextView>(R.id.textView31)
    val line = view.findViewById<View>(R.id.line)
    val ivIconSize = view.findViewById<AppCompatImageView>(R.id.imageView25)
    /**
     * Hidden for unavailable products and disabled when the matched sku's isOnline is not 1.
     */
    val clAddBasket = view.findViewById<ConstraintLayout>(R.id.clAddBasket)
    val tvNotAvailable: AppCompatTextView = view.findViewById(R.id.tvNotAvailable)
    val tvBrandProduct: AppCompatTextView = view.findViewById(R.id.tvBrandProduct)
    val tvSalePrisePercent: AppCompatTextView = view.findViewById(R.id.tvSalePrisePercent)
}
