/*
 * Lists order id strings in item_order_success_info rows and passes the tapped id to
 * OpenOrderInfoListener. addList replaces the whole list. registerCallBack has to be called before
 * any row can be tapped, because the click handler dereferences the listener with !!.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.utils.ktx.visible
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoLogger

class OrderAdapter : RecyclerView.Adapter<ViewHolderOrderAdapter>(), AnkoLogger {

    private val list: ArrayList<String> = arrayListOf()
    private var listener: OpenOrderInfoListener? = null

    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderOrderAdapter {
        return ViewHolderOrderAdapter(LayoutInflater.from(p0.context).inflate(R.layout.item_order_success_info, p0, false))
    }

    override fun onBindViewHolder(holder: ViewHolderOrderAdapter, pos: Int) {

        list[pos].apply {

            holder.tvOrder.text = this

            // this is the id string bound to this row.
            holder.itemView.setOnClickListener { listener!!.openOrderInfo(this) }

            // Only row 0 passes true for its top line. Both branches set the value because a
            // recycled holder keeps the state from its last bind.
            if (pos == 0)
                visible(holder.viewLineTop, true)
            else
                visible(holder.viewLineTop, false)

        }
    }

    override fun getItemCount(): Int = list.size

    fun addList(list1: List<String>) {
        list.clear()
        list.addAll(list1)
        notifyDataSetChanged()
    }

    fun registerCallBack(Listener: OpenOrderInfoListener){
        this.listener = Listener
    }

    interface OpenOrderInfoListener{
        fun openOrderInfo(id: String)
    }
}
