/*
 * Holds the single brand image view of a catalog brand row, found once when the holder is built.
 */
package com.vallaren.md_fashion.feature.main.adapters.brand

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R

class ViewHolderCatalogBrandAdapter(view: View) : RecyclerView.ViewHolder(view) {

    val ivBrand = view.findViewById(R.id.ivBrand) as AppCompatImageView

}
