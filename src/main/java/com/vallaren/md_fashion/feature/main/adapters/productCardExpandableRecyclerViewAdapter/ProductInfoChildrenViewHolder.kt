/*
 * Binds one attribute row under an expandable product-info group and renders its name as HTML. The
 * row sets its divider and bottom margin from its position. The last child of a group shows the
 * divider with a bottom margin of 24, other children hide it and use 16, and the rows of the final
 * group show no divider at all.
 */
package com.vallaren.md_fashion.feature.main.adapters.productCardExpandableRecyclerViewAdapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductInfo
import com.vallaren.md_fashion.utils.ktx.margin
import com.vallaren.md_fashion.utils.ktx.visible
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class ProductInfoChildrenViewHolder(itemView: View) : ChildViewHolder(itemView) {

    private val tvAttributes: AppCompatTextView = itemView
        .findViewById(R.id.tvAttributes)
    private val vLine: View = itemView.findViewById(R.id.vLine)

    fun onBind(productInfo: ProductInfo, group: ExpandableGroup<*>, childIndex: Int, groupCount: Int, groupIndex: Int) {
        tvAttributes.text = HtmlCompat.fromHtml(productInfo.name ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

        // With 3 items, only childIndex 2 matches (3 == 2 + 1) and counts as the last child.
        if (group.itemCount == childIndex + 1){
            vLine.visible(true)
            tvAttributes.margin(bottom = 24f)
        } else {
            vLine.visible(false)
            tvAttributes.margin(bottom = 16f)
        }

        // Runs after the branch above so it can override it. The last child of the final group
        // still keeps its margin of 24 but loses its divider.
        if (groupCount == groupIndex + 1) {
            vLine.visible(false)
        }
    }
}
