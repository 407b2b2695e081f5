package com.vallaren.md_fashion.feature.main.adapters.productShopExpandbleRecyclerViewAdapter

import android.view.View
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.utils.ktx.visible
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

/**
 * Group header. Its divider is hidden for the last group and otherwise shows only while collapsed.
 */
class ProductShopViewHolder(itemView: View) : GroupViewHolder(itemView) {

    private var child : Int = 0
    private var groupSiz : Int = 0

    private val tvShopGroup = itemView.findViewById<AppCompatTextView>(R.id.tvShopGroup)
    private val ivChevron = itemView.findViewById<AppCompatImageView>(R.id.ivChevron)

    private val vLine = itemView.findViewById<View>(R.id.vLine)

    override fun expand() {
        animateExpand()
        // groupSiz and child come from setGroupName. The header where child + 1 equals groupSiz
        // never toggles its divider.
        if (groupSiz != child +1) {
            vLine.visible(false)
        }
    }

    override fun collapse() {
        animateCollapse()
        if (groupSiz != child +1) {
            vLine.visible(true)
        }
    }

    fun setGroupName(group: ExpandableGroup<*>,groupSize: Int,childIndex: Int) {
        tvShopGroup.text = group.title
        groupSiz= groupSize
        child = childIndex
        if (groupSize == childIndex +1) {
            vLine.visible(false)
        }else{
            vLine.visible(true)
        }
    }

    private fun animateExpand() {
        // Pivot type 1 with 0.5f turns the chevron about its centre. fillAfter holds the final
        // angle after the 300 ms run.
        val rotate = RotateAnimation(0f, 180f, 1, 0.5f, 1, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        ivChevron!!.animation = rotate
    }

    private fun animateCollapse() {
        val rotate = RotateAnimation(180f, 0f, 1, 0.5f, 1, 0.5f)
        rotate.duration = 300
        rotate.fillAfter = true
        ivChevron!!.animation = rotate
    }

}
