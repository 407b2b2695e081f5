/*
 * Holds one text view and one image view for a brand catalog row, found once per inflated row so
 * binding needn't search again.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCatalogBrandAdapter(view: View) : RecyclerView.ViewHolder(view) {
    val tvAllDiscount: AppCompatTextView = view.findViewById(R.id.tvAllDiscount)
    val ivDiscount: AppCompatImageView = view.findViewById(R.id.ivDiscount)
}
