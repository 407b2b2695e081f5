/*
 * Lists store locations for an order reservation. Each row shows the name behind a resource title,
 * plus a mall and address line, a phone line and a schedule line. Each of those three lines is
 * hidden when its source field is empty. A tap sends display strings and the store id to
 * SaveOrderStoreListener.save, which registerCallBack must set before any tap, since the handler
 * uses !!.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.orderStoreReservation.Data
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoLogger

class OrderStoreAdapter : RecyclerView.Adapter<ViewHolderOrderStore>(), AnkoLogger {

    private val orderStore: ArrayList<Data> = arrayListOf()
    private var listener: SaveOrderStoreListener? = null


    override fun onCreateViewHolder(p0: ViewGroup, viewType: Int): ViewHolderOrderStore {
        return ViewHolderOrderStore(LayoutInflater.from(p0.context).inflate(R.layout.item_order_store, p0, false))
    }

    override fun onBindViewHolder(holder: ViewHolderOrderStore, pos: Int) {

        orderStore[pos].apply {

            // Null fields become 0 or "", so a store without an id reports "0" to save.
            val id = this.id ?: 0
            val mallName = this.mallName ?: ""
            val schedule = this.schedule ?: ""

            val title1 = holder.itemView.resources.getString(R.string.order_store_activity_text2)
            val name = this.name ?: ""
            val address = this.address ?: ""
            val phone = this.phone ?: ""
            val title2 = holder.itemView.resources.getString(R.string.order_store_activity_text3)

            holder.tvName.text  = title1+" "+name

            // Visibility depends only on mallName. A store with an address but no mall name has
            // its address line hidden.
            if(mallName != ""){
                 holder.tvAddress.visibility = View.VISIBLE
                 holder.tvAddress.text  = mallName+" "+address
            }else
                 holder.tvAddress.visibility = View.GONE

            if (phone != "") {
                holder.tvPhone.visibility = View.VISIBLE
                holder.tvPhone.text  = phone
            }else
                holder.tvPhone.visibility = View.GONE

            if(schedule != ""){
                holder.tvSchedule.visibility = View.VISIBLE
                holder.tvSchedule.text = title2+" "+schedule
            }else
                holder.tvSchedule.visibility = View.GONE

            // fullAddress is mallName and address joined by a space. With mallName "" and address
            // "Main St", it is " Main St" with a leading space, while address is passed raw.
            holder.itemView.setOnClickListener { listener!!.save(title1+" "+name, address, id.toString(), mallName+" "+address)}

        }
    }

    override fun getItemCount(): Int = orderStore.size

    fun addList(list: List<Data>) {
        orderStore.clear()
        orderStore.addAll(list)
        notifyDataSetChanged()
    }

    fun registerCallBack(Listener: SaveOrderStoreListener) {
        this.listener = Listener
    }


    interface SaveOrderStoreListener {
        fun save(name: String, address: String, id: String, fullAddress:String)
    }
}
