/*
 * Caches the one banner image of a discount row so binding can set its picture without repeated
 * lookups.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderDiscount(view: View) : RecyclerView.ViewHolder(view) {
    val ivBanner1: AppCompatImageView = view.findViewById(R.id.ivBanner1)
}
