/*
 * Keeps the brand image view of one search brand cell.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.view.HomeBrandImage

class ViewHolderSearchBrand(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up as HomeBrandImage, but exposed only as AppCompatImageView.
     */
    val ivBrand: AppCompatImageView = view.findViewById<HomeBrandImage>(R.id.ivBrand)
}
