/*
 * Caches the product views of a basket row for unavailable products: logo, name, brand, two
 * prices, colour and size. It reuses ViewHolderBasket's ids but has none of its header, size icon
 * or clDellProduct views.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderBasketUnavailableProducts(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each property is non-null, so a layout missing any of these ids makes the constructor throw
     * instead of yielding null.
     */
    val clRoot: ConstraintLayout = view.findViewById(R.id.clRoot)
    val clProduct: ConstraintLayout = view.findViewById(R.id.clProduct)
    val ivIconLogo: AppCompatImageView = view.findViewById(R.id.ivIconLogo)
    val tvNameProduct: AppCompatTextView = view.findViewById(R.id.tvNameProduct)
    val tvBrandProduct: AppCompatTextView = view.findViewById(R.id.tvBrandProduct)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val tvColor: AppCompatTextView = view.findViewById(R.id.tvColor)
    val tvSize: AppCompatTextView = view.findViewById(R.id.tvSize)
}
