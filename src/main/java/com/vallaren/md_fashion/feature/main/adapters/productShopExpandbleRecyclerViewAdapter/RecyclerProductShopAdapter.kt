/*
 * Adapts a list of country groups of stores to the expandable list library. It inflates header
 * rows and store rows, and binds each one from its group. It passes the group count and the
 * group's index, so each holder knows whether it belongs to the last group. Taps on a store's
 * reservation button go to the single listener set through registerCallBack.
 */
package com.vallaren.md_fashion.feature.main.adapters.productShopExpandbleRecyclerViewAdapter

import android.app.Activity
import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class RecyclerProductShopAdapter(
    private val activity: Activity, groups: List<ExpandableGroup<*>>
) : ExpandableRecyclerViewAdapter<ProductShopViewHolder, ProductShopChildrenViewHolder>(groups) {

    /**
     * Public and mutable. Each child bind sets it to the group's index in the group list and passes
     * it as groupIndex.
     */
    var flatPosition1: Int = 0

    private var listener: OpenProductReservationListener? = null


    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): ProductShopViewHolder {
        // Inflates with the parent for layout params but without attaching, since the RecyclerView
        // adds the view itself.
        val inflater = activity.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_product_shop_group, parent, false)
        return ProductShopViewHolder(view)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ProductShopChildrenViewHolder {

        val inflater = activity.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_product_shop, parent, false)
        return ProductShopChildrenViewHolder(view)
    }

    override fun onBindChildViewHolder(
        holder: ProductShopChildrenViewHolder, flatPosition: Int,
        group: ExpandableGroup<*>, childIndex: Int
    ) {
        // Every group must be a ProductShopList; the cast throws for any other ExpandableGroup.
        val data = (group as ProductShopList).items[childIndex]
        flatPosition1 = groups.indexOf(group)
        holder.onBind(data, group, childIndex, groups.size, flatPosition1)

        // Set again on each bind. The handler reads the holder's getters at tap time, so it
        // reports the store last bound. It does nothing while no listener is registered.
        holder.btGoReservation.setOnClickListener{
          listener?.openProductReservation(
              holder.getStoreId(),
              holder.getStoreName(),
              holder.getStoreAddress(),
              holder.getStorePhone())
        }
    }

    override fun onBindGroupViewHolder(
        holder: ProductShopViewHolder, flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        // The group's index in the group list is compared with groups.size to decide whether this
        // header is the last one.
        holder.setGroupName(group, groups.size, groups.indexOf(group))
    }


    interface OpenProductReservationListener{
        fun openProductReservation(id:String, name:String, address:String, phone:String)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun registerCallBack(listener: OpenProductReservationListener){
        this.listener = listener
    }
}
