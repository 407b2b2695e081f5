/*
 * Caches the headline, body, expand icon and divider of one block row, which
 * StaticInfoChildrenAdapter fills and toggles.
 */
package com.vallaren.md_fashion.feature.main.adapters.staticInfo

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class ViewHolderStaticInfoChildren(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Property names do not match the layout ids: tvInfo1 is the view with id tvInfo2, and tvInfo2
     * is the view with id tvInfo3.
     */
    var tvInfo1: AppCompatTextView = view.findViewById(R.id.tvInfo2)
    var tvInfo2: AppCompatTextView = view.findViewById(R.id.tvInfo3)
    var ivIcon: AppCompatImageView = view.findViewById(R.id.ivIcon)
    var line: View = view.findViewById(R.id.line)
}
