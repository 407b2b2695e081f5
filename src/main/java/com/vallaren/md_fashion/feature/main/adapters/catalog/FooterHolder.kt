/*
 * Holds the child views of a catalog footer row, found once at construction so binding code reuses
 * them instead of searching the layout again.
 */
package com.vallaren.md_fashion.feature.main.adapters.catalog

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R

class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A missing id or a different view type under it makes construction throw.
     */
    var tvTitle: AppCompatTextView = view.findViewById(R.id.tvCatalogProductWidget)

    var tvInfo: AppCompatTextView = view.findViewById(R.id.tvCatalogProductWidgetInfo)

    var rvCatalogProductWidget: RecyclerView = view.findViewById(R.id.rvCatalogProductWidget)

    var btOpenLinkButton: AppCompatButton = view.findViewById(R.id.btOpenLinkButton)

    var clCatalogProductWidget: ConstraintLayout = view.findViewById(R.id.clCatalogProductWidget)
}
