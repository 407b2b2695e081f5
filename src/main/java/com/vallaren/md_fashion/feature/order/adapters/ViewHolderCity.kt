/*
 * Caches the city text view and the divider line of a city list row, found once in the inflated
 * view when the holder is built.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderCity(rootView: View): RecyclerView.ViewHolder(rootView) {

    val tvCity: AppCompatTextView = rootView.findViewById(R.id.tvCity)

    val vLine: View = rootView.findViewById(R.id.vLine)

}
