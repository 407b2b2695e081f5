/*
 * Looks up the six views of a store row once per holder, so OurStoreAdapter can fill them on each
 * bind without searching the layout again. Each field is non-null, so an id missing from the
 * inflated layout fails when the holder is built.
 */
package com.vallaren.md_fashion.feature.main.adapters.ourStoreAdapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderOurStore(item: View): RecyclerView.ViewHolder(item) {
    val tvShop: AppCompatTextView = item.findViewById(R.id.tvShop)
    val tvAdr: AppCompatTextView = item.findViewById(R.id.tvAdr)
    val tvPhone: AppCompatTextView = item.findViewById(R.id.tvPhone)
    val tvWorkTime: AppCompatTextView = item.findViewById(R.id.tvWorkTime)
    val ivPhone: AppCompatImageView = item.findViewById(R.id.ivPhone)
    val tvCatalogLink: AppCompatTextView = item.findViewById(R.id.tvCatalogLink)
}
