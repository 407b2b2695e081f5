/*
 * Shows brands as a list of checkboxes and reports each tap to one registered listener. addList
 * replaces the whole list and redraws every row. Each bind sets a row's text and checked state
 * from its Brand and attaches a click handler that sends the brand id as an Int, plus the box's
 * state after the tap.
 */
package com.vallaren.md_fashion.feature.main.adapters.subscription

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.subscription.Brand

import org.jetbrains.anko.AnkoLogger

class SubscriptionAdapter : RecyclerView.Adapter<ViewHolderSubscription>(), AnkoLogger {

    private val brands = mutableListOf<Brand>()
    private var listenerCheckedBrand: CheckedBrandListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSubscription {
        return ViewHolderSubscription(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_subcription_brand,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderSubscription, position: Int) {

        val brand = brands[position]

        holder.cbBrand.text = brand.title
        holder.cbBrand.isChecked = brand.selected

        // The listener is read at tap time, so one registered after binding still gets the taps.
        // Nothing here writes the tap back to brand.selected, so a rebound row shows the stored
        // value again.
        holder.cbBrand.setOnClickListener {
            listenerCheckedBrand?.checkedBrand(brand.id.toInt(), holder.cbBrand.isChecked)
        }
    }

    override fun getItemCount(): Int = brands.size

    fun addList(list: List<Brand>) {
        brands.clear()
        brands.addAll(list)
        notifyDataSetChanged()
    }

    interface CheckedBrandListener {
        fun checkedBrand(id: Int, isChecked: Boolean)
    }

    /**
     * Only one listener is kept; a second registration replaces the first.
     */
    fun registerCallBackCheckedBrandListener(listenerCheckedBrand: CheckedBrandListener) {
        this.listenerCheckedBrand = listenerCheckedBrand
    }
}
