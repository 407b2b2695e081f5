/*
 * Holds the title and value text views of one unified sizes row; a layout missing either id makes
 * construction throw.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderUnifiedSizes(view: View) : RecyclerView.ViewHolder(view) {

    val tvUnifiedSizesTitle: AppCompatTextView = view.findViewById(R.id.tvUnifiedSizesTitle)
    val tvUnifiedSizes: AppCompatTextView = view.findViewById(R.id.tvUnifiedSizes)
}
