/*
 * Holds the text and separator line of a city row, both looked up by id once when the holder is
 * constructed.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderOurStoresCity(view: View) : RecyclerView.ViewHolder(view) {
    val tvCity: AppCompatTextView = view.findViewById(R.id.tvCity)
    val vLine: View = view.findViewById(R.id.vLine)
}
