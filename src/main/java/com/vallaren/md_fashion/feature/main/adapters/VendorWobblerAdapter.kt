/*
 * Shows a list of IconHintArrayItem titles as tappable rows and reports the tapped item to a
 * registered VendorWobblerListener. Data arrives only through addList, which replaces every row.
 * The first row's title is drawn in colorGray and the rest in colorDarkText. A tap with no
 * listener registered is ignored.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productCard.IconHintArrayItem
import com.vallaren.md_fashion.utils.ktx.color
import org.jetbrains.anko.AnkoLogger

class VendorWobblerAdapter : RecyclerView.Adapter<ViewHolderVendorWobbler>(), AnkoLogger {

    private val list = ArrayList<IconHintArrayItem>()
    private var vendorWobblerListener: VendorWobblerListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderVendorWobbler {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolderVendorWobbler(
            layoutInflater.inflate(
                R.layout.item_vendor_wobbler,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderVendorWobbler, pos: Int) {
        val data = list[pos]

        // A null title shows as empty text.
        holder.tvVendorWobblerInfo.text = data.title ?: ""
        holder.tvVendorWobblerInfo.setTextColor(if (pos == 0)
            holder.itemView.context.color(R.color.colorGray)
        else
            holder.itemView.context.color(R.color.colorDarkText))

        // The click lambda captures the item bound here, so the listener receives the object
        // itself rather than a position. After addList replaces the list, the rebind attaches a
        // fresh lambda.
        holder.itemView.setOnClickListener{
            vendorWobblerListener?.openFragment(data)
        }
    }

    override fun getItemCount() = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun addList(list: List<IconHintArrayItem>) {
        // Copies the incoming elements into this adapter's own list, so later changes to the
        // caller's list are not seen until the next addList.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBackVendorWobblerListener(listener: VendorWobblerListener) {
        this.vendorWobblerListener = listener
    }

    interface VendorWobblerListener {
        fun openFragment(item: IconHintArrayItem)
    }
}
