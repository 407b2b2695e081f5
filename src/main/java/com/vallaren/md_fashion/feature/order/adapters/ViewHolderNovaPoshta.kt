/*
 * Caches the views of one row for the list that uses this holder: the tvOtd text, an address text
 * and a divider, each found by id once when the holder is built.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderNovaPoshta(rootView: View): RecyclerView.ViewHolder(rootView) {

    val tvOtd: AppCompatTextView = rootView.findViewById(R.id.tvOtd)

    val vLine: View = rootView.findViewById(R.id.vLine)

    val tvAddress: AppCompatTextView = rootView.findViewById(R.id.tvAddress)
}
