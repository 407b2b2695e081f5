/*
 * Lists delivery methods as radio-style rows. The row whose uuid equals the stored selection shows
 * the checked radio, and also the delivery address when one is set. Rows with status 1 can be
 * picked through click(pos). The info icon always opens the method's info list. For the store
 * delivery method with a status other than 1, tapping the row shows the first info line instead.
 * addList sets the list together with the selected uuid, and addDeliveryAddress later fills in the
 * address; both rebind every row.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.order.orderCity.DataX
import com.vallaren.md_fashion.utils.ktx.margin
import com.vallaren.md_fashion.utils.ktx.visible
import org.jetbrains.anko.AnkoLogger

class DeliveryMethodAdapter : RecyclerView.Adapter<ViewHolderDeliveryMethod>(), AnkoLogger {

    private var listener: ItemClickListener? = null
    private var methodDeliveryResponse: ArrayList<DataX> = ArrayList()
    /**
     * Uuid of the chosen method; empty until addList supplies one.
     */
    private var idSaveDeliveryMethod = ""
    /**
     * Shown only under the selected row, and only when non-empty.
     */
    private var deliveryAddress = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderDeliveryMethod {
        return ViewHolderDeliveryMethod(
            LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_method, parent, false)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolderDeliveryMethod, pos: Int) {
        methodDeliveryResponse[pos].let { data ->
            val title = data.title ?: ""
            val status: Int = data.status ?: 0
            val id: String = data.uuid ?: ""
            val info: ArrayList<String> = data.info ?: arrayListOf()
            val cost: String = data.costString ?: ""
            holder.tvDeliveryMethod.text = title
            holder.tvCostString.text = cost
            // Holders are reused, so the icon visibility and the row click listener are reset
            // before this row's rules apply.
            holder.ivError.visible(false)
            holder.clItem.setOnClickListener(null)

            // The icon is made visible only for the row whose uuid equals the DELIVERY_ID_STORE
            // string. For that row with a status other than 1, a row tap shows info[0], or "" when
            // info is empty.
            if (holder.itemView.context.resources.getString(R.string.DELIVERY_ID_STORE) == id) {
                holder.ivError.visible(true)
                if (status == 1) {
                    holder.ivError.setImageDrawable((holder.itemView.context.resources.getDrawable(R.drawable.ic_info)))
                } else {
                    holder.clItem.setOnClickListener {
                        listener?.showDeliveryInfo(if (info.isNullOrEmpty()) "" else info[0])
                    }
                    holder.ivError.setImageDrawable((holder.itemView.context.resources.getDrawable(R.drawable.ic_alert)))
                }

            }


            // The branches below set the icon image again: ic_info_select when selected, otherwise
            // ic_info for status 1 and ic_alert for any other status. The icon's visibility still
            // comes only from the store check above.
            if (id == idSaveDeliveryMethod) {
                holder.ivChecked.setImageDrawable(
                    holder.itemView.context.resources.getDrawable(
                        R.drawable.ic_active_radio
                    )
                )
                if (deliveryAddress.isNotEmpty()) {
                    holder.tvDeliveryAddress.visibility = VISIBLE
                    holder.tvDeliveryAddress.text = deliveryAddress
                    holder.tvChange.visibility = VISIBLE
                }
                holder.ivError.setImageDrawable((holder.itemView.context.resources.getDrawable(R.drawable.ic_info_select)))
                holder.vLine.visibility = VISIBLE
            } else {
                holder.ivChecked.setImageDrawable(
                    holder.itemView.context.resources.getDrawable(
                        R.drawable.ic_inactive_radio
                    )
                )
                holder.tvDeliveryAddress.visibility = GONE
                holder.tvChange.visibility = GONE
                holder.ivError.setImageDrawable(
                    if (status == 1)
                        (holder.itemView.context.resources.getDrawable(R.drawable.ic_info))
                    else (holder.itemView.context.resources.getDrawable(R.drawable.ic_alert))
                )
                holder.vLine.visibility = GONE
            }
            // Only status-1 rows report selection; for any other status the row keeps either no
            // listener or the store-row listener set above.
            if (status == 1) {
                holder.clItem.setOnClickListener {
                    // The position is captured at bind time; rows rebind after addList or
                    // addDeliveryAddress, since both call notifyDataSetChanged.
                    listener?.click(pos)
                }
            }
            holder.ivError.setOnClickListener {
                listener?.openDeliveryInfo(info)
            }
        }
        // The last row gets no bottom margin and every other row gets 24 through the margin
        // extension, which separates items without trailing space.
        if (pos + 1 == itemCount) {
            holder.clItem.margin(0f, 0f, 0f, 0f)
        } else {
            holder.clItem.margin(0f, 0f, 0f, 24f)
        }
    }

    override fun getItemCount() =
        methodDeliveryResponse.size

    /**
     * Sets the selection before the rebind so that every row compares against the new uuid.
     */
    fun addList(list: List<DataX>, idSaveDeliveryMethod: String) {
        this.idSaveDeliveryMethod = idSaveDeliveryMethod
        methodDeliveryResponse.clear()
        methodDeliveryResponse.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Rebinds all rows so the address appears under the currently selected row.
     */
    fun addDeliveryAddress(deliveryAddress: String) {
        this.deliveryAddress = deliveryAddress
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun click(position: Int)
        fun openDeliveryInfo(info: ArrayList<String>)
        fun showDeliveryInfo(info: String)
    }

    fun registerCallBack(listener: ItemClickListener) {
        this.listener = listener
    }
}
