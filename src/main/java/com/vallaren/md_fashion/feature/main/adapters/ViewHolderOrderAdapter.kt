/*
 * Holds the order text of a row and its top line, a plain View on which callers can change only
 * generic properties such as visibility.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderOrderAdapter(view: View) : RecyclerView.ViewHolder(view) {
    val tvOrder: AppCompatTextView = view.findViewById(R.id.tvOrder)
    val viewLineTop:View = view.findViewById(R.id.viewLineTop)
}
