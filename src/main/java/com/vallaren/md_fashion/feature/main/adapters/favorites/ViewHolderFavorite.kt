/*
 * Holds direct references to every child view of one favorite-list row, looked up once by id when
 * the holder is built, so binding code can set text, images and visibility without repeated
 * lookups. Each lookup result is assigned to a non-null Kotlin property, so the row layout used to
 * create this holder must contain every listed id. If one is missing, construction fails instead
 * of producing a null field. ViewHolderFavoriteApi looks up exactly the same ids under the same
 * property names.
 */
package com.vallaren.md_fashion.feature.main.adapters.favorites

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dinuscxj.progressbar.CircleProgressBar
import com.vallaren.md_fashion.R

class ViewHolderFavorite(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Property names mostly match their view ids, so a layout id rename must be mirrored here.
     */
    val tvNameProduct: AppCompatTextView = view.findViewById(R.id.tvNameProduct)
    val ivIconLogo: AppCompatImageView = view.findViewById(R.id.ivIconLogo)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val tvColor: AppCompatTextView = view.findViewById(R.id.tvColor)

    val clProduct: ConstraintLayout = view.findViewById(R.id.clProduct)
    val clDellProduct: ConstraintLayout = view.findViewById(R.id.clDellProduct)
    val clRoot: ConstraintLayout = view.findViewById(R.id.clRoot)

    val pbCircleProgressBar: CircleProgressBar = view.findViewById(R.id.pbCircleProgressBar)
    val tvNotDell: AppCompatTextView = view.findViewById(R.id.tvNotDell)
    val tvSize: AppCompatTextView = view.findViewById(R.id.tvSize)
    val tvProgressTime: AppCompatTextView = view.findViewById(R.id.tvProgressTime)
    /**
     * This property name does not follow its id; it looks up textView31, so search by that id when
     * editing the layout.
     */
    val tvSizeTitle: AppCompatTextView = view.findViewById(R.id.textView31)
    val line: View = view.findViewById(R.id.line)
    /**
     * ivCencelDell is bound to the view with id ivClose, not to an id of its own name.
     */
    val ivCencelDell: AppCompatImageView = view.findViewById(R.id.ivClose)
    /**
     * ivIconSize reads the view with id imageView25.
     */
    val ivIconSize: AppCompatImageView = view.findViewById(R.id.imageView25)
    val clAddBasket: ConstraintLayout = view.findViewById(R.id.clAddBasket)

    val clHints: ConstraintLayout = view.findViewById(R.id.clHints)
    val tvHints: AppCompatTextView = view.findViewById(R.id.tvHints)

    val ivDellProduct: AppCompatImageView = view.findViewById(R.id.ivDellProduct)
    val tvNotAvailable: AppCompatTextView = view.findViewById(R.id.tvNotAvailable)

    val tvBrandProduct: AppCompatTextView = view.findViewById(R.id.tvBrandProduct)

    val clCategory: ConstraintLayout = view.findViewById(R.id.clCategory)
    val tvCategoryProduct: AppCompatTextView = view.findViewById(R.id.tvCategoryProduct)
    val bigLine: View = view.findViewById(R.id.bigLine)
}
