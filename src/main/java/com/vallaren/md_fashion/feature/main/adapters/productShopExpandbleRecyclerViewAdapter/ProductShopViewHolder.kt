/*
 * Header row for one country group. It shows the title, rotates the chevron, and shows or hides
 * the header divider as the group opens and closes. setGroupName runs on each bind and stores the
 * group count and index that expand and collapse read later. Before the first bind both are 0, so
 * the header counts as not last.
 */
package com.vallaren.md_fashion.feature.main.adapters.productShopExpandbleRecyclerViewAdapter

import android.view.View
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.utils.ktx.visible
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class ProductShopViewHolder(itemView: View) : GroupViewHolder(itemView) {

    private var groupIndex : Int = 0
    private var groupCount : Int = 0

    private val tvShopGroup = itemView.findViewById<AppCompatTextView>(R.id.tvShopGroup)
    private val ivChevron = itemView.findViewById<AppCompatImageView>(R.id.ivChevron)

    private val vLine = itemView.findViewById<View>(R.id.vLine)

    override fun expand() {
        animateExpand()
        // groupCount and groupIndex come from setGroupName. The header where groupIndex + 1
        // equals groupCount never toggles its divider.
        if (groupCount != groupIndex +1) {
            vLine.visible(false)
        }
    }

    /**
     * Reverses expand: the divider shows again under a closed header, except on the last header.
     */
    override fun collapse() {
        animateCollapse()
        if (groupCount != groupIndex +1) {
            vLine.visible(true)
        }
    }

    fun setGroupName(group: ExpandableGroup<*>,groupCount: Int,groupIndex: Int) {
        tvShopGroup.text = group.title
        this.groupCount= groupCount
        this.groupIndex = groupIndex
        // Only the last header lacks a divider here. With 4 groups, index 3 hides it and indices 0
        // to 2 show it.
        if (groupCount == groupIndex +1) {
            vLine.visible(false)
        }else{
            vLine.visible(true)
        }
    }

    private fun animateExpand() {
        // Pivots at half the view's own size turn the chevron about its centre. fillAfter holds the
        // final angle after the 300 ms run.
        val rotate = RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        ivChevron!!.animation = rotate
    }

    private fun animateCollapse() {
        // Turns from 180 back to 0 degrees, undoing the angle that the expand animation left in
        // place through fillAfter.
        val rotate = RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        ivChevron!!.animation = rotate
    }

}
