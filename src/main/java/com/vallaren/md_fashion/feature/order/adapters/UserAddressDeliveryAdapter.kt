/*
 * Lists saved user addresses as selectable rows for picking a delivery address. addList replaces
 * the backing list. onBindViewHolder fills each row from its UserAddressResponse, choosing street
 * or warehouse text by matching deliveryId against string resources, and gives only the row at
 * selectedPosition the active radio icon. A tap reports the row position to the listener set
 * through registerCallBack, then moves the selection and redraws all rows.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import org.jetbrains.anko.AnkoLogger

class UserAddressDeliveryAdapter: RecyclerView.Adapter<ViewHolderAddressDeliveryAdapter>(), AnkoLogger {

    /**
     * Owned by the adapter and changed only through addList; getItemCount and the bound positions
     * index into it.
     */
    private val savedUserAddressesResponse = ArrayList<UserAddressResponse>()
    private var listener: ItemClickListener? = null
     /**
      * Starts at NO_POSITION, so no row shows the active icon until a tap or an outside assignment
      * sets it.
      */
     var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderAddressDeliveryAdapter {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_user_adress_delivery, parent, false)
        return ViewHolderAddressDeliveryAdapter(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolderAddressDeliveryAdapter, pos: Int) {

        val address = savedUserAddressesResponse[pos]

        holder.tvCity.text = address.city
        holder.tvDeliveryMethod.text = address.delivery
        // Courier and address ids show street, building and an optional apartment; the other ids
        // and any unmatched id show the warehouse.
        when {
            (address.deliveryId == holder.itemView.context.resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA)) -> {
                holder.tvDeliveryAdress.visibility = View.VISIBLE
                // Street "Main", building "5" and apartment "12" give "Main 5" plus the apartment
                // label resource and "12"; an empty apartment leaves just "Main 5".
                holder.tvDeliveryAdress.text = address.street + " " + address.buildingNumber + if(address.apartment != "")
                    holder.itemView.context.resources.getString(R.string.apartment) + address.apartment else ""
            }
            address.deliveryId == holder.itemView.context.resources.getString(R.string.DELIVERY_ID_ADDRESS) -> {
                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = address.street + " " + address.buildingNumber + if(address.apartment != "")
                    holder.itemView.context.resources.getString(R.string.apartment) + address.apartment else ""
            }
            address.deliveryId == holder.itemView.context.resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA) -> {
                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = address.warehouse
            }
            address.deliveryId == holder.itemView.context.resources.getString(R.string.DELIVERY_ID_JUSTIN) -> {
                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = address.warehouse
            }
            address.deliveryId == holder.itemView.context.resources.getString(R.string.DELIVERY_ID_POSHTOMAT_NOVA_POSHTA) -> {
                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = address.warehouse
            }
            else -> {
                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = address.warehouse
            }
        }


        // Both branches set an icon, so a recycled holder never keeps the radio state of another
        // row.
        if( pos == selectedPosition){
            holder.ivCity.setImageDrawable(holder.itemView.context.resources.getDrawable(R.drawable.ic_active_radio))
        }else{
            holder.ivCity.setImageDrawable(holder.itemView.context.resources.getDrawable(R.drawable.ic_inactive_radio))
        }



        // The listener runs before selectedPosition changes; the full refresh then rebinds every
        // row, so the previously selected row loses the active icon.
        holder.clItem.setOnClickListener {
            listener?.click(pos)
            selectedPosition = pos
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return savedUserAddressesResponse.size
    }

    fun addList(addresses: List<UserAddressResponse>) {
        // selectedPosition is not reset here, so it keeps pointing at the same index in the new
        // list.
        savedUserAddressesResponse.clear()
        savedUserAddressesResponse.addAll(addresses)
        notifyDataSetChanged()
    }

    fun registerCallBack(listener: ItemClickListener) {
        this.listener = listener
    }

    interface ItemClickListener {
        fun click(pos: Int)
    }
}
