/*
 * Turns a list of expandable groups into header and child rows with the thoughtbot
 * ExpandableRecyclerViewAdapter. Both bind methods pass groups.size and the group's index from
 * groups.indexOf. The holders use these to find the last group and hide its divider. Child binding
 * casts each group to ProductInfoList, so groups of any other ExpandableGroup type throw when
 * their children are bound.
 */
package com.vallaren.md_fashion.feature.main.adapters.productCardExpandableRecyclerViewAdapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductInfo
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class RecyclerProductInfoAdapter(private val activity: Activity, groups: MutableList<out ExpandableGroup<*>>) :
    ExpandableRecyclerViewAdapter<ProductInfoViewHolder,
            ProductInfoChildrenViewHolder>(groups) {

    /**
     * Holds the index in groups of the group whose child was bound most recently, not a flat
     * position. Each child bind overwrites it.
     */
    var flatPosition1 = 0

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ProductInfoViewHolder {
        // Inflates with attachToRoot false, so the RecyclerView adds the row itself.
        return ProductInfoViewHolder(
            (activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_product_attributes_group, parent, false)
        )
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ProductInfoChildrenViewHolder {
        return ProductInfoChildrenViewHolder(
            (activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_product_attributes, parent, false))
    }

    override fun onBindChildViewHolder(holder: ProductInfoChildrenViewHolder, flatPosition: Int, group: ExpandableGroup<*>,
                                       childIndex: Int) {
        // childIndex is the position inside this group's items, not in the flat list.
        val productInfo: ProductInfo = (group as ProductInfoList).items[childIndex]
        // For example, with 3 groups, a child of the third gets index 2. The holder sees 3 == 2 +
        // 1 and hides its divider.
        flatPosition1 = groups.indexOf(group)
        holder.onBind(productInfo, group, childIndex, groups.size, flatPosition1)
    }

    override fun onBindGroupViewHolder(holder: ProductInfoViewHolder, flatPosition: Int,
                                       group: ExpandableGroup<*>) {
        // The group's index in the group list is compared with the group count to detect
        // the last group.
        holder.setGroupName(group, groups.size, groups.indexOf(group))
    }

}
