/*
 * Caches the views of one ordered product line: name, logo image, two price texts, color, size and
 * brand. All are found by id once at construction, so binding only fills in content and never
 * searches the layout again.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderOrderDetailed(view: View) : RecyclerView.ViewHolder(view) {
    val tvNameProduct: AppCompatTextView = view.findViewById(R.id.tvNameProduct)
    val ivIconLogo: AppCompatImageView = view.findViewById(R.id.ivIconLogo)
    val tvFirstPrice: AppCompatTextView = view.findViewById(R.id.tvFirstPrice)
    val tvSalePrice: AppCompatTextView = view.findViewById(R.id.tvSalePrice)
    val tvColor: AppCompatTextView = view.findViewById(R.id.tvColor)
    val tvSize: AppCompatTextView = view.findViewById(R.id.tvSize)
    val tvBrand: AppCompatTextView = view.findViewById(R.id.tvBrand)
}
