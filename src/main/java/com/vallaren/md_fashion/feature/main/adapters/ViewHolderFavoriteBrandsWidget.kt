/*
 * Caches the brand image and its content container for one favorite-brand widget cell; both are
 * found by id once, when the row view is wrapped.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderFavoriteBrandsWidget(view: View) : RecyclerView.ViewHolder(view) {
    val ivBrandImage: AppCompatImageView = view.findViewById(R.id.ivBrandImage)
    val clContent: ConstraintLayout = view.findViewById(R.id.clContent)
}
