/*
 * Lists delivery methods as radio-style rows and marks the row whose uuid equals the saved method
 * id. The host fills it with addList, which also sets that id. Later the host can call
 * addDeliveryAddress to show an address and a change link under the marked row. Both calls redraw
 * every row. The adapter keeps no selection of its own, so the mark moves only when addList is
 * called with another id. Taps are reported by position to the listener set with registerCallBack.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.utils.ktx.margin

import org.jetbrains.anko.AnkoLogger

class EditUserAddressDeliveryMethodAdapter :
    RecyclerView.Adapter<ViewHolderEditUserAddressDeliveryMethod>(), AnkoLogger {

    //region Fields
    private var listener: ItemClickListener? = null

    /**
     * Rows are copied into this list by addList, so later changes to the caller's list do not
     * reach the adapter.
     */
    private var methodDeliveryResponse = ArrayList<DataX>()

    /**
     * uuid of the method drawn as chosen; onBindViewHolder compares each row against it.
     */
    private var idSaveDeliveryMethod = ""
    /**
     * Address shown under the chosen row; while it is empty, no address is shown.
     */
    private var deliveryAddress = ""
    //endregion

    override fun onCreateViewHolder(
        p0: ViewGroup,
        viewType: Int
    ): ViewHolderEditUserAddressDeliveryMethod =
        ViewHolderEditUserAddressDeliveryMethod(
            LayoutInflater.from(p0.context).inflate(
                R.layout.item_delivery_method,
                p0,
                false
            ),
        )

    override fun onBindViewHolder(
        holder: ViewHolderEditUserAddressDeliveryMethod,
        pos: Int
    ) {
        val deliveryMethodResponse = methodDeliveryResponse[pos]

        holder.tvDeliveryMethod.text = deliveryMethodResponse.title

        // A null uuid is read as empty, so such a row matches only when the saved id is also
        // empty.
        if (deliveryMethodResponse.uuid.orEmpty() == idSaveDeliveryMethod) {
            holder.ivChecked.setImageDrawable(
                holder.itemView.context.resources.getDrawable(R.drawable.ic_active_radio)
            )
            if (deliveryAddress.isNotEmpty()) {
                holder.tvDeliveryAddress.visibility = View.VISIBLE
                holder.tvDeliveryAddress.text = deliveryAddress
                holder.tvChange.visibility = View.VISIBLE
            }
            holder.vLine.visibility = View.VISIBLE
        }else {
            holder.ivChecked.setImageDrawable(
                holder.itemView.context.resources.getDrawable(R.drawable.ic_inactive_radio)
            )
            holder.tvDeliveryAddress.visibility = View.GONE
            holder.tvChange.visibility = View.GONE
            holder.vLine.visibility = View.GONE
        }


        holder.clItem.setOnClickListener {
            // Sends the position from bind time; the listener must be registered first, or the !!
            // throws.
            listener!!.click(pos)
        }

        // Only the last row loses its bottom margin: with 3 rows, pos 2 gives 2 + 1 == 3, and pos
        // 0 and 1 get 24.
        if (pos + 1 == itemCount) {
            holder.clItem.margin(0f, 0f, 0f, 0f)
        } else {
            holder.clItem.margin(0f, 0f, 0f, 24f)
        }

    }

    override fun getItemCount(): Int = methodDeliveryResponse.size

    //region Add and Register

    fun addList(list: List<DataX>, idSaveDeliveryMethod: String) {
        this.idSaveDeliveryMethod = idSaveDeliveryMethod

        methodDeliveryResponse.clear()
        methodDeliveryResponse.addAll(list)
        notifyDataSetChanged()
    }
    fun addDeliveryAddress(deliveryAddress: String) {
        // Redraws every row so the chosen row picks up the new address.
        this.deliveryAddress = deliveryAddress
        notifyDataSetChanged()
    }

    fun registerCallBack(listener: ItemClickListener) {
        this.listener = listener
    }

    //endregion

    //region Listener Callback
    interface ItemClickListener {
        fun click(pos: Int)
    }
    //endregion
}
