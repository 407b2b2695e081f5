/*
 * Holds direct references to the child views of one product card, so an adapter can bind data
 * without searching the layout again. Every lookup runs once, in the constructor, when the holder
 * is created. Each field has a non-null Kotlin type, so a layout that lacks any of these ids
 * throws a NullPointerException at construction.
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

class ViewHolderProductWidget(view: View) : RecyclerView.ViewHolder(view){

    val ivProductIcon: AppCompatImageView = view.findViewById(R.id.ivProductIcon)
    val tvProductName: AppCompatTextView = view.findViewById(R.id.tvProductName)
    val tvSkuList: AppCompatTextView = view.findViewById(R.id.tvSkuLists)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    /**
     * Declared as ProgressBar, so only that class's API is reachable here without a cast.
     */
    val rbProductNew: ProgressBar = view.findViewById(R.id.rbProductWidget)
    val cbFavorite: AppCompatCheckBox = view.findViewById(R.id.cbFavorite)
    val tvSalePrisePercent: AppCompatTextView = view.findViewById(R.id.tvSalePrisePercent)
    val ivNew: AppCompatImageView = view.findViewById(R.id.ivNew)
    val clContent: ConstraintLayout = view.findViewById(R.id.clContent)

    /**
     * Unlike the fields above, the two wobbler views are var and can be replaced after
     * construction.
     */
    var tvFirstWobbler: AppCompatTextView = view.findViewById(R.id.tvFirstWobbler)
    var tvSecondWobbler: AppCompatTextView = view.findViewById(R.id.tvSecondWobbler)
}
