/*
 * Caches, once per inflated row, every view a basket row can show, so binding never searches the
 * view tree again. The views fall into three groups: a product block, a header with info and count
 * text, and a block built around clDellProduct. The class has no logic, so deciding which group is
 * visible is left to the binder.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import com.vallaren.md_fashion.R

class ViewHolderBasket(view: View) : RecyclerView.ViewHolder(view) {
    val clRoot: ConstraintLayout = view.findViewById(R.id.clRoot)
    val clProduct: ConstraintLayout = view.findViewById(R.id.clProduct)
    val ivIconLogo: AppCompatImageView = view.findViewById(R.id.ivIconLogo)
    val tvNameProduct: AppCompatTextView = view.findViewById(R.id.tvNameProduct)
    val tvBrandProduct: AppCompatTextView = view.findViewById(R.id.tvBrandProduct)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val tvColor: AppCompatTextView = view.findViewById(R.id.tvColor)
    val clHeader: ConstraintLayout = view.findViewById(R.id.clHeader)
    val tvHeaderInfo: AppCompatTextView = view.findViewById(R.id.tvHeaderInfo)
    val tvHeaderCount: AppCompatTextView = view.findViewById(R.id.tvHeaderCount)
    val tvAddFavorite: AppCompatTextView = view.findViewById(R.id.tvAddFavorite)
    val tvSize: AppCompatTextView = view.findViewById(R.id.tvSize)
    /**
     * These property names differ from their layout ids, imageView25 and textView31, so search by
     * id when editing the layout.
     */
    val ivIconSize: AppCompatImageView = view.findViewById(R.id.imageView25)
    val tvSizeTitle: AppCompatTextView = view.findViewById(R.id.textView31)
    val line: View = view.findViewById(R.id.line)
    val clDellProduct: ConstraintLayout = view.findViewById(R.id.clDellProduct)
    /**
     * This is the third-party CircleProgressBar, grouped with tvProgressTime and the close icon
     * inside the clDellProduct block.
     */
    val pbCircleProgressBar: CircleProgressBar = view.findViewById(R.id.pbCircleProgressBar)
    val tvDellProduct: AppCompatTextView = view.findViewById(R.id.tvDellProduct)
    val tvNotDell: AppCompatTextView = view.findViewById(R.id.tvNotDell)
    val tvProgressTime: AppCompatTextView = view.findViewById(R.id.tvProgressTime)
    /**
     * Bound to ivClose, not to an id that matches the property name.
     */
    val ivCencelDell: AppCompatImageView = view.findViewById(R.id.ivClose)
}
