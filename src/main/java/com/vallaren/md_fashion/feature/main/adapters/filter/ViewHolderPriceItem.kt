/*
 * Caches two text views and a CrystalRangeSeekbar from one RecyclerView row, each found by id once
 * when the holder is built.
 */
package com.vallaren.md_fashion.feature.main.adapters.filter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.view.rangeSeekbar.widgets.CrystalRangeSeekbar

class ViewHolderPriceItem(view: View) : RecyclerView.ViewHolder(view) {
    val etMinSum: AppCompatTextView = view.findViewById(R.id.etMinSum)
    val etMaxSum: AppCompatTextView = view.findViewById(R.id.etMaxSum)
    /**
     * The layout must use this exact widget type under this id.
     */
    val sbPrice: CrystalRangeSeekbar = view.findViewById(R.id.sbPrice)
}
