/*
 * Renders each delivery-info string as HTML-formatted text, one row per string, with data replaced
 * as a whole through addList.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import org.jetbrains.anko.AnkoLogger

class DeliveryInfoAdapter : RecyclerView.Adapter<ViewHolderDeliveryInfo>(), AnkoLogger {

    private val listDeliveryInfo: ArrayList<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderDeliveryInfo {
        return ViewHolderDeliveryInfo(LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_info, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolderDeliveryInfo, pos: Int) {
        val item = listDeliveryInfo[pos]

        // Html.fromHtml turns markup such as bold tags into styling spans, and the SPANNABLE
        // buffer type makes the TextView store that styled text as a Spannable.
        holder.tvInfo.setText(Html.fromHtml(item), TextView.BufferType.SPANNABLE)
    }

    override fun getItemCount() = listDeliveryInfo.size

    fun addList(list: List<String>) {
        listDeliveryInfo.clear()
        listDeliveryInfo.addAll(list)
        notifyDataSetChanged()
    }
}
