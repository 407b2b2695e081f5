/*
 * Binds one store row under a country group. It copies the store's fields into private strings and
 * fills the shop, address and phone views. It then shows or hides the divider, the phone row and
 * the reservation button, based on the row's position and the store's data. The adapter calls
 * onBind on every bind, and reads the copied strings back through the getters when the reservation
 * button is tapped. So the getters report the store last bound to this holder.
 */
package com.vallaren.md_fashion.feature.main.adapters.productShopExpandbleRecyclerViewAdapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productAvailability.Store
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class ProductShopChildrenViewHolder(itemView: View) : ChildViewHolder(itemView) {

    private val tvShop = itemView.findViewById<AppCompatTextView>(R.id.tvShop)
    private val tvAdr = itemView.findViewById<AppCompatTextView>(R.id.tvAdr)
    private val tvPhone = itemView.findViewById<AppCompatTextView>(R.id.tvPhone)
    private val vLine = itemView.findViewById<View>(R.id.vLine)
    val btGoReservation = itemView.findViewById<AppCompatButton>(R.id.btGoReservation)
    val ivPhone = itemView.findViewById<AppCompatImageView>(R.id.ivPhone)

    /**
     * Filled by onBind, where a null Store field becomes an empty string, so the getters never
     * return null.
     */
    private var id = ""
    private var name = ""
    private var address = ""
    private var phone = ""

    fun onBind(
        store: Store, group: ExpandableGroup<*>, childIndex: Int, groupCount: Int, groupIndex: Int
    ) {

        id = store.id.orEmpty()
        name = store.title.orEmpty()
        address = store.address.orEmpty()
        phone = store.phone.orEmpty()


        // The heading shows mallTitle, while the name passed on for reservation comes from title.
        tvShop.text = store.mallTitle.orEmpty()
        tvAdr.text = store.address.orEmpty()
        tvPhone.text = store.phone.orEmpty()

        // The bitwise or adds underlining and keeps any paint flags the view already had.
        tvPhone.paintFlags = tvPhone.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Both the number text and the phone icon dial the number shown in tvPhone at the moment
        // of the tap.
        tvPhone.setOnClickListener {
            HelperUtils.callShop(tvPhone.text.toString(), tvPhone.context)
        }

        ivPhone.setOnClickListener {
            HelperUtils.callShop(tvPhone.text.toString(), tvPhone.context)
        }

        // A row is its group's last when childIndex + 1 equals itemCount. With three stores,
        // childIndex 2 shows the divider and indices 0 and 1 hide it.
        if (group.itemCount == childIndex + 1) {
            vLine.visible(true)
            if (store.phone.isNullOrEmpty()) {
                // A height of 0 collapses the phone row when there is no number. Every branch sets
                // the height again for each bind, so a recycled holder does not keep the previous
                // store's height.
                tvPhone.layoutParams.height = 0
                ivPhone.visibility = View.GONE
            } else {
                tvPhone.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                ivPhone.visibility = View.VISIBLE
            }
        } else {
            vLine.visible(false)
            if (store.phone.isNullOrEmpty()) {
                tvPhone.layoutParams.height = 0
                ivPhone.visibility = View.GONE
            } else {
                tvPhone.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                ivPhone.visibility = View.VISIBLE
            }
        }
        // When groupCount equals groupIndex + 1, the divider is hidden even on a group's last row.
        if (groupCount == groupIndex + 1) {
            vLine.visible(false)
        }

        // Any value but true hides the button with GONE, so it takes no space.
        if (store.canReserve ==true) {
            btGoReservation.visible(true)
        } else {
            btGoReservation.visibility = View.GONE
        }
    }

    fun getStoreId():String{
        return id
    }
    fun getStoreName():String{
        return name
    }
    fun getStoreAddress():String{
        return address
    }
    fun getStorePhone():String{
        return phone
    }
}
