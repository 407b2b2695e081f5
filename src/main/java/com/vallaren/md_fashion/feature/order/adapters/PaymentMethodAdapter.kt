/*
 * Shows payment methods as a single-choice list whose labels are converted to display text by
 * HelperUtils.paymentHtmlInfoToText. The choice lives in selectedPosition, which starts at -1, so
 * no row is marked at first. A tap stores the position, tells the listener and redraws all rows so
 * the earlier mark is cleared. addList replaces the methods but leaves selectedPosition unchanged.
 * That field is public, so the host can read it or set it.
 */
package com.vallaren.md_fashion.feature.order.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.order.orderPaymentMethod.PaymentMethodResponse
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.margin

import org.jetbrains.anko.AnkoLogger

class PaymentMethodAdapter : RecyclerView.Adapter<ViewHolderPaymentMethod>(), AnkoLogger {

    //region Fields
    private var listener: ItemClickListener? = null

    private var paymentMethodResponse = ArrayList<PaymentMethodResponse>()
    /**
     * -1 means nothing is chosen; the row whose index equals this value is drawn active.
     */
    var selectedPosition = -1
    private var idSavePaymentMethod = ""
    //endregion

    override fun onCreateViewHolder(
        p0: ViewGroup,
        viewType: Int
    ): ViewHolderPaymentMethod =
        ViewHolderPaymentMethod(
            LayoutInflater.from(p0.context).inflate(
                R.layout.item_method_payment,
                p0,
                false
            ),
        )

    override fun onBindViewHolder(
        holder: ViewHolderPaymentMethod,
        pos: Int
    ){
        val paymentMethod = paymentMethodResponse[pos]

        holder.tvPaymentMethod.text =
            HelperUtils.paymentHtmlInfoToText(paymentMethod.attributedLabel)

        if (selectedPosition == pos) {
            holder.ivChecked.setImageDrawable(
                holder.itemView.context.resources.getDrawable(R.drawable.ic_active_radio)
            )
        }else{
            holder.ivChecked.setImageDrawable(
                holder.itemView.context.resources.getDrawable(R.drawable.ic_inactive_radio)
            )
        }

        // The last row has no bottom margin and the others get 16; with 4 rows, only pos 3
        // matches.
        if (pos + 1 == itemCount) holder.clItem.margin(0f, 0f, 0f, 0f) else holder.clItem.margin(0f,0f,0f,16f)

        holder.clItem.setOnClickListener {
            // The position is stored before the listener runs, so the listener already sees the
            // new selectedPosition. The listener must be registered, or the !! throws.
            // notifyDataSetChanged then repaints the row that was active before.
            selectedPosition = pos
            listener!!.click(pos)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = paymentMethodResponse.size

    //region Add and Register

    fun addList(list: List<PaymentMethodResponse>, id: String) {
        paymentMethodResponse.clear()
        paymentMethodResponse.addAll(list)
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
