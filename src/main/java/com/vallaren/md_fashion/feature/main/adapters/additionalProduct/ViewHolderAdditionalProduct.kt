/*
 * Caches the views of one additional-product row, each found once by id in the inflated item view
 * when the holder is built, so an adapter binding this row can set its text, images and click
 * handlers without repeated lookups. Every field has a non-null type, so a layout missing any of
 * these ids fails as soon as the holder is constructed.
 */
package com.vallaren.md_fashion.feature.main.adapters.additionalProduct

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderAdditionalProduct (view: View) : RecyclerView.ViewHolder(view) {

    val tvNameProduct: AppCompatTextView = view.findViewById(R.id.tvNameProduct)
    val ivImage: AppCompatImageView = view.findViewById(R.id.ivImage)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val ivIconSize: AppCompatImageView = view.findViewById(R.id.ivIconSize)
    val tvColor: AppCompatTextView = view.findViewById(R.id.tvColor)

    val clProduct: ConstraintLayout = view.findViewById(R.id.clProduct)
    val clRoot: ConstraintLayout = view.findViewById(R.id.clRoot)
    /**
     * Read from the view with id tvSizeLabel; the field name and the id differ, so match this
     * field to the layout by its id.
     */
    val tvSizeTitle: AppCompatTextView = view.findViewById(R.id.tvSizeLabel)
    val line: View = view.findViewById(R.id.line)
    val tvSize: AppCompatTextView = view.findViewById(R.id.tvSize)
    val clAddBasket: ConstraintLayout = view.findViewById(R.id.clAddBasket)
    val tvBrandProduct: AppCompatTextView = view.findViewById(R.id.tvBrandProduct)
    val tvNewAndSale: AppCompatTextView = view.findViewById(R.id.tvNewAndSale)
}
