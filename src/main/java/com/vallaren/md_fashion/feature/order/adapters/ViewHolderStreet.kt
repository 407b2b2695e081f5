/*
 * Caches the street text view and the divider line of a street list row, found once by id in the
 * constructor.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderStreet(rootView: View): RecyclerView.ViewHolder(rootView) {
    val tvStreet: AppCompatTextView = rootView.findViewById(R.id.tvStreet)
    val vLine: View = rootView.findViewById(R.id.vLine)
}
