/*
 * Header row of an expandable product-info group. It shows the title, rotates a chevron and
 * switches its divider and margins when the group opens or closes. setGroupName must run on bind
 * before expand or collapse. Those methods use the groupCount and groupIndex stored there to tell
 * whether this header belongs to the last group. The last group's header never shows a divider,
 * and its margins are not changed by expand or collapse.
 */
package com.vallaren.md_fashion.feature.main.adapters.productCardExpandableRecyclerViewAdapter

import android.view.View
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.utils.ktx.margin
import com.vallaren.md_fashion.utils.ktx.visible
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class ProductInfoViewHolder(itemView: View) : GroupViewHolder(itemView) {

    private val tvAttributesGroup: AppCompatTextView =
        itemView.findViewById(R.id.tvAttributesGroup)
    private val ivChevron: AppCompatImageView = itemView.findViewById(R.id.ivChevron)
    private val vLine: View = itemView.findViewById(R.id.vLine)

    /**
     * Until setGroupName runs, 0 != 0 + 1, so the header counts as not being in the last group.
     */
    private var groupCount: Int = 0
    private var groupIndex: Int = 0

    fun setGroupName(group: ExpandableGroup<*>,
                     groupCount: Int, groupIndex: Int) {
        tvAttributesGroup.text = group.title
        this.groupCount = groupCount
        this.groupIndex = groupIndex
        if (groupCount == groupIndex + 1) vLine.visible(false)
        else vLine.visible(true)
    }

    override fun expand() {
        animateExpand()
        // When an open group is not the last one, the header hides its own divider, since the last
        // child row draws one instead. The header margins shrink from 24 to 16.
        if (groupCount != groupIndex + 1) {
            vLine.visible(false)
            tvAttributesGroup.margin(bottom = 16f)
            ivChevron.margin(bottom = 16f)
        }
    }

    override fun collapse() {
        animateCollapse()
        // Reverses expand: the divider returns under the header and the margins go back to 24.
        if (groupCount != groupIndex + 1) {
            vLine.visible(true)
            tvAttributesGroup.margin(bottom = 24f)
            ivChevron.margin(bottom = 24f)
        }
    }

    /**
     * Rotates the chevron 0 to 180 degrees about its centre over 300 ms. fillAfter keeps the final
     * angle, so the chevron stays flipped while the group is open.
     */
    private fun animateExpand() {
        val rotate = RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        ivChevron.animation = rotate
    }

    /**
     * The mirror of animateExpand, turning the chevron from 180 back to 0 degrees.
     */
    private fun animateCollapse() {
        val rotate = RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        ivChevron.animation = rotate
    }
}
