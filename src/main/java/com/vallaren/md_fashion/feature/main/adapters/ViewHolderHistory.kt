/*
 * Caches the views of one order-history row, including four text fields, a further text view, a
 * details button and a separator, each found by id once.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderHistory(view: View) : RecyclerView.ViewHolder(view) {
    val tvNumber: AppCompatTextView = view.findViewById(R.id.tvNumber)
    val tvDate: AppCompatTextView = view.findViewById(R.id.tvDate)
    val tvSum: AppCompatTextView = view.findViewById(R.id.tvSum)
    val tvStatus: AppCompatTextView = view.findViewById(R.id.tvStatus)
    val textView40: AppCompatTextView =
        view.findViewById(R.id.textView40)
    val btDetailedHistory: AppCompatButton =
        view.findViewById(R.id.btDetailedHistory)
    /**
     * Typed as a plain View, so only View methods such as visibility apply to it.
     */
    val line: View =
        view.findViewById(R.id.line)
}
