/*
 * Lists a user's saved delivery addresses and passes delete and edit taps to a registered
 * DeleteUserAddress callback. addList replaces the rows and redraws them all. onBindViewHolder
 * writes the city and delivery method, then picks the address line by matching deliveryId against
 * delivery-id string resources, and shows or hides the main-address marker. The callback is
 * optional: until registerCallBackDeleteUserAddress is called, taps on delete and edit do nothing.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.user.userAddress.UserAddressResponse
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class UserAdressAdapter : RecyclerView.Adapter<ViewHolderUserAdressAdapter>(), AnkoLogger {

    private val list = ArrayList<UserAddressResponse>()

    /**
     * The adapter holds at most one listener, and registering again replaces it.
     */
    private var listenerDeleteUserAddress: DeleteUserAddress? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUserAdressAdapter {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolderUserAdressAdapter(
            layoutInflater.inflate(
                R.layout.item_user_adress,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolderUserAdressAdapter, pos: Int) {
        val data = list[pos]

        holder.tvCity.text = data.city
        holder.tvDeliveryMethod.text = data.delivery

        // deliveryId is compared with string resources, so the matching ids live in resources and
        // not in this class. Courier and address delivery show a street line, while the
        // warehouse-based types and any unknown id show data.warehouse.
        when (data.deliveryId) {
            holder.itemView.context.resources.getString(R.string.DELIVERY_ID_COURIER_NOVA_POSHTA) -> {

                holder.tvDeliveryAdress.visibility = View.VISIBLE
                // Builds "street building" and appends the apartment label plus the number only
                // when apartment is not empty; for example, street "Lesi", building "7" and
                // apartment "" give "Lesi 7".
                holder.tvDeliveryAdress.text =
                    data.street + " " + data.buildingNumber + if (data.apartment != "") {
                        holder.itemView.context.resources.getString(R.string.apartment) + data.apartment
                    } else {
                        ""
                    }
            }

            holder.itemView.context.resources.getString(R.string.DELIVERY_ID_ADDRESS) -> {

                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text =
                    data.street + " " + data.buildingNumber + if (data.apartment != "") {
                        holder.itemView.context.resources.getString(R.string.apartment) + data.apartment
                    } else {
                        ""
                    }
            }

            holder.itemView.context.resources.getString(R.string.DELIVERY_ID_NOVA_POSHTA) -> {

                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = data.warehouse
            }

            holder.itemView.context.resources.getString(R.string.DELIVERY_ID_JUSTIN) -> {

                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = data.warehouse
            }

            holder.itemView.context.resources.getString(R.string.DELIVERY_ID_UKR_POSHTA) -> {

                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = data.warehouse
            }

            else -> {

                holder.tvDeliveryAdress.visibility = View.VISIBLE
                holder.tvDeliveryAdress.text = data.warehouse
            }
        }

        // The marker is shown when main is null or any nonzero value, and hidden only when main is
        // 0. Both branches set visibility because holders are recycled.
        if (data.main == null || data.main!! != 0) {
            holder.tvMain.visible(true)
            holder.ivMain.visible(true)
        }else{
            holder.tvMain.visible(false)
            holder.ivMain.visible(false)
        }

        // Listeners are attached again on every bind, and adapterPosition is read at tap time, so
        // the callback gets the row's current position rather than the one known at bind.
        holder.tvDellAddress.setOnClickListener {
            listenerDeleteUserAddress?.deleteUserAddress(holder.adapterPosition)
        }

        holder.tvEdit.setOnClickListener {
            listenerDeleteUserAddress?.editUserAddress(holder.adapterPosition)
        }
    }

    override fun getItemCount() = list.size

    @SuppressLint("NotifyDataSetChanged")
    fun addList(newList: List<UserAddressResponse>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    fun registerCallBackDeleteUserAddress(listener: DeleteUserAddress) {
        this.listenerDeleteUserAddress = listener
    }

    /**
     * Both methods receive the tapped row's adapter position, which indexes the list last passed
     * to addList.
     */
    interface DeleteUserAddress {
        fun deleteUserAddress(pos: Int)
        fun editUserAddress(pos: Int)
    }
}
