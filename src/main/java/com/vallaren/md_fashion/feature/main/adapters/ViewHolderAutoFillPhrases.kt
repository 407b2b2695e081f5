/*
 * Holds the single text view of one phrase row, found by id once when the holder is created.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderAutoFillPhrases (view: View) : RecyclerView.ViewHolder(view) {
    val tvPhrases: AppCompatTextView = view.findViewById(R.id.tvPhrases)
}
