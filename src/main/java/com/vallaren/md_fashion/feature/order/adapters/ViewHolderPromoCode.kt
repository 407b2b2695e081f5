/*
 * Caches the views of a promo code row: the code text, a divider, and a delete icon next to a
 * delete text. All are looked up once when the holder is created, for the adapter to bind.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderPromoCode(rootView: View): RecyclerView.ViewHolder(rootView) {

    val tvPromoCode: AppCompatTextView = rootView.findViewById(R.id.tvPromoCode)

    val vLine: View = rootView.findViewById(R.id.vLine)

    val ivDeletePromocode: AppCompatImageView = rootView.findViewById(R.id.ivDeletePromocode)

    val tvDelete: AppCompatTextView = rootView.findViewById(R.id.tvDelete)
}
