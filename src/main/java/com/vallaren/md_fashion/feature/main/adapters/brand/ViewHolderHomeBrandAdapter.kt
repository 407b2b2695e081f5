/*
 * Holds a home brand row's image and content container, both looked up once per holder.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.view.HomeBrandImage

class ViewHolderHomeBrandAdapter(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Cast to HomeBrandImage but exposed as AppCompatImageView, so the layout must use that view
     * type or construction fails.
     */
    val ivBrand: AppCompatImageView = view.findViewById(R.id.ivBrand) as HomeBrandImage
    val clContent = view.findViewById(R.id.clContent) as ConstraintLayout

}
