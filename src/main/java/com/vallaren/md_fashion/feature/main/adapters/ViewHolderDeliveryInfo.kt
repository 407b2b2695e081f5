/*
 * Caches the single info text view of one delivery-info row, looked up once when the holder is
 * created.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderDeliveryInfo(view: View) : RecyclerView.ViewHolder(view) {
    val tvInfo: AppCompatTextView = view.findViewById(R.id.tvInfo)
}
